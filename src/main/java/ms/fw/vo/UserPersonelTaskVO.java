/*
 * Collects a user's account details, contact person, contact channels, invoice data and a
 * representative into one serializable record. The constructors fill different subsets. The
 * contact and invoice groups are then filled in bulk by setCommunications and addInvoiceItems, or
 * field by field through the setters. Fields no constructor or setter has touched keep their Java
 * defaults, so strings stay null and status stays 0.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;

public class UserPersonelTaskVO implements Serializable {
	public static final String APP_NAME = "Personel Mobil";

	/**
	 * These fields have package access, so other classes in ms.fw.vo can read and write them
	 * directly without going through the setters.
	 */
	String bayi;
	String username;
	String yetkiliname;
	String yetkiligsm;
	String yetkiliemail;
	String firmname;
	int status;
	String yetkiliunvani;
	String name;
	String city;
	String town;
	String address;
	String phone1;
	String phone2;
	String fax;
	String unvan;
	String vn;
	String vd;
	String temsilci;

	/**
	 * Copies only bayi, username, the yetkili name, gsm, email and title, firmname and status into
	 * fields. Everything else in the record, including phone1, stays null until set.
	 */
	public UserPersonelTaskVO(String bayi, String username, String yetkiliname, String yetkiligsm, String yetkilitc,
			String yetkiliemail, String firmname, int status, int excelquota, int numberquota, int namegsmquota,
			int groupquota, int msgtemplatequota, Date registerdate, Integer birthYear, String kurumtype,
			String yetkiliunvani, boolean iskurumsal) {
		this.bayi = bayi;
		this.username = username;
		this.yetkiliname = yetkiliname;
		this.yetkiligsm = yetkiligsm;
		this.yetkiliemail = yetkiliemail;
		this.firmname = firmname;
		this.status = status;
		this.yetkiliunvani = yetkiliunvani;
	}

	/**
	 * Sets the same fields as the three-argument form plus temsilci; status stays 0.
	 */
	public UserPersonelTaskVO(String bayi, String username, String phone1, String temsilci) {
		this.bayi = bayi;
		this.username = username;
		this.phone1 = phone1;
		this.temsilci = temsilci;
	}

	/**
	 * Leaves temsilci null and every other field at its default.
	 */
	public UserPersonelTaskVO(String bayi, String username, String phone1) {
		this.bayi = bayi;
		this.username = username;
		this.phone1 = phone1;
	}

	/**
	 * Replaces phone1 as well, so a value given to a constructor is lost if this is called later
	 * with a different or null phone1.
	 */
	public void setCommunications(String city, String town, String address, String zipcode, String phone1,
			String phone2, String fax) {
		this.city = city;
		this.town = town;
		this.address = address;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.fax = fax;
	}

	/**
	 * Parameter order is unvan, vd, vn, so callers must pass vd before vn even though the fields
	 * are declared vn before vd.
	 */
	public void addInvoiceItems(String unvan, String vd, String vn) {
		this.unvan = unvan;
		this.vd = vd;
		this.vn = vn;
	}

	public String getBayi() {
		return bayi;
	}

	public void setBayi(String bayi) {
		this.bayi = bayi;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getYetkiliname() {
		return yetkiliname;
	}

	public void setYetkiliname(String yetkiliname) {
		this.yetkiliname = yetkiliname;
	}

	public String getYetkiligsm() {
		return yetkiligsm;
	}

	public void setYetkiligsm(String yetkiligsm) {
		this.yetkiligsm = yetkiligsm;
	}

	public String getYetkiliemail() {
		return yetkiliemail;
	}

	public void setYetkiliemail(String yetkiliemail) {
		this.yetkiliemail = yetkiliemail;
	}

	public String getFirmname() {
		return firmname;
	}

	public void setFirmname(String firmname) {
		this.firmname = firmname;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getYetkiliunvani() {
		return yetkiliunvani;
	}

	public void setYetkiliunvani(String yetkiliunvani) {
		this.yetkiliunvani = yetkiliunvani;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTown() {
		return town;
	}

	public void setTown(String town) {
		this.town = town;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getPhone1() {
		return phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getUnvan() {
		return unvan;
	}

	public void setUnvan(String unvan) {
		this.unvan = unvan;
	}

	public String getVn() {
		return vn;
	}

	public void setVn(String vn) {
		this.vn = vn;
	}

	public String getVd() {
		return vd;
	}

	public void setVd(String vd) {
		this.vd = vd;
	}

	public String getTemsilci() {
		return temsilci;
	}

	public void setTemsilci(String temsilci) {
		this.temsilci = temsilci;
	}

}
