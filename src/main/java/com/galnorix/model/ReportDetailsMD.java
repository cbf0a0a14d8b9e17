/*
 * Holds one recipient's number, raw delivery state code and message text. getState turns known
 * codes into display labels.
 */
package com.galnorix.model;

public class ReportDetailsMD {
	String number;
	String state;
	String text;
	
	public ReportDetailsMD(String number, String state, String text) {
		this.number = number;
		this.state = state;
		this.text = text;
	}

	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}
	/**
	 * Codes "3" and "14" share one label, as do "0", "1", "2", "4" and "13". Any unlisted code is
	 * returned as stored. state must not be null, since equals is called on it.
	 */
	public String getState() {
		if(state.equals("3") || state.equals("14"))
			return "Başarılı";
		else if (state.equals("6"))
			return "Başarısız";
		else if (state.equals("0") || state.equals("1") || state.equals("2") || state.equals("4") || state.equals("13"))
			return "Bekliyor";
		else if (state.equals("5"))		
			return "Zaman Aşımı";
		else if (state.equals("7") || state.equals("11") || state.equals("12"))
			return "Diğer";
		else if (state.equals("15"))
			return "Kullanılmayan Numara";
		else if (state.equals("16"))
			return "Sms Almaya Kapalı";
		else if (state.equals("17"))
			return "Mesaj Hafızası Dolu";
		else if (state.equals("18"))
			return "Roaming";
		else if (state.equals("19"))
			return "Teleservis Kapalı";
		else if (state.equals("20"))
			return "Taşınacak Numara";
		else
			return state;
	}
	/**
	 * Stores the raw code; the label is worked out only on read.
	 */
	public void setState(String state) {
		this.state = state;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
