/*
 * Holds one record's contact strings, state codes, dates, nullable flags and an optional AnalizVO
 * as a plain mutable object with no checks or derived values. A short constructor fills only the
 * contact strings, ziyaretamaci and isAnaliz, while a long one fills every field. Each field has a
 * getter and setter that read or write it directly. The fields are package-private, so other
 * classes in ms.fw.vo can also change them without going through the setters.
 */
package ms.fw.vo;

import java.util.Date;

public class RandevuVO {
	/**
	 * Byte codes 0 to 5, the same type as durumu, but nothing here checks durumu against them, so
	 * any byte can be stored. The short constructor never sets durumu, so it stays 0, the value of
	 * DR_YENI.
	 */
	public static final byte DR_YENI = 0;
	public static final byte DR_RANDEVU_ALINACAK = 1;
	public static final byte DR_RANDEVU_ALINDI = 2;
	public static final byte DR_OLUMSUZ = 3;
	public static final byte DR_EKSIK_BILGI = 4;
	public static final byte DR_ULASILAMADI = 5;
	/**
	 * Codes 0 to 2 that autobox when passed to setZiyaretstatus. Under the short constructor
	 * ziyaretstatus is null, not 0, so it matches none of these until it is set.
	 */
	public static final byte ZS_YENI = 0;
	public static final byte ZS_YAPILDI=1;
	public static final byte ZS_IPTAL = 2;
	/**
	 * String labels with the same type as ziyaretamaci, though nothing here restricts ziyaretamaci
	 * to them. Compare with equals, since a string built elsewhere is a different object. They
	 * contain non-ASCII letters, so the source must be compiled with the encoding it was saved in.
	 */
	public static final String ZA_TANISMA ="Tanışma";
	public static final String ZA_ANALIZ ="Analiz";
	public static final String ZA_TEKLIF_MUZAKERE ="Teklif Müzakere";
	public static final String ZA_TEKLIF_VERME ="Teklif Verme";

	public static final String ZA_TEKNIK_DESTEK = "Teknik Destek";
	public static final String ZA_MUSTERI_MEMNUNIYETI = "Müşteri Memnuniyeti";
	public static final String ZA_MUSTERI_SIKAYETI = "Müşteri Şikayeti";
	public static final String ZA_MUSTERI_TALEBI = "Müşteri Talebi";
	
	/**
	 * Null under the short constructor; only the long constructor or setIdrandevu sets it.
	 */
	Integer idrandevu;
	String perGorusen;
	String perKime;
	byte durumu;
	String username;
	String firma;
	String yetkili;
	String gsmno;
	String phone1;
	String phone2;
	String email;
	String adres;
	String il;
	String ilce;
	String semt;
	/**
	 * Date objects are stored and returned by reference, so changing a Date obtained from a getter
	 * also changes this record.
	 */
	Date aranilacakzaman;
	String aciklama;
	
	

	Date gorusmezamani;
	String kiminle;
	Date ziyarettarihi;
	/**
	 * Typed as a Date rather than a number; the class does no arithmetic on it.
	 */
	Date ziyaretduration;
	Byte ziyaretstatus;
    String  ziyaretdescription;
    
    /**
     * Boxed flags with three states: true, false and null. The short constructor leaves all six
     * null, so a check such as if (getDiger()) throws NullPointerException when unboxing.
     */
    Boolean cozumsaglandi;
    Boolean teklifsunuldu;
    Boolean bilgiverildi;
    Boolean analizyapildi;
    Boolean sikayetalindi;
    Boolean diger;
    
    
    
    /**
     * Primitive, so false unless set. Its getter isAnaliz() and setter setAnaliz() make the bean
     * property analiz, not isAnaliz.
     */
    boolean isAnaliz;
	
    
    
	String ziyaretamaci;
	
	
	AnalizVO an;
	
     

