package ms.fw.base.client.model;

import com.extjs.gxt.ui.client.data.BaseModelData;
import com.google.gwt.user.client.rpc.IsSerializable;

/**
 * A user as the forgot-password wizard knows it: username and the e-mail and mobile number that
 * the login server keeps for it.
 */
public class UserMD extends BaseModelData implements IsSerializable {

	public UserMD() {
	}

	public UserMD(String username, String email, String gsmno) {
		set("username", username);
		set("email", email);
		set("gsm", gsmno);
	}

	public String getUsername() {
		return get("username");
	}

	public String getEmail() {
		return get("email");
	}

	public String getGsm() {
		return get("gsm");
	}
}
