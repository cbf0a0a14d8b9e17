/*
 * Mutable bean of seven fields, each with a plain getter and setter and nothing checked or
 * derived, so callers fill it field by field before it is sent on.
 */
package ms.fw.vo;

import java.io.Serializable;

/**
 * A user or sub-user of a system, with the fields LoginServiceUtil sends when it creates one.
 */
public class UserVO implements Serializable {
	private String system;
	private String username;
	private String yetkiliemail;
	private String yetkiligsm;
	private String tcno;
	/**
	 * Primitive and never derived from tcno, so a new UserVO reports false from isValidTC until
	 * setValidTC(true) is called, whatever tcno holds.
	 */
	private boolean validTC;
	/**
	 * Held as one String; any structure inside it is left to the code that sets and reads it.
	 */
	private String apps;

	public String getSystem() {
		return system;
	}

	public void setSystem(String system) {
		this.system = system;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getYetkiliemail() {
		return yetkiliemail;
	}

	public void setYetkiliemail(String yetkiliemail) {
		this.yetkiliemail = yetkiliemail;
	}

	public String getYetkiligsm() {
		return yetkiligsm;
	}

	public void setYetkiligsm(String yetkiligsm) {
		this.yetkiligsm = yetkiligsm;
	}

	public String getTcno() {
		return tcno;
	}

	public void setTcno(String tcno) {
		this.tcno = tcno;
	}

	public boolean isValidTC() {
		return validTC;
	}

	public void setValidTC(boolean validTC) {
		this.validTC = validTC;
	}

	public String getApps() {
		return apps;
	}

	public void setApps(String apps) {
		this.apps = apps;
	}
}
