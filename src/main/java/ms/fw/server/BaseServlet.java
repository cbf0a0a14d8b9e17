package ms.fw.server;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

import ms.fw.base.client.BaseService;
import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.model.SessionMD;
import ms.fw.server.util.LoginServiceUtil;
import ms.fw.session.SessionInfo;

/**
 * Base of the GWT-RPC servlets. It serves BaseService: the session of the HTTP session, checked
 * with the login server. The application id is the servlet's init parameter appid.
 */
public class BaseServlet extends RemoteServiceServlet implements BaseService {

	/** How long a session lasts after the login server last accepted it. */
	private static final long SESSION_MILLIS = 30 * 60 * 1000L;

	/** The request this thread is serving. */
	public HttpServletRequest getTLR() {
		return getThreadLocalRequest();
	}

	public SessionMD registerToken(SessionMD session) {
		getTLR().getSession().setAttribute("token", session.getToken());
		return isSessionValid();
	}

	public SessionMD isSessionValid() {
		String token = (String) getTLR().getSession().getAttribute("token");
		if (token == null)
			throw new SessionInvalidException();
		SessionInfo info = LoginServiceUtil.authenticateWithTokenAndGetSession(token, getInitParameter("appid"), 0);
		if (info == null)
			throw new SessionInvalidException();
		return new SessionMD(info.getUsername(), token, new Date(System.currentTimeMillis() + SESSION_MILLIS), info.getAboneno());
	}
}
