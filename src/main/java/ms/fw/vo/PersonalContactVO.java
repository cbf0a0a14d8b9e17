/*
 * Holds one contact person's details: id, name, pozisyon, email, ceptel, dahili, a durum byte,
 * direkHat, kartvizit, update date, a nullable Long tcno, dogumTarihi and bireyselUsername. The
 * three constructors fill different subsets of these fields. Anything a constructor leaves out
 * stays null, or 0 for durum, until its setter is called.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.Date;

public class PersonalContactVO implements Serializable {

    Integer idPersonalContact;
    String name; //Yetkili ismi
    String pozisyon;
    String email;
    String ceptel;
    String dahili;
    byte durum; //çalışıyor -> 0, ayrıldı -> 1
    String direkHat;
    String kartvizit;
    Date updatedate; //son güncelleme tarihi
    /**
     * Long rather than long, so a missing value is null instead of 0.
     */
    Long tcno;
    Date dogumTarihi;
    String bireyselUsername;
    
    /**
     * Codes for durum. A constructor that does not take durum leaves it at 0, which equals
     * DR_CALISIYOR.
     */
    public final static byte DR_CALISIYOR = 0;
    public final static byte DR_AYRILDI = 1;

    /**
     * Sets all thirteen fields in the listed order and stores each argument as given.
     */
    public PersonalContactVO(Integer idPersonalContact, String name,
            String pozisyon, String email, String ceptel, String dahili,
            byte durum, String direkHat,String kartvizit,
            Date updatedate,Long tcno, Date dogumTarihi, String bireyselUsername) {
        this.idPersonalContact = idPersonalContact;
        this.name = name;
        this.pozisyon = pozisyon;
        this.email = email;
        this.ceptel = ceptel;
        this.dahili = dahili;
        this.durum = durum;
        this.direkHat = direkHat;
        this.kartvizit = kartvizit;
        this.updatedate = updatedate;
        this.tcno = tcno;
        this.dogumTarihi = dogumTarihi;
        this.bireyselUsername = bireyselUsername;
    }

    /**
     * Sets only name and ceptel, through their setters. Every other field keeps its default, so
     * durum reads as DR_CALISIYOR.
     */
    public PersonalContactVO(String yetkili, String yetkiligsm) {
        super();
        setName(yetkili);
        setCeptel(yetkiligsm);
    }
    
    /**
     * The int id is boxed into the Integer field, so this constructor never leaves
     * idPersonalContact null. Email, the dates, tcno and the other strings stay null.
     */
    public PersonalContactVO(int idPersonalContact, String name,
    		String ceptel, byte durum, String pozisyon) {
		this.idPersonalContact = idPersonalContact;
		this.name = name;
		this.ceptel = ceptel;
		this.durum = durum;
		this.pozisyon = pozisyon;
	}

	public Integer getIdPersonalContact() {
        return idPersonalContact;
    }

    public void setIdPersonalContact(Integer idPersonalContact) {
        this.idPersonalContact = idPersonalContact;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPozisyon() {
        return pozisyon;
    }

    public void setPozisyon(String pozisyon) {
        this.pozisyon = pozisyon;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCeptel() {
        return ceptel;
    }

    public void setCeptel(String ceptel) {
        this.ceptel = ceptel;
    }

    public String getDahili() {
        return dahili;
    }

    public void setDahili(String dahili) {
        this.dahili = dahili;
    }

    public byte getDurum() {
        return durum;
    }

    /**
     * Any byte is accepted; only 0 and 1 have named constants.
     */
    public void setDurum(byte durum) {
        this.durum = durum;
    }

    public String getDirekHat() {
        return direkHat;
    }

    public void setDirekHat(String direkHat) {
        this.direkHat = direkHat;
    }

    public String getKartvizit() {
        return kartvizit;
    }

    public void setKartvizit(String kartvizit) {
        this.kartvizit = kartvizit;
    }

    public Date getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(Date updatedate) {
        this.updatedate = updatedate;
    }

    public Long getTcno() {
        return tcno;
    }

    /**
     * Null is allowed and marks an absent value.
     */
    public void setTcno(Long tcno) {
        this.tcno = tcno;
    }

    public Date getDogumTarihi() {
        return dogumTarihi;
    }

    public void setDogumTarihi(Date dogumTarihi) {
        this.dogumTarihi = dogumTarihi;
    }

    public String getBireyselUsername() {
        return bireyselUsername;
    }

    public void setBireyselUsername(String bireyselUsername) {
        this.bireyselUsername = bireyselUsername;
    }

}
