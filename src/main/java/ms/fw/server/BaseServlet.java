package ms.fw.server;

import javax.servlet.http.HttpServletRequest;

import com.google.gwt.user.server.rpc.RemoteServiceServlet;

/**
 * Base of the GWT-RPC servlets.
 */
public class BaseServlet extends RemoteServiceServlet {

	/** The request this thread is serving. */
	public HttpServletRequest getTLR() {
		return getThreadLocalRequest();
	}
}
