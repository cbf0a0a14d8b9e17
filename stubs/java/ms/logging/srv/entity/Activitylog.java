/*
 * STAND-IN for the maker's logging service entity (see LogService): one activity log entry.
 */
package ms.logging.srv.entity;

import java.io.Serializable;

public class Activitylog implements Serializable {
	private String username;
	private String action;
	private String subusername;
	private String ip;
	private String application;

	public Activitylog(String username, String action) {
		this.username = username;
		this.action = action;
	}

	public String getUsername() {
		return username;
	}

	public String getAction() {
		return action;
	}

	public String getSubusername() {
		return subusername;
	}

	public void setSubusername(String subusername) {
		this.subusername = subusername;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public String getApplication() {
		return application;
	}

	public void setApplication(String application) {
		this.application = application;
	}
}
