package ms.fw.base.client.login;

import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.user.client.rpc.AsyncCallback;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.BaseRegistry;
import ms.fw.base.client.model.SessionMD;

/**
 * The login dialog's base: it hands a session chosen at login to the client and the server side.
 */
public class BaseLoginDialog extends Dialog {

	/**
	 * Makes the session the current one: the server side checks it with the login server and
	 * keeps it, then BaseRegistry.getToken gives its token.
	 */
	public void registerTokenToServerSide(final SessionMD md) {
		BaseRegistry.getBaseService().registerToken(md, new AsyncCallback<SessionMD>() {
			public void onSuccess(SessionMD session) {
				BaseRegistry.setSession(session);
				hide();
				MessageBox.info("Giriş", "<b>" + md.getUsername() + "</b> sistemine giriş yapıldı.", null);
			}

			public void onFailure(Throwable caught) {
				BaseController.handleException(caught);
			}
		});
	}
}
