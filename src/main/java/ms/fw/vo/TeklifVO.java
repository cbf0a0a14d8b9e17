/*
 * Carries one sales offer: customer contact and tax details, dates, an assigned representative, a
 * branch, a status code and several lists of TeklifPriceVO price lines. The status drives two
 * derived display fields: setStatus stores the code, then fills statusstr through
 * convertStatusToStr and bgcolor through convertStateToBackgroundColor, so both follow any status
 * set through it. The default constructor goes through setStatus, while the long constructor
 * assigns status directly and leaves statusstr and bgcolor null. Two static converters translate
 * between status codes and their labels.
 */
package ms.fw.vo;

import java.util.Date;
import java.util.List;

public class TeklifVO {

    /**
     * Equals the number of status codes ST_YENI through ST_TAKIPTE, which run 0 to 4 without gaps.
     */
    public static final int STATE_COUNT = 5;
    /*
     Durum = 0; ST_YENI
     Durum = 1; ST_CEVAP_BEKLENIYOR
     Durum = 2; ST_REDDEDILDI_IPTAL 
     Durum = 3; ST_KONTOR_ALDI
     Durum = 4; ST_TAKIPTE
     */
    public static final byte ST_YENI = 0;
    public static final byte ST_CEVAP_BEKLENIYOR = 1;
    public static final byte ST_REDDEDILDI_IPTAL = 2;
    public static final byte ST_KONTOR_ALDI = 3;
    public static final byte ST_TAKIPTE = 4;
    // Types.

    public static final byte TP_TOPLUSMS = 0;
    public static final byte TP_SES = 1;

    // SUBE
    public static final String SUBE_TRA = "Galnorix Trabzon Şubesi";
    /**
     * Branch labels meant for the sube field; setSube and the long constructor accept any string,
     * not only these.
     */
    public static final String SUBE_IST = "Galnorix İstanbul Şubesi";

    Integer idteklif;

    String username;

    String bayi;

    /**
     * Creation time; the default constructor sets it to the moment of construction.
     */
    Date date;

    String firmaname;

    String phone1;

    String email;

    byte status;

    String vd;

    String vn;

    String yetkiliname;

    String phone2;

    String description;

    Date returndate;

    String city;

    String town;

    String musteriTemsilcisi;

    byte type;

    String sube;

    String bgcolor;
    /**
     * The price lists are held by reference: the setters and the long constructor store the list
     * they are given, so later changes to that list show through this object.
     */
    List<TeklifPriceVO> smsPrices;
    /**
     * Starts false in both constructors, explicitly in the default one and by Java's field default
     * in the long one.
     */
    boolean createNewUser;
    private List<TeklifPriceVO> pricesTopluSms;
    private List<TeklifPriceVO> pricesSes;
    String statusstr;
    List<UserPersonelTaskVO> userVOs;
    String oldtemsilci;
    Date tahSonucDate;
    String ilgiliname;

    // Donanims
    List<TeklifPriceVO> donanims;

    /**
     * Starts as an offer with id 0, the current time as date and ST_YENI status; because setStatus
     * is used, statusstr becomes "Yeni" and bgcolor the empty string.
     */
    public TeklifVO() {
        this.setIdteklif(0);
        this.setDate(new Date());
        this.setStatus(TeklifVO.ST_YENI);
        this.setBayi("GALNORIX");
        this.setCreateNewUser(false);
    }

    /**
     * Assigns every argument straight to its field; status does not go through setStatus, so
     * statusstr and bgcolor stay null until setStatus is called.
     */
    public TeklifVO(Integer idteklif, String username, String bayi, Date date, String firmaname, String phone1, String email, byte status, String vd, String vn, String yetkiliname, String phone2, String description, Date returndate, String city, String town, List<TeklifPriceVO> smsPrices, String musteriTemsilcisi, byte type, String sube) {
        this.idteklif = idteklif;
        this.username = username;
        this.bayi = bayi;
        this.date = date;
        this.firmaname = firmaname;
        this.phone1 = phone1;
        this.email = email;
        this.status = status;
        this.vd = vd;
        this.vn = vn;
        this.yetkiliname = yetkiliname;
        this.phone2 = phone2;
        this.description = description;
        this.returndate = returndate;
        this.city = city;
        this.town = town;
        this.smsPrices = smsPrices;
        this.musteriTemsilcisi = musteriTemsilcisi;
        this.type = type;
        this.sube = sube;
    }

    public List<TeklifPriceVO> getPricesTopluSms() {
        return pricesTopluSms;
    }

    public void setPricesTopluSms(List<TeklifPriceVO> pricesTopluSms) {
        this.pricesTopluSms = pricesTopluSms;
    }

    public List<TeklifPriceVO> getPricesSes() {
        return pricesSes;
    }

    public void setPricesSes(List<TeklifPriceVO> pricesSes) {
        this.pricesSes = pricesSes;
    }

    public Integer getIdteklif() {
        return idteklif;
    }

