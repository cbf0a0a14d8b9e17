/*
 * Describes a SIP user for GXT widgets and keeps every field in the BaseModelData property map
 * under a string key, so stores and templates read values by those key names. The constructors
 * fill different subsets of fields: name and status for a presence entry, or SIP id, password and
 * host for a connection. A third constructor fills a full profile without the host. A user can
 * also carry a list of other SipuserMD entries under one key.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;

import java.util.List;

public class SipuserMD extends BaseModelData {

	/**
	 * The status constants hold the display text itself rather than a code.
	 */
	public static final String ST_ONLINE = "Çevrimiçi";
	public static final String ST_OFFLINE = "Çevrimdışı";
	public static final String ST_BUSY = "Meşgul";

	public SipuserMD() {
	}

	public SipuserMD(String name, String status) {
		setName(name);
		setStatus(status);
	}

	public SipuserMD(String sipid, String sippwd, String host) {
		setSipid(sipid);
		setSippwd(sippwd);
		setHost(host);
	}

	public SipuserMD(String sipid, String sippwd, String name, String image,
			String status, String department) {
		setSipid(sipid);
		setSippwd(sippwd);
		setName(name);
		setImage(image);
		setStatus(status);
		setDepartment(department);
	}

	public String getSipid() {
		return get("sipid");
	}

	public void setSipid(String sipid) {
		set("sipid", sipid);
	}

	public String getSippwd() {
		return get("sippwd");
	}

	public void setSippwd(String sippwd) {
		set("sippwd", sippwd);
	}

	public String getStatus() {
		return get("status");
	}

	public void setStatus(String status) {
		set("status", status);
	}
	public String getImage() {
		return get("image");
	}

	public void setImage(String image) {
		set("image", image);
	}

	public String getName() {
		return get("name");
	}

	public void setName(String name) {
		set("name", name);
	}
	public String getDepartment() {
		return get("department");
	}

	public void setDepartment(String department) {
		set("department", department);
	}
	public String getHost() {
		return get("host");
	}

	public void setHost(String host) {
		set("host", host);
	}

	public void setDepartmentsAndStates(List<SipuserMD> departmentsAndStates) {
		set("departmentsAndStates", departmentsAndStates);
	}

	public List<SipuserMD> getDepartmentsAndStates() {
		// The cast to List is checked at run time, so a value of another type set under this key
		// throws ClassCastException here.
		return (List<SipuserMD>) get("departmentsAndStates");
	}

}
