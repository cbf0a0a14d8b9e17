/*
 * Holds one location tied to a UserVO: an id, two nullable Double values enlem and boylam, ulke,
 * il, ilce, adres, a note and four flags. The no-argument constructor sets the id to 0 and leaves
 * every other reference null. The full constructor sets everything except tebligat, kurulum and
 * opened, which both constructors leave false.
 */
package ms.fw.vo;

public class KonumVO {
    Integer idkonum;
    UserVO musteri;
    Double enlem;
    Double boylam;
    String ulke;
    String il;
    String ilce;
    String adres;
    String aciklama;
    boolean opened;
    boolean tebligat;
    boolean kurulum;
    boolean isOffice;

    /**
     * Sets idkonum to 0 rather than leaving it null, so getIdkonum returns null for an object made
     * here only after setIdkonum(null).
     */
    public KonumVO() {
        super();
        this.setIdkonum(0);
        // Booleans already default to false, so these assignments make that explicit without
        // changing the result.
        this.tebligat = false;
        this.kurulum = false;
        this.opened = false;
    }

    /**
     * Tebligat, kurulum and opened are not parameters here; set them afterwards through their
     * setters.
     */
    public KonumVO(Integer idkonum, UserVO musteri, Double enlem,
                   Double boylam, String ulke, String il, String ilce, String adres, String aciklama, boolean isOffice) {
        super();
        this.idkonum = idkonum;
        this.musteri = musteri;
        this.enlem = enlem;
        this.boylam = boylam;
        this.ulke = ulke;
        this.il = il;
        this.ilce = ilce;
        this.adres = adres;
        this.aciklama = aciklama;
        this.tebligat = false;
        this.kurulum = false;
        this.opened = false;
        this.isOffice = isOffice;
    }

    public Integer getIdkonum() {
        return idkonum;
    }

    public void setIdkonum(Integer idkonum) {
        this.idkonum = idkonum;
    }

    public UserVO getMusteri() {
        return musteri;
    }

    public void setMusteri(UserVO musteri) {
        this.musteri = musteri;
    }

    public Double getEnlem() {
        return enlem;
    }

    public void setEnlem(Double enlem) {
        this.enlem = enlem;
    }

    public Double getBoylam() {
        return boylam;
    }

    public void setBoylam(Double boylam) {
        this.boylam = boylam;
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

    public String getAdres() {
        return adres;
    }

    public void setAdres(String adres) {
        this.adres = adres;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public boolean isTebligat() {
        return tebligat;
    }

    public void setTebligat(boolean tebligat) {
        this.tebligat = tebligat;
    }

    public boolean isKurulum() {
        return kurulum;
    }

    public void setKurulum(boolean kurulum) {
        this.kurulum = kurulum;
    }

    /**
     * The getter and setter are named isOffice and setOffice, so bean tools see a property called
     * office, not isOffice.
     */
    public boolean isOffice() {
        return isOffice;
    }

    public void setOffice(boolean office) {
        isOffice = office;
    }
}
