package ms.fw.session;

import java.io.Serializable;

/**
 * A session as the login server sends it. idsession is the token, "-1" for a passive account.
 */
public class SessionInfo implements Serializable {
	private String idsession;
	private String username;
	private Long aboneno;

	public String getIdsession() {
		return idsession;
	}

	public String getUsername() {
		return username;
	}

	public Long getAboneno() {
		return aboneno;
	}
}
