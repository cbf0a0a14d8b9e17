/*
 * Carries one visit record: who made the visit, when it happened, how long it took, and whom it
 * was with. It also holds a purpose string, a set of outcome flags and an opened flag. The ZA_
 * constants are fixed purpose labels. The class does not check ziyaretamaci against them.
 */
package ms.fw.vo;

import java.util.Date;

public class ZiyaretVO {

	public static final String ZA_TEKLIF_VERME = "Teklif Verme";
	public static final String ZA_ANALIZ = "Analiz";
	public static final String ZA_TEKNIK_DESTEK = "Teknik Destek";
	public static final String ZA_MUSTERI_TALEBI = "Müşteri Talebi";
	public static final String ZA_MEMNUNIYET = "Müşteri Memnuniyeti";
	public static final String ZA_SIKAYET = "Müşteri Şikayeti";
	public static final String ZA_TANISMA = "Tanışma";
	public static final String ZA_TEKLIF_MUZAKERE = "Teklif Müzakere";

	/**
	 * Boxed id, so it can be null, for example when the caller passes null to the constructor.
	 */
	Integer idziyaret;
	Date intime;
	String agent;
	/**
	 * Held as a Date rather than a number, so a length of time is stored in a date-time value.
	 */
	Date duration;
	String username;
	String kiminle;
	String description;
	String ziyaretamaci;
	/**
	 * These Boolean wrappers have three states, with null separate from false. Each one is null
	 * until its setter runs, so unboxing it straight to boolean throws a NullPointerException.
	 */
	Boolean cozumsaglandi;
	Boolean teklifsunuldu;
	Boolean bilgiverildi;
	Boolean analizyapildi;
	Boolean sikayetalindi;
	Boolean diger;
	/**
	 * Primitive boolean, so it reads false until setOpened(true) is called.
	 */
	boolean opened;

	/**
	 * Sets the seven descriptive fields only; ziyaretamaci and all six outcome flags stay null,
	 * and opened stays false.
	 */
	public ZiyaretVO(Integer idziyaret, Date intime, String agent, Date duration, String username, String kiminle,
			String description) {
		this.idziyaret = idziyaret;
		this.intime = intime;
		this.agent = agent;
		this.duration = duration;
		this.username = username;
		this.kiminle = kiminle;
		this.description = description;
	}

	public Integer getIdziyaret() {
		return idziyaret;
	}

	public void setIdziyaret(Integer idziyaret) {
		this.idziyaret = idziyaret;
	}

	/**
	 * Returns the stored Date object itself, so a caller that mutates it also changes this record.
	 */
	public Date getIntime() {
		return intime;
	}

	public void setIntime(Date intime) {
		this.intime = intime;
	}

	public String getAgent() {
		return agent;
	}

	public void setAgent(String agent) {
		this.agent = agent;
	}

	public Date getDuration() {
		return duration;
	}

	public void setDuration(Date duration) {
		this.duration = duration;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getKiminle() {
		return kiminle;
	}

	public void setKiminle(String kiminle) {
		this.kiminle = kiminle;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getZiyaretamaci() {
		return ziyaretamaci;
	}

	public void setZiyaretamaci(String ziyaretamaci) {
		this.ziyaretamaci = ziyaretamaci;
	}

	public Boolean getCozumsaglandi() {
		return cozumsaglandi;
	}

	public void setCozumsaglandi(Boolean cozumsaglandi) {
		this.cozumsaglandi = cozumsaglandi;
	}

	public Boolean getTeklifsunuldu() {
		return teklifsunuldu;
	}

	public void setTeklifsunuldu(Boolean teklifsunuldu) {
		this.teklifsunuldu = teklifsunuldu;
	}

	public Boolean getBilgiverildi() {
		return bilgiverildi;
	}

	public void setBilgiverildi(Boolean bilgiverildi) {
		this.bilgiverildi = bilgiverildi;
	}

	public Boolean getAnalizyapildi() {
		return analizyapildi;
	}

	public void setAnalizyapildi(Boolean analizyapildi) {
		this.analizyapildi = analizyapildi;
	}

	public Boolean getSikayetalindi() {
		return sikayetalindi;
	}

	public void setSikayetalindi(Boolean sikayetalindi) {
		this.sikayetalindi = sikayetalindi;
	}

	public Boolean getDiger() {
		return diger;
	}

	public void setDiger(Boolean diger) {
		this.diger = diger;
	}

	public boolean isOpened() {
		return opened;
	}

	public void setOpened(boolean opened) {
		this.opened = opened;
	}

}