	/**
	 * Parameter order differs from field order, with email before phone1. The first twelve
	 * parameters are all Strings, so swapped arguments still compile. Fields not listed keep their
	 * defaults: durumu is 0, and idrandevu, semt, the Date fields, the Boolean fields and an are
	 * null.
	 */
	public RandevuVO( String yetkili, String gsmno, String email, String phone1, String phone2, String username,
			String firma, String adres, String il, String ilce, String aciklama, String ziyaretamaci, boolean isAnaliz) {
		super();
		this.yetkili = yetkili;
		this.gsmno = gsmno;
		this.email = email;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.username = username;
		this.firma = firma;
		this.adres = adres;
		this.il = il;
		this.ilce = ilce;
		this.aciklama = aciklama;
		this.ziyaretamaci = ziyaretamaci;
		this.isAnaliz = isAnaliz;
	}

	/**
	 * Copies all 32 arguments unchanged. Here ziyaretamaci comes after isAnaliz, whereas in the
	 * short constructor it comes before it.
	 */
	public RandevuVO(Integer idrandevu, String perGorusen, String perKime, byte durumu, String username, String firma,
			String yetkili, String gsmno, String phone1, String phone2, String email, String adres, String il,
			String ilce, String semt, Date aranilacakzaman, String aciklama, Date gorusmezamani, String kiminle,Date ziyaretrandevutarihi,Date ziyaretduration,Byte ziyaretstatus,String ziyaretdescription,Boolean cozumsaglandi,Boolean teklifsunuldu,Boolean bilgiverildi,Boolean analizyapildi,Boolean sikayetalindi,Boolean diger,AnalizVO an,boolean isAnaliz,String ziyaretamaci) {
		super();
		this.idrandevu = idrandevu;
		this.perGorusen = perGorusen;
		this.perKime = perKime;
		this.durumu = durumu;
		this.username = username;
		this.firma = firma;
		this.yetkili = yetkili;
		this.gsmno = gsmno;
		this.phone1 = phone1;
		this.phone2 = phone2;
		this.email = email;
		this.adres = adres;
		this.il = il;
		this.ilce = ilce;
		this.semt = semt;
		this.aranilacakzaman = aranilacakzaman;
		this.aciklama = aciklama;

		this.gorusmezamani = gorusmezamani;
		this.kiminle = kiminle;
		
		// The parameter ziyaretrandevutarihi fills the field ziyarettarihi.
		this.ziyarettarihi = ziyaretrandevutarihi;
		this.ziyaretduration = ziyaretduration;
		this.ziyaretstatus = ziyaretstatus;
		this.ziyaretdescription = ziyaretdescription;
		this.cozumsaglandi = cozumsaglandi;
		this.teklifsunuldu = teklifsunuldu;
		this.bilgiverildi = bilgiverildi;
		this.analizyapildi = analizyapildi;
		this.sikayetalindi = sikayetalindi;
		this.diger=diger;
		this.isAnaliz=isAnaliz;
		this.ziyaretamaci=ziyaretamaci;
		this.an=an;
	}

	public Integer getIdrandevu() {
		return this.idrandevu;
	}

	public void setIdrandevu(Integer idrandevu) {
		this.idrandevu = idrandevu;
	}

	public String getPerGorusen() {
		return this.perGorusen;
	}

	public void setPerGorusen(String perGorusen) {
		this.perGorusen = perGorusen;
	}

	public String getPerKime() {
		return this.perKime;
	}

	public void setPerKime(String perKime) {
		this.perKime = perKime;
	}

	public byte getDurumu() {
		return this.durumu;
	}

	public void setDurumu(byte durumu) {
		this.durumu = durumu;
	}

