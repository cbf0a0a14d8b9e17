/*
 * Read-only call record: the constructor sets all eight fields and the class has only getters, so
 * a row keeps the values it was built with and can be serialized as it stands. Every field but
 * billsec may be null, since nothing here checks the arguments.
 */
package ms.fw.sippy;

import java.io.Serializable;
import java.sql.Timestamp;

/**
 * One row of Elastix's asteriskcdrdb.cdr table.
 */
public class AsteriskCDR implements Serializable {
	private Timestamp calldate;
	private String src;
	private String dst;
	private String lastapp;
	/**
	 * A primitive int, so an absent duration has to arrive as a number; there is no null here as
	 * there is for the reference fields.
	 */
	private int billsec;
	private String disposition;
	private String uniqueid;
	private String userfield;

	public AsteriskCDR(Timestamp calldate, String src, String dst, String lastapp, int billsec, String disposition,
			String uniqueid, String userfield) {
		this.calldate = calldate;
		this.src = src;
		this.dst = dst;
		this.lastapp = lastapp;
		this.billsec = billsec;
		this.disposition = disposition;
		this.uniqueid = uniqueid;
		this.userfield = userfield;
	}

	public Timestamp getCalldate() {
		return calldate;
	}

	public String getSrc() {
		return src;
	}

	public String getDst() {
		return dst;
	}

	public String getLastapp() {
		return lastapp;
	}

	public int getBillsec() {
		return billsec;
	}

	public String getDisposition() {
		return disposition;
	}

	public String getUniqueid() {
		return uniqueid;
	}

	public String getUserfield() {
		return userfield;
	}
}
