package ms.fw.vo;

import java.io.Serializable;

/**
 * One message of a parametric SMS: the number, the text made for it and the school number when
 * the file has one.
 */
public class BulkInfoVO implements Serializable {
	private String gsmno;
	private String message;
	private String okulno;

	public String getGsmno() {
		return gsmno;
	}

	public void setGsmno(String gsmno) {
		this.gsmno = gsmno;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getOkulno() {
		return okulno;
	}

	public void setOkulno(String okulno) {
		this.okulno = okulno;
	}
}
