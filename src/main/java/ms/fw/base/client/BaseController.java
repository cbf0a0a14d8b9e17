package ms.fw.base.client;

import java.util.Date;

import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.google.gwt.http.client.UrlBuilder;
import com.google.gwt.jsonp.client.JsonpRequestBuilder;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.rpc.AsyncCallback;

import ms.fw.base.client.ex.SessionDuplicateException;
import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.login.SessionTimeoutDialog;
import ms.fw.base.client.util.GWTHttpUtil;
import ms.fw.base.client.util.JsonStringExConverter;

/**
 * Session handling and error reporting shared by the client library's dialogs.
 */
public class BaseController {

	/** How long before the session ends the timeout dialog opens: its own countdown. */
	private static final long WARNING_MILLIS = 5 * 60 * 1000L;

	private Timer sessionTimer;

	/**
	 * Re-arms the timer that opens the session-timeout dialog before the session expires.
	 */
	public void updateTimer(Date expireTime) {
		if (sessionTimer != null)
			sessionTimer.cancel();
		sessionTimer = new Timer() {
			public void run() {
				new SessionTimeoutDialog(BaseController.this);
			}
		};
		long delay = expireTime == null ? 0 : expireTime.getTime() - new Date().getTime() - WARNING_MILLIS;
		sessionTimer.schedule((int) Math.max(delay, 1));
	}

	/** Ends the session at the login server, forgets it here and starts the page again. */
	public static void logout() {
		String token = BaseRegistry.getToken();
		BaseRegistry.setSession(null);
		if (token == null) {
			reloadPage();
			return;
		}
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("logout");
		url.setParameter("token", token);
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestString(url.buildString(), new AsyncCallback<String>() {
			public void onSuccess(String result) {
				reloadPage();
			}

			public void onFailure(Throwable caught) {
				reloadPage();
			}
		});
	}

	public static void reloadPage() {
		Window.Location.reload();
	}

	/**
	 * An RPC exception, or a JSONP failure whose message starts with the exception's name. An
	 * ended session is reported and the page starts again; anything else is shown.
	 */
	public static void handleException(Throwable caught) {
		Throwable exc = convert(caught);
		if (exc instanceof SessionInvalidException || exc instanceof SessionDuplicateException) {
			MessageBox.alert("Oturum", exc.getMessage() + "<br>Lütfen yeniden giriş yapınız.", new Listener<MessageBoxEvent>() {
				public void handleEvent(MessageBoxEvent be) {
					reloadPage();
				}
			});
		} else
			showErrorBox(exc);
	}

	public static void showErrorBox(Throwable caught) {
		MessageBox.alert("Hata", convert(caught).getMessage(), null);
	}

	/** A message naming a known exception becomes that exception; others stay as they are. */
	private static Throwable convert(Throwable caught) {
		if (caught.getMessage() == null)
			return caught;
		RuntimeException known = JsonStringExConverter.getException(caught.getMessage());
		return known.getClass() == RuntimeException.class ? caught : known;
	}
}