    public void setIdteklif(Integer idteklif) {
        this.idteklif = idteklif;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBayi() {
        return bayi;
    }

    public void setBayi(String bayi) {
        this.bayi = bayi;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getFirmaname() {
        return firmaname;
    }

    public void setFirmaname(String firmaname) {
        this.firmaname = firmaname;
    }

    public String getPhone1() {
        return phone1;
    }

    public void setPhone1(String phone1) {
        this.phone1 = phone1;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public byte getStatus() {
        return status;
    }

    /**
     * Keeps the code and its two display fields in step: 3 gives statusstr "Kontör Aldı" and
     * bgcolor "#00FF00". A code outside 0 to 4 gives an empty statusstr but leaves bgcolor at its
     * previous value.
     */
    public void setStatus(byte status) {
        this.status = status;
        setStatusstr(convertStatusToStr(status));
        convertStateToBackgroundColor(status);
    }

    public String getVd() {
        return vd;
    }

    public void setVd(String vd) {
        this.vd = vd;
    }

    public String getVn() {
        return vn;
    }

    public void setVn(String vn) {
        this.vn = vn;
    }

    public String getYetkiliname() {
        return yetkiliname;
    }

    public void setYetkiliname(String yetkiliname) {
        this.yetkiliname = yetkiliname;
    }

    public String getPhone2() {
        return phone2;
    }

    public void setPhone2(String phone2) {
        this.phone2 = phone2;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getReturndate() {
        return returndate;
    }

    public void setReturndate(Date returndate) {
        this.returndate = returndate;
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

    public List<TeklifPriceVO> getSmsPrices() {
        return smsPrices;
    }

    public void setSmsPrices(List<TeklifPriceVO> smsPrices) {
        this.smsPrices = smsPrices;
    }

    public String getMusteriTemsilcisi() {
        return musteriTemsilcisi;
    }

    public void setMusteriTemsilcisi(String musteriTemsilcisi) {
        this.musteriTemsilcisi = musteriTemsilcisi;
    }

    public byte getType() {
        return type;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public String getSube() {
        return sube;
    }

    public void setSube(String sube) {
        this.sube = sube;
    }

    public boolean isCreateNewUser() {
        return createNewUser;
    }

    public void setCreateNewUser(boolean createNewUser) {
        this.createNewUser = createNewUser;
    }

    public String getBgcolor() {
        return bgcolor;
    }

    public void setBgcolor(String bgcolor) {
        this.bgcolor = bgcolor;
    }

    public String getStatusstr() {
        return statusstr;
    }

    /**
     * Writing statusstr or bgcolor directly does not change status, and the next setStatus call
     * overwrites both.
     */
    public void setStatusstr(String statusstr) {
        this.statusstr = statusstr;
    }

    public List<UserPersonelTaskVO> getUserVOs() {
        return userVOs;
    }

    public void setUserVOs(List<UserPersonelTaskVO> userVOs) {
        this.userVOs = userVOs;
    }

    public String getOldtemsilci() {
        return oldtemsilci;
    }

    public void setOldtemsilci(String oldtemsilci) {
        this.oldtemsilci = oldtemsilci;
    }

    public Date getTahSonucDate() {
        return tahSonucDate;
    }

    public void setTahSonucDate(Date tahSonucDate) {
        this.tahSonucDate = tahSonucDate;
    }

    public String getIlgiliname() {
        return ilgiliname;
    }

    public void setIlgiliname(String ilgiliname) {
        this.ilgiliname = ilgiliname;
    }

    public List<TeklifPriceVO> getDonanims() {
        return donanims;
    }

    public void setDonanims(List<TeklifPriceVO> donanims) {
        this.donanims = donanims;
    }

    /**
     * Maps each status code to its label; any other value, such as -1 or 5, returns an empty
     * string rather than failing.
     */
    public static String convertStatusToStr(byte status) {
        String s;
        switch (status) {
            case ST_CEVAP_BEKLENIYOR:
                s = "Cevap Bekleniyor";
                break;
            case ST_KONTOR_ALDI:
                s = "Kontör Aldı";
                break;
            case ST_REDDEDILDI_IPTAL:
                s = "Reddedildi/İptal";
                break;
            case ST_TAKIPTE:
                s = "Takipte";
                break;
            case ST_YENI:
                s = "Yeni";
                break;
            default:
                s = "";
                break;
        }

        return s;
    }

    // Any unrecognised text maps to ST_KONTOR_ALDI.
    public static byte convertStatusToByte(String status) {
        byte durum = status.equals("Yeni") ? ST_YENI
                : status.equals("Cevap Bekleniyor") ? ST_CEVAP_BEKLENIYOR
                        : status.equals("Reddedildi/İptal") ? ST_REDDEDILDI_IPTAL
                                : status.equals("Takipte") ? ST_TAKIPTE : ST_KONTOR_ALDI;

        return durum;
    }

    /**
     * Takes an int, so the byte status widens without change. With no default branch, an unknown
     * code leaves bgcolor as it was, while ST_YENI clears it to the empty string.
     */
    private void convertStateToBackgroundColor(int state) {
        switch (state) {
            case ST_YENI:
                setBgcolor("");
                break;
            case ST_CEVAP_BEKLENIYOR:
                setBgcolor("#FF00FF");
                break;
            case ST_KONTOR_ALDI:
                setBgcolor("#00FF00");
                break;
            case ST_TAKIPTE:
                setBgcolor("#0000FF");
                break;
            case ST_REDDEDILDI_IPTAL:
                setBgcolor("#FF0000");
                break;
        }
    }

}
