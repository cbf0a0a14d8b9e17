/*
 * Holds one invoice record for a user: the id, unvan, vd and vn, two sets of place fields (il and
 * ilce, and fatil and fatilce), two addresses, a note, a state byte and a last-update time. The
 * constructor takes all fields at once, and each can be replaced through its setter. It does not
 * implement Serializable.
 */
package ms.fw.vo;

import java.util.Date;

public class InvoiceVO {
    int idinvoice;
    String username;
    String unvan;
    String vd;
    String vn;
    String il;
    String ilce;
    String fataddress;
    String kargoAddress;
    String fatil;
    String fatilce;
    String aciklama;
    /**
     * Meant to hold ST_ONAY_BEKLIYOR (0) or ST_ONAYLANDI (1), but the constructor and setState
     * accept any byte.
     */
    byte state;
    Date lastupdate;

    /**
     * The two state codes. No other values are declared, and nothing here maps them to text.
     */
    public static final byte ST_ONAY_BEKLIYOR = 0;
    public static final byte ST_ONAYLANDI = 1;

    /**
     * Takes all fourteen fields in this fixed order. Swapping two String arguments still compiles,
     * but stores them in the wrong fields.
     */
    public InvoiceVO(int idinvoice, String username, String unvan, String vd,
                     String vn, String il, String ilce, String fataddress,
                     String kargoAddress, String fatil, String fatilce, String aciklama,
                     byte state, Date lastupdate) {
        this.idinvoice = idinvoice;
        this.username = username;
        this.unvan = unvan;
        this.vd = vd;
        this.vn = vn;
        this.il = il;
        this.ilce = ilce;
        this.fataddress = fataddress;
        this.kargoAddress = kargoAddress;
        this.fatil = fatil;
        this.fatilce = fatilce;
        this.aciklama = aciklama;
        this.state = state;
        this.lastupdate = lastupdate;
    }

    public int getIdinvoice() {
        return idinvoice;
    }

    public void setIdinvoice(int idinvoice) {
        this.idinvoice = idinvoice;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUnvan() {
        return unvan;
    }

    public void setUnvan(String unvan) {
        this.unvan = unvan;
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

    public String getFataddress() {
        return fataddress;
    }

    public void setFataddress(String fataddress) {
        this.fataddress = fataddress;
    }

    public String getKargoAddress() {
        return kargoAddress;
    }

    public void setKargoAddress(String kargoAddress) {
        this.kargoAddress = kargoAddress;
    }

    public String getFatil() {
        return fatil;
    }

    public void setFatil(String fatil) {
        this.fatil = fatil;
    }

    public String getFatilce() {
        return fatilce;
    }

    public void setFatilce(String fatilce) {
        this.fatilce = fatilce;
    }

    public String getAciklama() {
        return aciklama;
    }

    public void setAciklama(String aciklama) {
        this.aciklama = aciklama;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    /**
     * Stores the Date reference itself, so later changes to that same Date object also change this
     * record's lastupdate.
     */
    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }


}
