/*
 * Describes one customer contact record: a contact person, a firm, several tracking dates, a type
 * code, a state code and free-form address, tax and note fields. The state code is the central
 * value: setState and the long constructor both derive statestr and bgcolorState from it through
 * two private switch methods, so the display text and colour stay matched to the code. setOthers
 * fills the remaining detail fields in one call and also routes its state through setState.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class TesterVO implements Serializable {

    /**
     * State codes 0 to 12; each has a label in convertStateString and a colour in
     * convertStateToBackgroundColor.
     */
    public static final byte ST_YENI = 0;
    public static final byte ST_ULASILAMADI = 1;
    public static final byte ST_OLUMSUZ = 2;
    public static final byte ST_OLUMLU = 3;
    public static final byte ST_SOZLESME = 4;
    public static final byte ST_KARARSIZ = 5;
    public static final byte ST_ALAKASIZ = 6;
    public static final byte ST_KONTORALDI = 7;
    public static final byte ST_PORTFOYDE = 8;
    public static final byte ST_TAAHHUT_VERDI = 9;
    public static final byte ST_ABONE_IPTAL = 10;
    public static final byte ST_OLUMSUZ_FIYAT = 11;
    public static final byte ST_TAKIPTE = 12;

    /**
     * Has no case in either switch, so setting it leaves statestr and bgcolorState at whatever
     * they held before.
     */
    public static final byte ST_GECERSIZ = -1;

    // Types.
    public static final byte TP_YENI_KAYIT = 0;
    public static final byte TP_KAYDOLMUS_KULLANMAMIS = 1;
    public static final byte TP_KAYDOLMUS_KULLANMIS = 2;
    public static final byte TP_KULLANMIS_SONRADAN_BIRAKMIS = 3;
    public static final byte TP_GALNORIX_REFERANSLI = 4;
    public static final byte TP_DOGRUDAN_SATIS = 5;
    public static final byte TP_ARANMAYACAK = 6;

    /**
     * Title labels; yetkiliunvani is a free string and is not checked against these.
     */
    public static final String UNVAN_VEKILI = "Vekili";
    public static final String UNVAN_YETKILI = "Yetkilisi";
    public static final String UNVAN_CALISANI = "Çalışanı";

    Integer idtester;

    Integer idhavuz;

    String username;

    String yetkiliname;

    String yetkiligsm;

    String yetkilitc;

    String yetkiliemail;

    String firmname;

    /**
     * Set by both the long constructor and setOthers, so a later setOthers call replaces the date
     * given at construction.
     */
    Date registerdate;

    Date havuzaeklenmetarihi;

    Date portfoybitistarihi;

    Date songorusmetarihi;

    byte type;

    /**
     * Methods in this class never change this field without also running the two converters,
     * either through setState or in the long constructor; assigning it any other way leaves
     * statestr and bgcolorState stale.
     */
    byte state;

    String crm;

    String aciklama;
    String city;
    String town;
    /**
     * This is kept as text. setOthers builds it from an Integer, and a null input stays null.
     */
    String birthyear;

    String kurumtype;
    String referans;
    String bayiname;

    Integer page;

    /**
     * Derived from state; only setState and the long constructor keep it current, and setStatestr
     * writes it without touching state.
     */
    String statestr;
    String bgcolorState;

    String vd;
    String vn;
    String adress;
    String yetkiliunvani;
    String phone;

    String temsilci;
    TebligatVO tg;

    List<PersonalContactVO> personalContactVOs;
    boolean onkayit;

    /**
     * Sets state through setState, so statestr and bgcolorState follow it. idtester, username and
     * the date fields other than registerdate are untouched.
     */
    public void setOthers(String aciklama, String city, String town, Integer birthyear, String kurumtype, String referans, byte state, String bayiname, Integer page, Date registerdate, String vd, String vn, String adress, String yetkilitc, String yetkiliunvani, String phone) {
        this.aciklama = aciklama;
        this.city = city;
        this.town = town;
        // String concatenation formats the Integer: 1980 gives "1980".
        this.birthyear = birthyear == null ? null : "" + birthyear;
        this.kurumtype = kurumtype;
        this.referans = referans;
        // Routed through setState rather than assigned, so a state of 3 here also sets statestr to
        // "Görüşüldü, Olumlu" and bgcolorState to "#00FFFF".
        setState(state);
        this.bayiname = bayiname;
        this.page = page;
        this.registerdate = registerdate;
        this.vd = vd;
        this.vn = vn;
        this.adress = adress;
        this.yetkilitc = yetkilitc;
        this.yetkiliunvani = yetkiliunvani;
        this.phone = phone;
    }

    /**
     * Sets only idtester to 0; state keeps the byte default 0, which is ST_YENI, but statestr and
     * bgcolorState stay null because setState is not called.
     */
    public TesterVO() {
        this.setIdtester(0);
    }

    /**
     * idtester is not a parameter and stays null here. The derived fields are filled from state
     * after all assignments, by the same two calls that setState makes.
     */
    public TesterVO(Integer idhavuz, String username, String yetkiliname, String yetkiligsm, String yetkilitc, String yetkiliemail, String firmname, Date registerdate, Date havuzaeklenmetarihi, Date portfoybitistarihi, Date songorusmetarihi, byte type, byte state, String crm) {
        this.idhavuz = idhavuz;
        this.username = username;
        this.yetkiliname = yetkiliname;
        this.yetkiligsm = yetkiligsm;
        this.yetkilitc = yetkilitc;
        this.yetkiliemail = yetkiliemail;
        this.firmname = firmname;
        this.registerdate = registerdate;
        this.havuzaeklenmetarihi = havuzaeklenmetarihi;
        this.portfoybitistarihi = portfoybitistarihi;
        this.songorusmetarihi = songorusmetarihi;
        this.type = type;
        this.state = state;
        this.crm = crm;

        convertStateString(state);
        convertStateToBackgroundColor(state);
    }

    public Integer getIdtester() {
        return idtester;
    }

    public void setIdtester(Integer idtester) {
        this.idtester = idtester;
    }

    public Integer getIdhavuz() {
        return idhavuz;
    }

    public void setIdhavuz(Integer idhavuz) {
        this.idhavuz = idhavuz;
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

    public String getYetkilitc() {
        return yetkilitc;
    }

    public void setYetkilitc(String yetkilitc) {
        this.yetkilitc = yetkilitc;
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

    public Date getRegisterdate() {
        return registerdate;
    }

    public void setRegisterdate(Date registerdate) {
        this.registerdate = registerdate;
    }

    public Date getHavuzaeklenmetarihi() {
        return havuzaeklenmetarihi;
    }

    public void setHavuzaeklenmetarihi(Date havuzaeklenmetarihi) {
        this.havuzaeklenmetarihi = havuzaeklenmetarihi;
    }

    public Date getPortfoybitistarihi() {
        return portfoybitistarihi;
    }

    public void setPortfoybitistarihi(Date portfoybitistarihi) {
        this.portfoybitistarihi = portfoybitistarihi;
    }

    public Date getSongorusmetarihi() {
        return songorusmetarihi;
    }

    public void setSongorusmetarihi(Date songorusmetarihi) {
        this.songorusmetarihi = songorusmetarihi;
    }

    public byte getType() {
        return type;
    }

    /**
     * Stores the code as given; nothing checks it against the TP_ codes 0 to 6.
     */
    public void setType(byte type) {
        this.type = type;
    }

    public byte getState() {
        return state;
    }

    /**
     * The order of the two helper calls does not matter, since both read only the argument. A
     * value outside 0 to 12, such as ST_GECERSIZ, changes state but leaves the previous label and
     * colour in place.
     */
    public void setState(byte state) {
        this.state = state;
        convertStateString(state);
        convertStateToBackgroundColor(state);
    }

    /**
     * Takes an int, so the byte widens unchanged; state 7 gives "#00FF00" and state 12 gives
     * "yellow". ST_ULASILAMADI and ST_PORTFOYDE map to the same value, so the colour alone does
     * not tell those two states apart.
     */
    private void convertStateToBackgroundColor(int state) {
        switch (state) {
            case ST_YENI:
                setBgcolorState("gray");
                break;
            case ST_ULASILAMADI:
                setBgcolorState("#FF00FF");
                break;
            case ST_OLUMSUZ:
                setBgcolorState("red");
                break;
            case ST_OLUMLU:
                setBgcolorState("#00FFFF");
                break;
            case ST_SOZLESME:
                setBgcolorState("#9ACD32");
                break;
            case ST_KARARSIZ:
                setBgcolorState("#DEB887");
                break;
            case ST_ALAKASIZ:
                setBgcolorState("#B22222");
                break;
            case ST_KONTORALDI:
                setBgcolorState("#00FF00"); // Green
                break;
            case ST_PORTFOYDE:
                setBgcolorState("#FF00FF");
                break;
            case ST_TAAHHUT_VERDI:
                setBgcolorState("#9999FF");
                break;
            case ST_ABONE_IPTAL:
                setBgcolorState("#DCDCDC");
                break;
            case ST_OLUMSUZ_FIYAT:
                setBgcolorState("#CC3333");
                break;
            case ST_TAKIPTE:
                setBgcolorState("yellow");
                break;
        }
    }

    /**
     * Sets the label for states 0 to 12, for example 9 gives "Taahhüt verdi"; with no default
     * branch, any other code is ignored rather than clearing statestr.
     */
    private void convertStateString(byte state) {
        switch (state) {
            case ST_YENI:
                setStatestr("Yeni");
                break;
            case ST_ULASILAMADI:
                setStatestr("Arandı Ulaşılamadı");
                break;
            case ST_OLUMSUZ:
                setStatestr("Görüşüldü, Olumsuz");
                break;
            case ST_OLUMLU:
                setStatestr("Görüşüldü, Olumlu");
                break;
            case ST_SOZLESME:
                setStatestr("Sözleşme Alındı");
                break;
            case ST_KARARSIZ:
                setStatestr("Görüşüldü, Kararsız");
                break;
            case ST_ALAKASIZ:
                setStatestr("Alakasız");
                break;
            case ST_KONTORALDI:
                setStatestr("Kontör Aldı");
                break;
            case ST_PORTFOYDE:
                setStatestr("Portföyde");
                break;
            case ST_TAAHHUT_VERDI:
                setStatestr("Taahhüt verdi");
                break;
            case ST_ABONE_IPTAL:
                setStatestr("Abone iptal");
                break;
            case ST_OLUMSUZ_FIYAT:
                setStatestr("Olumsuz-Fiyat");
                break;
            case ST_TAKIPTE:
                setStatestr("Takipte");
                break;
        }
    }

    public String getCrm() {
        return crm;
    }

    public void setCrm(String crm) {
        this.crm = crm;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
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

    public String getBirthyear() {
        return birthyear;
    }

    /**
     * Accepts any text, unlike setOthers, which stores only null or the decimal form of an
     * Integer.
     */
    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public String getKurumtype() {
        return kurumtype;
    }

    public void setKurumtype(String kurumtype) {
        this.kurumtype = kurumtype;
    }

    public String getReferans() {
        return referans;
    }

    public void setReferans(String referans) {
        this.referans = referans;
    }

    public String getBayiname() {
        return bayiname;
    }

    public void setBayiname(String bayiname) {
        this.bayiname = bayiname;
    }

    public Integer getPage() {
        return page;
    }

    public void setPage(Integer page) {
        this.page = page;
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

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getYetkiliunvani() {
        return yetkiliunvani;
    }

    public void setYetkiliunvani(String yetkiliunvani) {
        this.yetkiliunvani = yetkiliunvani;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTemsilci() {
        return temsilci;
    }

    public void setTemsilci(String temsilci) {
        this.temsilci = temsilci;
    }

    public String getStatestr() {
        return statestr;
    }

    /**
     * Writes the label without changing state; the next setState or setOthers call replaces it.
     */
    public void setStatestr(String statestr) {
        this.statestr = statestr;
    }

    public String getBgcolorState() {
        return bgcolorState;
    }

    /**
     * Writes the colour without changing state; the next setState or setOthers call replaces it.
     */
    public void setBgcolorState(String bgcolorState) {
        this.bgcolorState = bgcolorState;
    }

    public List<PersonalContactVO> getPersonalContactVOs() {
        return personalContactVOs;
    }

    public void setPersonalContactVOs(List<PersonalContactVO> personalContactVOs) {
        this.personalContactVOs = personalContactVOs;
    }

    public TebligatVO getTg() {
        return tg;
    }

    public void setTg(TebligatVO tg) {
        this.tg = tg;
    }

    public boolean isOnkayit() {
        return onkayit;
    }

    public void setOnkayit(boolean onkayit) {
        this.onkayit = onkayit;
    }
}
