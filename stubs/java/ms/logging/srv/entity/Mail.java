/*
 * STAND-IN for the maker's logging service entity (see LogService): a mail account's credentials.
 */
package ms.logging.srv.entity;

import java.io.Serializable;

public class Mail implements Serializable {
	private final String user;
	private final String pwd;

	public Mail(String user, String pwd) {
		this.user = user;
		this.pwd = pwd;
	}

	public String getUser() {
		return user;
	}

	public String getPwd() {
		return pwd;
	}
}
