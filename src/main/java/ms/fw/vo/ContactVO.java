/*
 * Holds a contact's name and gsmno, and cleans the name on every write, in both the constructor
 * and setName.
 */
package ms.fw.vo;

import java.io.Serializable;

public class ContactVO implements Serializable {

    private String name;
    private String gsmno;

    public ContactVO(String name, String gsmno) {
        super();
        this.name = replaceInvalidChars(name);
        this.gsmno = gsmno;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = replaceInvalidChars(name);
    }

    public String getGsmno() {
        return gsmno;
    }

    public void setGsmno(String gsmno) {
        this.gsmno = gsmno;
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Turns each hyphen into an underscore and drops each comma, so "A-B, C" becomes "A_B C". A
     * null name throws NullPointerException here.
     */
    private String replaceInvalidChars(String name){
        return name.replace("-", "_").replace(",", "");
    }

}
