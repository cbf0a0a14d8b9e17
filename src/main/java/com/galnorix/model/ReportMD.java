/*
 * Plain holder for one bulk send report: its id, due time, originator, and the total and delivered
 * counts. ReportsAdapter reads it for each row.
 */
package com.galnorix.model;

public class ReportMD {
	String idBulk;
	String dueTime;
	String originator;
	/**
	 * Counts stay strings and are shown verbatim; no arithmetic is done on them.
	 */
	String total;
	String delivered;
	
	public ReportMD(String idBulk, String dueTime, String originator, String total,	String delivered) {
		this.idBulk = idBulk;
		this.dueTime = dueTime;
		this.originator = originator;
		this.total = total;
		this.delivered = delivered;
	}
	
	public String getIdBulk() {
		return idBulk;
	}
	public void setIdBulk(String idBulk) {
		this.idBulk = idBulk;
	}
	public String getDueTime() {
		return dueTime;
	}
	public void setDueTime(String dueTime) {
		this.dueTime = dueTime;
	}
	public String getOriginator() {
		return originator;
	}
	public void setOriginator(String originator) {
		this.originator = originator;
	}
	public String getTotal() {
		return total;
	}
	public void setTotal(String total) {
		this.total = total;
	}
	public String getDelivered() {
		return delivered;
	}
	public void setDelivered(String delivered) {
		this.delivered = delivered;
	}
	
}
