/*
 * Serializable mutable record of one analiz, keyed by idanaliz and username, holding text answers,
 * three dates and one flag. The constructor assigns all twenty-one fields in parameter order, and
 * the accessors read and write them without checks.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * The class <code>AnalizVO</code>
 * is a transfer object of Analiz VO.
 * 
 * <li>This class is used to encapsulate the Analiz VO.</li>
 * 
 */
public class AnalizVO implements Serializable {
	
	/**
	 * Fields are package-private, so classes in ms.fw.vo can bypass the accessors. Every field
	 * type is Serializable, so the whole record works with default Java serialization.
	 */
	Integer idanaliz;
	String username;
	Date date;
	String santraltipi;
	String donanimihtiyaci;
	/**
	 * Like smsadedi, this is kept as text, so counts are neither parsed nor range-checked here.
	 */
	String sabithatsayisi;
	String seshizmetturu;
	String sesfatura;
	String sesoperator;
	/**
	 * The sestaahhut text and the sestaahhutbitis date are independent, and no rule ties one to
	 * the other.
	 */
	String sestaahhut;
	Date sestaahhutbitis;
	String internet;
	String smshizmeti;
	String smsadedi;
	String smsoperator;
	/**
	 * smstaahhut and smstaahhutbitis are likewise set separately, with no check between them.
	 */
	String smstaahhut;
	Date smstaahhutbitis;
	String santralmarkamodel;
	String haricigiris;
	String dahiligiris;
	boolean isvoipdesdegi;
	
	
	public AnalizVO(Integer idanaliz, String username, Date date,
			String santraltipi, String donanimihtiyaci, String sabithatsayisi,
			String seshizmetturu, String sesfatura, String sesoperator,
			String sestaahhut, Date sestaahhutbitis, String internet,
			String smshizmeti, String smsadedi, String smsoperator,
			String smstaahhut, Date smstaahhutbitis, String santralmarkamodel,
			String haricigiris, String dahiligiris, boolean isvoipdesdegi) {
		// This calls Object's constructor and has no effect beyond the implicit one.
		super();
		this.idanaliz = idanaliz;
		this.username = username;
		this.date = date;
		this.santraltipi = santraltipi;
		this.donanimihtiyaci = donanimihtiyaci;
		this.sabithatsayisi = sabithatsayisi;
		this.seshizmetturu = seshizmetturu;
		this.sesfatura = sesfatura;
		this.sesoperator = sesoperator;
		this.sestaahhut = sestaahhut;
		// Date arguments are stored as the same objects, not copied, so later changes by the
		// caller show in this record.
		this.sestaahhutbitis = sestaahhutbitis;
		this.internet = internet;
		this.smshizmeti = smshizmeti;
		this.smsadedi = smsadedi;
		this.smsoperator = smsoperator;
		this.smstaahhut = smstaahhut;
		this.smstaahhutbitis = smstaahhutbitis;
		this.santralmarkamodel = santralmarkamodel;
		this.haricigiris = haricigiris;
		this.dahiligiris = dahiligiris;
		this.isvoipdesdegi = isvoipdesdegi;
	}
	/**
	 * The id is boxed, so null is possible, and unboxing a null throws NullPointerException.
	 */
	public Integer getIdanaliz() {
		return idanaliz;
	}
	public void setIdanaliz(Integer idanaliz) {
		this.idanaliz = idanaliz;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	/**
	 * Returns the stored Date itself, so changing it changes this record.
	 */
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getSantraltipi() {
		return santraltipi;
	}
	public void setSantraltipi(String santraltipi) {
		this.santraltipi = santraltipi;
	}
	public String getDonanimihtiyaci() {
		return donanimihtiyaci;
	}
	public void setDonanimihtiyaci(String donanimihtiyaci) {
		this.donanimihtiyaci = donanimihtiyaci;
	}
	public String getSabithatsayisi() {
		return sabithatsayisi;
	}
	public void setSabithatsayisi(String sabithatsayisi) {
		this.sabithatsayisi = sabithatsayisi;
	}
	public String getSeshizmetturu() {
		return seshizmetturu;
	}
	public void setSeshizmetturu(String seshizmetturu) {
		this.seshizmetturu = seshizmetturu;
	}
	public String getSesfatura() {
		return sesfatura;
	}
	public void setSesfatura(String sesfatura) {
		this.sesfatura = sesfatura;
	}
	public String getSesoperator() {
		return sesoperator;
	}
	public void setSesoperator(String sesoperator) {
		this.sesoperator = sesoperator;
	}
	public String getSestaahhut() {
		return sestaahhut;
	}
	public void setSestaahhut(String sestaahhut) {
		this.sestaahhut = sestaahhut;
	}
	public Date getSestaahhutbitis() {
		return sestaahhutbitis;
	}
	/**
	 * Accepts null, and no ordering against date is checked.
	 */
	public void setSestaahhutbitis(Date sestaahhutbitis) {
		this.sestaahhutbitis = sestaahhutbitis;
	}
	public String getInternet() {
		return internet;
	}
	public void setInternet(String internet) {
		this.internet = internet;
	}
	public String getSmshizmeti() {
		return smshizmeti;
	}
	public void setSmshizmeti(String smshizmeti) {
		this.smshizmeti = smshizmeti;
	}
	public String getSmsadedi() {
		return smsadedi;
	}
	public void setSmsadedi(String smsadedi) {
		this.smsadedi = smsadedi;
	}
	public String getSmsoperator() {
		return smsoperator;
	}
	public void setSmsoperator(String smsoperator) {
		this.smsoperator = smsoperator;
	}
	public String getSmstaahhut() {
		return smstaahhut;
	}
	public void setSmstaahhut(String smstaahhut) {
		this.smstaahhut = smstaahhut;
	}
	/**
	 * Returns the stored Date, not a copy.
	 */
	public Date getSmstaahhutbitis() {
		return smstaahhutbitis;
	}
	public void setSmstaahhutbitis(Date smstaahhutbitis) {
		this.smstaahhutbitis = smstaahhutbitis;
	}
	public String getSantralmarkamodel() {
		return santralmarkamodel;
	}
	public void setSantralmarkamodel(String santralmarkamodel) {
		this.santralmarkamodel = santralmarkamodel;
	}
	public String getHaricigiris() {
		return haricigiris;
	}
	public void setHaricigiris(String haricigiris) {
		this.haricigiris = haricigiris;
	}
	public String getDahiligiris() {
		return dahiligiris;
	}
	public void setDahiligiris(String dahiligiris) {
		this.dahiligiris = dahiligiris;
	}
	/**
	 * Accessor for isvoipdesdegi; the doubled "is" comes from the field name under bean naming.
	 */
	public boolean isIsvoipdesdegi() {
		return isvoipdesdegi;
	}
	/**
	 * This is a plain setter, and nothing else in the class depends on this flag.
	 */
	public void setIsvoipdesdegi(boolean isvoipdesdegi) {
		this.isvoipdesdegi = isvoipdesdegi;
	}
		
}
