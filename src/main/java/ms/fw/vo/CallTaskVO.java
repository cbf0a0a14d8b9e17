/*
 * Holds one call task as a mutable record: an int id, a name, a call type, two phone numbers, a
 * note, a user name and a nullable Integer idhavuz. The constructor sets all of them at once, and
 * each setter replaces one. The TP_ constants are the labels a call type can take, but nothing
 * here checks calltype against them.
 */
package ms.fw.vo;

import java.io.Serializable;

public class CallTaskVO implements Serializable {
	/**
	 * A primitive int, so this id cannot be null and an unset value reads as 0, unlike idhavuz.
	 */
	int idtask;
	String name;
	String calltype;
	String phone1, phone2;
	String callnote;
	String username;
	Integer idhavuz;

	/**
	 * Call-type labels. Compare them with calltype using equals, since the class stores whatever
	 * string it is given and a label spelled or cased differently will not match.
	 */
	public final static String TP_DOGRUDANSATIS = "Doğrudan Satış";
	
	public final static String TP_TEKLIFTALEBI = "Teklif Talebi";
	public final static String TP_TEKLIF_MUZAKERE = "Teklif Müzakere";
	public final static String TP_SATIS = "Satış";
	public final static String TP_TEKNIKDESTEK = "Teknik Destek";
	public final static String TP_BILGILENDIRME = "Bilgilendirme";
	public final static String TP_RANDEVU_ALMA = "Randevu Alma";
	public final static String TP_BAYI_AKTIVASYON = "Bayi Aktivasyon";
	public final static String TP_AKTIVASYON = "Aktivasyon";
	public final static String TP_MUHASEBE = "Muhasebe";
	public final static String TP_MUSTERI_MEMNUNIYETI = "Müşteri Memnuniyeti";
	public final static String TP_CEVAPSIZARAMA = "Cevapsız Arama";
	public final static String TP_SATISTAKIP  = "Satış Takip";
	public final static String TP_KULLANMIS_SONRADAN_BIRAKMIS = "Kullanmış sonradan bırakmış";
	public final static String TP_KAYDOLMUS_KULLANMIS = "Kaydolmuş kullanmış";
	public final static String TP_KAYDOLMUS_KULLANMAMIS = "Kaydolmuş kullanmamış";
	public final static String TP_KULLANICI_SORULARI = "Kullanıcı Soruları";
	public final static String TP_ANALIZ  = "Analiz";
	public final static String TP_ORIGINATOR_TALEBI  = "Originator Talebi";
	public final static String TP_TC_DOGRULAMA  = "TC Doğrulama";
	public final static String TP_VERGINO_KONTROL = "Vergi No Kontrol";
	
	/**
	 * Stores each argument as given, with no null checks or trimming; idhavuz may be passed as
	 * null.
	 */
	public CallTaskVO(int idtask, String name, String calltype, String phone1, String phone2, String callnote, String username,
			Integer idhavuz) {
		super();
		this.idtask = idtask;
		this.name = name;
		this.calltype = calltype;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.callnote = callnote;
		this.username = username;
		this.idhavuz = idhavuz;
	}

	public int getIdtask() {
		return idtask;
	}

	public void setIdtask(int idtask) {
		this.idtask = idtask;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCalltype() {
		return calltype;
	}

	/**
	 * Accepts any string, including one outside the TP_ labels.
	 */
	public void setCalltype(String calltype) {
		this.calltype = calltype;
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

	public String getCallnote() {
		return callnote;
	}

	public void setCallnote(String callnote) {
		this.callnote = callnote;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public Integer getIdhavuz() {
		return idhavuz;
	}

	/**
	 * Null is allowed and kept as is.
	 */
	public void setIdhavuz(Integer idhavuz) {
		this.idhavuz = idhavuz;
	}

	
}
