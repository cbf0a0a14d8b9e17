/*
 * Plain mutable address record tying a UserVO to address text fields and a type code; the
 * constructor and accessors only store and return values, with no validation.
 */
package ms.fw.vo;

public class AdresVO {
	
	/**
	 * Byte codes for adresType; nothing here checks that a stored adresType is one of them.
	 */
	public static final byte   TP_TEBLIGAT   = 0;
	public static final byte   TP_KURULUM    = 1;
	public static final byte   TP_HARICI     = 2;
	
	private Integer idadres;
	/**
	 * The record holds the UserVO reference itself, so changes to that object show through here.
	 */
	private UserVO musteri;
	private String ulke;
	private String il;
	private String ilce;
	private String semt;
	private String mahallekoy;
	private String caddesokak;
	private String binanodaireno;
	/**
	 * Boxed, so it may be null; comparing it with a TP_ byte constant via == unboxes it and throws
	 * NullPointerException when null.
	 */
	private Byte adresType;

	public AdresVO(Integer idadres, UserVO musteri, String ulke, String il,
			String ilce, String semt, String mahallekoy, String caddesokak,
			String binanodaireno, Byte adresType) {
		this.idadres = idadres;
		this.musteri = musteri;
		this.ulke = ulke;
		this.il = il;
		this.ilce = ilce;
		this.semt = semt;
		this.mahallekoy = mahallekoy;
		this.caddesokak = caddesokak;
		this.binanodaireno = binanodaireno;
		this.adresType = adresType;
	}


	public Integer getIdadres() {
		return idadres;
	}


	public void setIdadres(Integer idadres) {
		this.idadres = idadres;
	}


	public UserVO getMusteri() {
		return musteri;
	}


	public void setMusteri(UserVO musteri) {
		this.musteri = musteri;
	}


	public String getUlke() {
		return ulke;
	}


	public void setUlke(String ulke) {
		this.ulke = ulke;
	}


	public String getIl() {
		return il;
	}


	public void setIl(String il) {
		this.il = il;
	}


	public String getIlce() {
		return ilce;
	}


	public void setIlce(String ilce) {
		this.ilce = ilce;
	}


	public String getSemt() {
		return semt;
	}


	public void setSemt(String semt) {
		this.semt = semt;
	}


	public String getMahallekoy() {
		return mahallekoy;
	}


	public void setMahallekoy(String mahallekoy) {
		this.mahallekoy = mahallekoy;
	}


	public String getCaddesokak() {
		return caddesokak;
	}


	public void setCaddesokak(String caddesokak) {
		this.caddesokak = caddesokak;
	}


	public String getBinanodaireno() {
		return binanodaireno;
	}


	public void setBinanodaireno(String binanodaireno) {
		this.binanodaireno = binanodaireno;
	}


	public Byte getAdresType() {
		return adresType;
	}


	/**
	 * Accepts null and values outside the TP_ codes.
	 */
	public void setAdresType(Byte adresType) {
		this.adresType = adresType;
	}		
		
}
