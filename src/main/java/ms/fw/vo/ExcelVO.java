/*
 * Holds one spreadsheet row as a map from column index to cell text. The row number, the column
 * names and a maximum column size are kept beside it.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class ExcelVO implements Serializable {
    private Hashtable<Integer, String> data = new Hashtable();
    private Integer maxColumnSize;
    private List<String> columns = new ArrayList<String>();
    private Integer rowNum;

    /**
     * A null value is skipped, so the cell keeps any earlier value, and a column that was never
     * set reads back as null.
     */
    public void setData(Integer columnIndex, String value) {
        if (value != null) {
            data.put(columnIndex, value);
        }
    }

    public Hashtable<Integer, String> getData() {
        return data;
    }

    public String getDataByIndex(Integer columnIndex) {
        return data.get(columnIndex);
    }

    /**
     * Maps a column letter to its index by subtracting 65, the code of 'A': 'A' gives 0 and 'C'
     * gives 2. Only upper-case letters fall in that range.
     */
    public String getDataByIndex(char c) {
        return data.get(c - 65);
    }

    public Integer getMaxColumnSize() {
        return maxColumnSize;
    }

    public void setMaxColumnSize(Integer maxColumnSize) {
        this.maxColumnSize = maxColumnSize;
    }

    public List<String> getColumns() {
        return columns;
    }

    public void setColumns(List<String> columns) {
        this.columns = columns;
    }

    public Integer getRowNum() {
        return rowNum;
    }

    public void setRowNum(Integer rowNum) {
        this.rowNum = rowNum;
    }

}
