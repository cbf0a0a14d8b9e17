/*
 * Gathers the fields of one bulk message: text, originator, charset, auth token and app id, plus
 * three recipient lists (contacts, group ids and number ids) and two optional times. The
 * constructor sets only the four scalar values. Charset starts as Charset.DEFAULT and each list
 * starts empty, so the add methods can be called at once.
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ms.fw.sms.Charset;

public class MobileBulkVO implements Serializable {

    private String msg;
    private String originator;
    private Charset charset = Charset.DEFAULT;
    private List<ContactVO> contacts = new ArrayList();
    private List<Integer> idgroups = new ArrayList();
    private List<Integer> idnumberList = new ArrayList();
    /**
     * Both times stay null unless their setters are called.
     */
    private Date endtime;
    private Date duetime;
    private String authToken;
    private int appid;

    public MobileBulkVO(String msg, String originator, String authToken, int appid) {
        super();
        this.msg = msg;
        this.originator = originator;
        this.authToken = authToken;
        this.appid = appid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOriginator() {
        return originator;
    }

    public void setOriginator(String originator) {
        this.originator = originator;
    }

    public Date getEndtime() {
        return endtime;
    }

    public void setEndtime(Date endtime) {
        this.endtime = endtime;
    }

    public Date getDuetime() {
        return duetime;
    }

    public void setDuetime(Date duetime) {
        this.duetime = duetime;
    }

    public Charset getCharset() {
        return charset;
    }

    public void setCharset(Charset charset) {
        this.charset = charset;
    }

    public List<ContactVO> getContacts() {
        return contacts;
    }

    /**
     * Replaces the list by reference, so addContact then appends to the caller's list. After
     * setContacts(null), addContact throws NullPointerException.
     */
    public void setContacts(List<ContactVO> contacts) {
        this.contacts = contacts;
    }

    public List<Integer> getIdgroups() {
        return idgroups;
    }

    public void setIdgroups(List<Integer> idgroups) {
        this.idgroups = idgroups;
    }

    public String getAuthToken() {
        return authToken;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public int getAppid() {
        return appid;
    }

    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void addContact(ContactVO contactVO) {
        this.contacts.add(contactVO);
    }

    /**
     * The int is boxed to an Integer, and duplicates are kept because the list does not check for
     * them.
     */
    public void addIdGroup(int id) {
        this.idgroups.add(id);
    }

    public void setIdnumberList(List<Integer> idnumberList) {
        this.idnumberList = idnumberList;
    }

    public List<Integer> getIdnumberList() {
        return idnumberList;
    }

    /**
     * Appends to idnumberList the same way addIdGroup appends to idgroups.
     */
    public void addIdNumberList(int id) {
        this.idnumberList.add(id);
    }
}
