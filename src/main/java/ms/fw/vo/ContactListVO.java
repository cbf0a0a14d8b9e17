/*
 * Bundles an auth token, an int app id, a group name and a list of ContactVO entries into one
 * serializable object. The list starts empty, so getContacts returns null only after
 * setContacts(null).
 */
package ms.fw.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ContactListVO implements Serializable {

    private String authToken;
    private List<ContactVO> contacts = new ArrayList();
    private String group;
    private int appid;

    public List<ContactVO> getContacts() {
        return contacts;
    }

    /**
     * Replaces the list by reference, so later changes to the caller's list also show here.
     */
    public void setContacts(List<ContactVO> contacts) {
        this.contacts = contacts;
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

    /**
     * Group is the group to which everyone should be in.
     */
    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

}
