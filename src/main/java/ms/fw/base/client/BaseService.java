package ms.fw.base.client;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.ex.SessionTimeoutException;
import ms.fw.base.client.model.SessionMD;

/**
 * The base RPC service that ms.fw.server.BaseServlet serves.
 */
@RemoteServiceRelativePath("base")
public interface BaseService extends RemoteService {

	/** Makes the session the current one of this HTTP session, once the login server accepts it. */
	SessionMD registerToken(SessionMD session) throws SessionInvalidException, SessionTimeoutException;

	/** The current session with its new expire time, if the login server still accepts it. */
	SessionMD isSessionValid() throws SessionInvalidException, SessionTimeoutException;
}
