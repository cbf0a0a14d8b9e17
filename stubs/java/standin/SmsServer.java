/*
 * STAND-IN: the maker's SMS server (/smssrv/). It reads the Excel (.xls) or CSV file a call names
 * from its data folder with Apache POI and builds the rows, numbers and messages from it.
 */
package standin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ms.fw.base.client.util.SMSUtil;
import ms.fw.sms.BulkSMS;
import ms.fw.vo.BulkInfoVO;
import ms.fw.vo.ExcelVO;

class SmsServer implements StandInServer.Service {

	/** How many rows the preview calls (firstfiveline, the "for test" calls) read. */
	static final int PREVIEW_ROWS = 5;

	private final File dataDir;
	private final Set<String> efaturaUsers = new LinkedHashSet<String>();
	private final Map<String, String> envelopes = new LinkedHashMap<String, String>();

	SmsServer(JsonObject seed, File dataDir) {
		this.dataDir = dataDir;
		if (seed.has("efaturaUsers")) {
			for (JsonElement e : seed.getAsJsonArray("efaturaUsers"))
				efaturaUsers.add(e.getAsString());
		}
		if (seed.has("envelopes")) {
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("envelopes").entrySet())
				envelopes.put(e.getKey(), e.getValue().getAsString());
		}
	}

	public String handle(StandInServer.Call c) throws Exception {
		String op = c.op;
		if (op.equals("isefaturauser"))
			return "" + efaturaUsers.contains(c.get("vkno"));
		if (op.equals("updateregistereduser")) {
			efaturaUsers.add(c.get("key"));
			return "OK";
		}
		if (op.equals("getenvelopestate")) {
			String state = envelopes.get(c.get("key"));
			return state == null ? StandInServer.exception("InvalidValueException", "Zarf bulunamadı") : state;
		}
		if (op.equals("renamfile")) {
			if (!file(c.get("from")).renameTo(file(c.get("dest"))))
				return StandInServer.exception("IOException", "Dosya taşınamadı: " + c.get("from"));
			return "OK";
		}
		if (op.equals("convertfile"))
			return StandInServer.gson.toJson(convert(c.get("src")));

		List<String[]> rows = rows(c.get("path"));
		if (op.equals("firstfiveline"))
			return StandInServer.gson.toJson(excelVOs(preview(rows)));
		if (op.equals("getalldata") || op.equals("readexcel"))
			return StandInServer.gson.toJson(excelVOs(rows));
		if (op.equals("getexceldata"))
			return StandInServer.gson.toJson(rows);
		if (op.equals("calculvalgsm"))
			return StandInServer.gson.toJson(validNumbers(rows, index(c.get("index")), null));
		if (op.equals("calvalgsmedershane") || op.equals("bulksmsfromexcel"))
			return StandInServer.gson.toJson(validNumbers(rows, index(c.get("gsmnoIndex")), index(c.get("okulnoIndex"))));
		if (op.equals("readAndPrepareBulk") || op.equals("parametricSmsForTest")) {
			if (op.equals("parametricSmsForTest"))
				rows = preview(rows);
			BulkSMS bulk = new BulkSMS();
			for (BulkInfoVO vo : messages(rows, c.get("sms"), index(c.get("gsmNoIndex")), null))
				bulk.put(vo.getGsmno(), vo.getMessage());
			return StandInServer.gson.toJson(bulk);
		}
		if (op.equals("getparamsmsdata"))
			return StandInServer.gson.toJson(messages(rows, c.get("sms"), index(c.get("gsmnoindex")), index(c.get("okulnoIndex"))));
		if (op.equals("getparamsmsdatafortest"))
			return StandInServer.gson.toJson(messages(preview(rows), c.get("sms"),
					index(c.get("gsmnoIndex")), index(c.get("okulnoIndex"))));
		return StandInServer.exception("InvalidValueException", "Bilinmeyen işlem: " + op);
	}

	private static List<String[]> preview(List<String[]> rows) {
		return rows.subList(0, Math.min(PREVIEW_ROWS, rows.size()));
	}

	private File file(String name) {
		File f = new File(name);
		return f.isAbsolute() ? f : new File(dataDir, name);
	}

	private static Integer index(String value) {
		return value == null ? null : Integer.valueOf(value);
	}

	/** The rows of the first sheet of an .xls file, or of a CSV file (";" or "," separated). */
	List<String[]> rows(String path) throws Exception {
		File f = file(path);
		if (!f.isFile())
			throw new IllegalArgumentException("Dosya bulunamadı: " + path);
		List<String[]> rows = new ArrayList<String[]>();
		if (f.getName().toLowerCase().endsWith(".csv") || f.getName().toLowerCase().endsWith(".txt")) {
			for (String line : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8)) {
				if (line.trim().length() > 0)
					rows.add(line.split(line.indexOf(';') != -1 ? ";" : ",", -1));
			}
			return rows;
		}
		Workbook wb = WorkbookFactory.create(f, null, true);
		try {
			DataFormatter fmt = new DataFormatter();
			Sheet sheet = wb.getSheetAt(0);
			for (Row row : sheet) {
				String[] cells = new String[Math.max(row.getLastCellNum(), 0)];
				for (int i = 0; i < cells.length; i++) {
					Cell cell = row.getCell(i);
					cells[i] = cell == null ? "" : fmt.formatCellValue(cell);
				}
				rows.add(cells);
			}
		} finally {
			wb.close();
		}
		return rows;
	}

	private static List<ExcelVO> excelVOs(List<String[]> rows) {
		int max = 0;
		for (String[] row : rows)
			max = Math.max(max, row.length);
		List<String> columns = new ArrayList<String>();
		for (int i = 0; i < max; i++)
			columns.add("" + (char) ('A' + i));
		List<ExcelVO> list = new ArrayList<ExcelVO>();
		for (int r = 0; r < rows.size(); r++) {
			ExcelVO vo = new ExcelVO();
			for (int i = 0; i < rows.get(r).length; i++)
				vo.setData(i, rows.get(r)[i]);
			vo.setMaxColumnSize(max);
			vo.setColumns(columns);
			vo.setRowNum(r);
			list.add(vo);
		}
		return list;
	}

	/** Valid mobile numbers of a column, each once; with okulnoIndex only rows that hold one. */
	private static List<String> validNumbers(List<String[]> rows, Integer gsmIndex, Integer okulnoIndex) {
		Set<String> numbers = new LinkedHashSet<String>();
		for (String[] row : rows) {
			String gsm = gsmIndex != null && gsmIndex < row.length ? SMSUtil.validateGsmNo(row[gsmIndex]) : null;
			if (gsm != null && (okulnoIndex == null || okulnoIndex < row.length && row[okulnoIndex].trim().length() > 0))
				numbers.add(gsm);
		}
		return new ArrayList<String>(numbers);
	}

	/**
	 * One message a row with a valid number: "{A}", "{B}", ... in the text take that row's
	 * cells.
	 */
	private static List<BulkInfoVO> messages(List<String[]> rows, String sms, Integer gsmIndex, Integer okulnoIndex) {
		List<BulkInfoVO> list = new ArrayList<BulkInfoVO>();
		for (String[] row : rows) {
			String gsm = gsmIndex != null && gsmIndex < row.length ? SMSUtil.validateGsmNo(row[gsmIndex]) : null;
			if (gsm == null)
				continue;
			String text = sms;
			for (int i = 0; i < row.length; i++)
				text = text.replace("{" + (char) ('A' + i) + "}", row[i].trim());
			BulkInfoVO vo = new BulkInfoVO();
			vo.setGsmno(gsm);
			vo.setMessage(text);
			if (okulnoIndex != null && okulnoIndex < row.length)
				vo.setOkulno(row[okulnoIndex].trim());
			list.add(vo);
		}
		return list;
	}

	/** Writes the file's rows to an .xls beside it and returns the new file's name. */
	private String convert(String src) throws Exception {
		List<String[]> rows = rows(src);
		String name = file(src).getName();
		name = (name.lastIndexOf('.') > 0 ? name.substring(0, name.lastIndexOf('.')) : name) + ".xls";
		Workbook wb = new HSSFWorkbook();
		Sheet sheet = wb.createSheet();
		for (int r = 0; r < rows.size(); r++) {
			Row row = sheet.createRow(r);
			for (int i = 0; i < rows.get(r).length; i++)
				row.createCell(i).setCellValue(rows.get(r)[i]);
		}
		OutputStream out = new FileOutputStream(new File(file(src).getParentFile(), name));
		try {
			wb.write(out);
		} finally {
			out.close();
			wb.close();
		}
		return name;
	}
}
