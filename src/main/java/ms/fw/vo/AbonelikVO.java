/*
 * Mutable record of one abonelik whose status text in durumu converts to and from the byte codes
 * DR_YENI to DR_IPTAL through the two static converters. The constructor derives opened from
 * durumu, and the accessors only read and write fields, with no validation.
 */
package ms.fw.vo;

import java.util.Date;

public class AbonelikVO {
	
	/**
	 * Byte status codes 0 to 3, each paired with the DR_*_STR text below by the converters.
	 */
	public static final byte   DR_YENI        = 0;
    public static final byte   DR_AKTIF       = 1;
    public static final byte   DR_BLOKE       = 2;
    public static final byte   DR_IPTAL       = 3;
    
    public static final String DR_YENI_STR    = "Yeni";
    public static final String DR_AKTIF_STR   = "Aktif";
    public static final String DR_BLOKE_STR   = "Bloke";
    public static final String DR_IPTAL_STR   = "İptal";
    
    /**
     * The MT_ constants are not referenced in this class, and musttipi accepts any text.
     */
    public static final String MT_BIREYSEL    = "Bireysel";
    public static final String MT_KURUMSAL    = "Kurumsal";
    
    /**
     * Fields are package-private, so classes in ms.fw.vo can read and write them without the
     * accessors.
     */
    Integer idabonelik;
    String username;
    Long pilotno;
    String irtibatno;
    String irtibatcep;
    /**
     * Dates are stored and returned as the same object, so a caller changing one changes this
     * record.
     */
    Date kayittarihi;
    Date aktivasyontarihi;
    String durumu;
    String musttipi;
    String kurumadi;
    String yetkiliadi;
    String smstarife;
    String sestarife;    
    String sestaahhut;
    String smstaahhut;
    boolean tasima;
    /**
     * This is set once by the constructor from durumu and afterwards only through setOpened.
     */
    boolean opened;

	/**
	 * Takes every field except opened, in declaration order.
	 */
	public AbonelikVO(Integer idabonelik, String username, Long pilotno, String irtibatno, String irtibatcep, Date kayittarihi, Date aktivasyontarihi, String durumu, String musttipi, String kurumadi, String yetkiliadi, String smstarife, String sestarife, String sestaahhut, String smstaahhut, boolean tasima) {		
		this.idabonelik 		= idabonelik;
		this.username     		= username;         
		this.pilotno           	= pilotno;
		this.irtibatno       	= irtibatno;    
		this.irtibatcep       	= irtibatcep;  
		this.kayittarihi        = kayittarihi;
		this.aktivasyontarihi  	= aktivasyontarihi;
		this.durumu          	= durumu;    
		this.musttipi         	= musttipi; 
		this.kurumadi         	= kurumadi; 
		this.yetkiliadi			= yetkiliadi;
		this.smstarife        	= smstarife;
		this.sestarife        	= sestarife;   
		this.sestaahhut         = sestaahhut; 
		this.smstaahhut         = smstaahhut; 
		this.tasima         	= tasima;
		
		// durumu must be non-null. opened is false only for exactly DR_IPTAL_STR; any other text,
		// including unknown values, gives true.
		if (durumu.equals(DR_IPTAL_STR))
			opened = false;
		else
			opened = true;
	}

	
	public Integer getIdabonelik() {
		return idabonelik;
	}
	public void setIdabonelik(Integer idabonelik) {
		this.idabonelik = idabonelik;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public Long getPilotno() {
		return pilotno;
	}
	public void setPilotno(Long pilotno) {
		this.pilotno = pilotno;
	}
	public String getIrtibatno() {
		return irtibatno;
	}
	public void setIrtibatno(String irtibatno) {
		this.irtibatno = irtibatno;
	}
	public String getIrtibatcep() {
		return irtibatcep;
	}
	public void setIrtibatcep(String irtibatcep) {
		this.irtibatcep = irtibatcep;
	}
	public Date getKayittarihi() {
		return kayittarihi;
	}
	public void setKayittarihi(Date kayittarihi) {
		this.kayittarihi = kayittarihi;
	}
	public Date getAktivasyontarihi() {
		return aktivasyontarihi;
	}
	public void setAktivasyontarihi(Date aktivasyontarihi) {
		this.aktivasyontarihi = aktivasyontarihi;
	}
	public String getDurumu() {
		return durumu;
	}
	/**
	 * This does not recompute opened, so setting DR_IPTAL_STR here leaves opened unchanged until
	 * setOpened is called.
	 */
	public void setDurumu(String durumu) {
		this.durumu = durumu;
	}
	public String getMusttipi() {
		return musttipi;
	}
	public void setMusttipi(String musttipi) {
		this.musttipi = musttipi;
	}
	public String getKurumadi() {
		return kurumadi;
	}
	public void setKurumadi(String kurumadi) {
		this.kurumadi = kurumadi;
	}
	public String getYetkiliadi() {
		return yetkiliadi;
	}
	public void setYetkiliadi(String yetkiliadi) {
		this.yetkiliadi = yetkiliadi;
	}
	public String getSmstarife() {
		return smstarife;
	}
	public void setSmstarife(String smstarife) {
		this.smstarife = smstarife;
	}
	public String getSestarife() {
		return sestarife;
	}
	public void setSestarife(String sestarife) {
		this.sestarife = sestarife;
	}
	public String getSestaahhut() {
		return sestaahhut;
	}
	public void setSestaahhut(String sestaahhut) {
		this.sestaahhut = sestaahhut;
	}
	public String getSmstaahhut() {
		return smstaahhut;
	}
	public void setSmstaahhut(String smstaahhut) {
		this.smstaahhut = smstaahhut;
	}
	public boolean isTasima() {
		return tasima;
	}
	public void setTasima(boolean tasima) {
		this.tasima = tasima;
	}
	public boolean isOpened() {
		return opened;
	}
	/**
	 * Once the record is built, opened is independent of durumu.
	 */
	public void setOpened(boolean opened) {
		this.opened = opened;
	}
	
    /**
     * Any code other than 0, 1 or 2 maps to DR_IPTAL_STR; for example, 7 gives the DR_IPTAL_STR
     * text.
     */
    public static String convertDurumToStr(byte durum) {
		return durum==DR_YENI ? DR_YENI_STR : durum==DR_AKTIF ? DR_AKTIF_STR : durum==DR_BLOKE ? DR_BLOKE_STR : DR_IPTAL_STR;
    }
    
    /**
     * The match is exact and case-sensitive, so unmatched text such as "aktif" returns DR_IPTAL,
     * and null throws NullPointerException.
     */
    public static byte convertDurumToByte(String durum) {
		return durum.equals(DR_YENI_STR) ? DR_YENI : durum.equals(DR_AKTIF_STR) ? DR_AKTIF : durum.equals(DR_BLOKE_STR) ? DR_BLOKE : DR_IPTAL;
    }    
}
