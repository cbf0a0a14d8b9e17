/*
 * Asynchronous form of BaseService: each call returns at once, and its result or exception arrives
 * in the callback.
 */
package ms.fw.base.client;

import com.google.gwt.user.client.rpc.AsyncCallback;

import ms.fw.base.client.model.SessionMD;

public interface BaseServiceAsync {

	void registerToken(SessionMD session, AsyncCallback<SessionMD> callback);

	void isSessionValid(AsyncCallback<SessionMD> callback);
}