	public String getUsername() {
		return this.username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getFirma() {
		return this.firma;
	}

	public void setFirma(String firma) {
		this.firma = firma;
	}

	public String getYetkili() {
		return this.yetkili;
	}

	public void setYetkili(String yetkili) {
		this.yetkili = yetkili;
	}

	public String getGsmno() {
		return this.gsmno;
	}

	public void setGsmno(String gsmno) {
		this.gsmno = gsmno;
	}

	public String getPhone1() {
		return this.phone1;
	}

	public void setPhone1(String phone1) {
		this.phone1 = phone1;
	}

	public String getPhone2() {
		return this.phone2;
	}

	public void setPhone2(String phone2) {
		this.phone2 = phone2;
	}

	public String getEmail() {
		return this.email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAdres() {
		return this.adres;
	}

	public void setAdres(String adres) {
		this.adres = adres;
	}

	public String getIl() {
		return this.il;
	}

	public void setIl(String il) {
		this.il = il;
	}

	public String getIlce() {
		return this.ilce;
	}

	public void setIlce(String ilce) {
		this.ilce = ilce;
	}

	public String getSemt() {
		return this.semt;
	}

	public void setSemt(String semt) {
		this.semt = semt;
	}



	public Date getAranilacakzaman() {
		return this.aranilacakzaman;
	}

	public void setAranilacakzaman(Date aranilacakzaman) {
		this.aranilacakzaman = aranilacakzaman;
	}

	public String getAciklama() {
		return this.aciklama;
	}

	public void setAciklama(String aciklama) {
		this.aciklama = aciklama;
	}

	public Date getGorusmezamani() {
		return this.gorusmezamani;
	}

	public void setGorusmezamani(Date gorusmezamani) {
		this.gorusmezamani = gorusmezamani;
	}

	public String getKiminle() {
		return this.kiminle;
	}

	public void setKiminle(String kiminle) {
		this.kiminle = kiminle;
	}
	
	

	public Date getZiyarettarihi() {
		return this.ziyarettarihi;
	}

	public void setZiyarettarihi(Date ziyarettarihi) {
		this.ziyarettarihi = ziyarettarihi;
	}

	public Date getZiyaretduration() {
		return this.ziyaretduration;
	}

	public void setZiyaretduration(Date ziyaretduration) {
		this.ziyaretduration = ziyaretduration;
	}

	public Byte getZiyaretstatus() {
		return this.ziyaretstatus;
	}

	public void setZiyaretstatus(Byte ziyaretstatus) {
		this.ziyaretstatus = ziyaretstatus;
	}

	public String getZiyaretdescription() {
		return this.ziyaretdescription;
	}

	public void setZiyaretdescription(String ziyaretdescription) {
		this.ziyaretdescription = ziyaretdescription;
	}

	public boolean isAnaliz() {
		return this.isAnaliz;
	}

	public void setAnaliz(boolean isAnaliz) {
		this.isAnaliz = isAnaliz;
	}

	public String getZiyaretamaci() {
		return this.ziyaretamaci;
	}

	public void setZiyaretamaci(String ziyaretamaci) {
		this.ziyaretamaci = ziyaretamaci;
	}

	public Boolean getCozumsaglandi() {
		return this.cozumsaglandi;
	}

	public void setCozumsaglandi(Boolean cozumsaglandi) {
		this.cozumsaglandi = cozumsaglandi;
	}

	public Boolean getTeklifsunuldu() {
		return this.teklifsunuldu;
	}

	public void setTeklifsunuldu(Boolean teklifsunuldu) {
		this.teklifsunuldu = teklifsunuldu;
	}

	public Boolean getBilgiverildi() {
		return this.bilgiverildi;
	}

	public void setBilgiverildi(Boolean bilgiverildi) {
		this.bilgiverildi = bilgiverildi;
	}

	public Boolean getAnalizyapildi() {
		return this.analizyapildi;
	}

	public void setAnalizyapildi(Boolean analizyapildi) {
		this.analizyapildi = analizyapildi;
	}

	public Boolean getSikayetalindi() {
		return this.sikayetalindi;
	}

	public void setSikayetalindi(Boolean sikayetalindi) {
		this.sikayetalindi = sikayetalindi;
	}

	public Boolean getDiger() {
		return this.diger;
	}

	public void setDiger(Boolean diger) {
		this.diger = diger;
	}



	/**
	 * Null after the short constructor, so callers must check it before reading through it.
	 */
	public AnalizVO getAn() {
		return this.an;
	}

	public void setAn(AnalizVO an) {
		this.an = an;
	}



	
}
