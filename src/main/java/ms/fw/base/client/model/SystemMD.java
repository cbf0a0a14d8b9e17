/*
 * Carries one system record (idsystem, username, aboneno, label, host) as GXT model properties,
 * and implements IsSerializable so GWT RPC can send it between client and server.
 */
package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

public class SystemMD extends BaseModelData implements IsSerializable {

	public SystemMD() {
	}

	/**
	 * Sets every property at once. The no-argument constructor is what RPC deserialization needs;
	 * it leaves all properties unset, so the getters return null.
	 */
	public SystemMD(String idsystem, String username, String aboneno,
			String label, String host) {
		setIdsystem(idsystem);
		setUsername(username);
		setAboneno(aboneno);
		setLabel(label);
		setHost(host);
	}

	public String getIdsystem() {
		return get("idsystem");
	}

	public void setIdsystem(String idsystem) {
		set("idsystem", idsystem);
	}

	public String getUsername() {
		return get("username");
	}

	public void setUsername(String username) {
		set("username", username);
	}

	public String getAboneno() {
		return get("aboneno");
	}

	public void setAboneno(String aboneno) {
		set("aboneno", aboneno);
	}
	public String getLabel() {
		return get("label");
	}

	public void setLabel(String label) {
		set("label", label);
	}
	public String getHost() {
		return get("host");
	}

	public void setHost(String host) {
		set("host", host);
	}

}
