package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;

/**
 * Serializable with no serialVersionUID, so Java computes one from the class shape. Adding or
 * changing members alters it, and earlier serialized forms then fail to read back. The user field
 * must also be serializable or null when writing.
 */
public class TebligatVO implements Serializable {

    Integer idtebligat;
    String mahallekoy;

    String caddesokak;

    String semt;

    String binanodaireno;

    String il;

    String ilce;


    String postakodu;
    String faks;

    String istelefonu;

    String eposta;

    String evtelefonu;

    String websitesi;


    boolean opened;
    /**
     * Boxed, unlike the double fields of PersonelKonumVO. Null means not set, and unboxing null
     * throws NullPointerException.
     */
    Double enlem;
    Double boylam;
    Date lastcheckindate;
    
    UserVO user;
    
    
    
    
    
    

    /**
     * Leaves enlem, boylam, lastcheckindate and user null, and sets opened to false explicitly.
     */
    public TebligatVO(Integer idtebligat, String mahallekoy, String caddesokak,
			String semt, String binanodaireno, String il, String ilce,
			String postakodu, String faks, String istelefonu, String eposta,
			String evtelefonu, String websitesi) {
		super();
		this.idtebligat = idtebligat;
		this.mahallekoy = mahallekoy;
		this.caddesokak = caddesokak;
		this.semt = semt;
		this.binanodaireno = binanodaireno;
		this.il = il;
		this.ilce = ilce;
		this.postakodu = postakodu;
		this.faks = faks;
		this.istelefonu = istelefonu;
		this.eposta = eposta;
		this.evtelefonu = evtelefonu;
		this.websitesi = websitesi;
		this.opened = false;
	}


	/**
	 * idtebligat starts at 0 rather than null, and every other reference field is null.
	 */
	public TebligatVO() {
		super();
		setIdtebligat(0);
		setOpened(false);
	}


	/**
	 * @return the idtebligat
	 */
	public Integer getIdtebligat() {
		return this.idtebligat;
	}

	/**
	 * @param idtebligat
	 *            the idtebligat to set
	 */
	public void setIdtebligat(Integer idtebligat) {
		this.idtebligat = idtebligat;
	}

	/**
	 * @return the mahallekoy
	 */
	public String getMahallekoy() {
		return this.mahallekoy;
	}

	/**
	 * @param mahallekoy
	 *            the mahallekoy to set
	 */
	public void setMahallekoy(String mahallekoy) {
		this.mahallekoy = mahallekoy;
	}

	/**
	 * @return the caddesokak
	 */
	public String getCaddesokak() {
		return this.caddesokak;
	}

	/**
	 * @param caddesokak
	 *            the caddesokak to set
	 */
	public void setCaddesokak(String caddesokak) {
		this.caddesokak = caddesokak;
	}

	/**
	 * @return the semt
	 */
	public String getSemt() {
		return this.semt;
	}

	/**
	 * @param semt
	 *            the semt to set
	 */
	public void setSemt(String semt) {
		this.semt = semt;
	}

	/**
	 * @return the binanodaireno
	 */
	public String getBinanodaireno() {
		return this.binanodaireno;
	}

	/**
	 * @param binanodaireno
	 *            the binanodaireno to set
	 */
	public void setBinanodaireno(String binanodaireno) {
		this.binanodaireno = binanodaireno;
	}

	/**
	 * @return the il
	 */
	public String getIl() {
		return this.il;
	}

	/**
	 * @param il
	 *            the il to set
	 */
	public void setIl(String il) {
		this.il = il;
	}

	/**
	 * @return the ilce
	 */
	public String getIlce() {
		return this.ilce;
	}

	/**
	 * @param ilce
	 *            the ilce to set
	 */
	public void setIlce(String ilce) {
		this.ilce = ilce;
	}

	/**
	 * @return the postakodu
	 */
	public String getPostakodu() {
		return this.postakodu;
	}

	/**
	 * @param postakodu
	 *            the postakodu to set
	 */
	public void setPostakodu(String postakodu) {
		this.postakodu = postakodu;
	}

	/**
	 * @return the faks
	 */
	public String getFaks() {
		return this.faks;
	}

	/**
	 * @param faks
	 *            the faks to set
	 */
	public void setFaks(String faks) {
		this.faks = faks;
	}

	/**
	 * @return the istelefonu
	 */
	public String getIstelefonu() {
		return this.istelefonu;
	}

	/**
	 * @param istelefonu
	 *            the istelefonu to set
	 */
	public void setIstelefonu(String istelefonu) {
		this.istelefonu = istelefonu;
	}

	/**
	 * @return the eposta
	 */
	public String getEposta() {
		return this.eposta;
	}

	/**
	 * @param eposta
	 *            the eposta to set
	 */
	public void setEposta(String eposta) {
		this.eposta = eposta;
	}

	/**
	 * @return the evtelefonu
	 */
	public String getEvtelefonu() {
		return this.evtelefonu;
	}

	/**
	 * @param evtelefonu
	 *            the evtelefonu to set
	 */
	public void setEvtelefonu(String evtelefonu) {
		this.evtelefonu = evtelefonu;
	}

	/**
	 * @return the websitesi
	 */
	public String getWebsitesi() {
		return this.websitesi;
	}

	/**
	 * @param websitesi
	 *            the websitesi to set
	 */
	public void setWebsitesi(String websitesi) {
		this.websitesi = websitesi;
	}

	public Double getEnlem() {
		return this.enlem;
	}
	
	/**
	 * Accepts null, which clears the value.
	 */
	public void setEnlem(Double enlem) {
		this.enlem = enlem;
	}
	
	public Double getBoylam() {
		return this.boylam;
	}
	
	public void setBoylam(Double boylam) {
		this.boylam = boylam;
	}


	public Date getLastcheckindate() {
		return this.lastcheckindate;
	}


	public void setLastcheckindate(Date lastcheckindate) {
		this.lastcheckindate = lastcheckindate;
	}


	public boolean isOpened() {
		return this.opened;
	}


	public void setOpened(boolean opened) {
		this.opened = opened;
	}


	public UserVO getUser() {
		return this.user;
	}


	public void setUser(UserVO user) {
		this.user = user;
	}
	
	

}
