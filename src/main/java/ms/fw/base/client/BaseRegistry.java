/*
 * Holds what the client library shares in static state: the generated icon bundle, the current
 * session set by the login dialog and cleared by logout, and one lazily created proxy for the base
 * RPC service.
 */
package ms.fw.base.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.resources.client.ClientBundle;
import com.google.gwt.resources.client.ImageResource;

import ms.fw.base.client.model.SessionMD;

/**
 * What the client library shares: its icons, the current session and the base RPC service.
 */
public class BaseRegistry {

	/**
	 * Each method maps to one image file under icons/, and GWT generates the implementation.
	 */
	public interface Icons extends ClientBundle {
		@Source("icons/refresh16.png")
		ImageResource refresh16();

		@Source("icons/clock.png")
		ImageResource clock();

		@Source("icons/old_clock.png")
		ImageResource old_clock();

		@Source("icons/ok24.png")
		ImageResource ok24();

		@Source("icons/cancel24.png")
		ImageResource cancel24();

		@Source("icons/key_go.png")
		ImageResource key_go();

		@Source("icons/lock.png")
		ImageResource lock();

		@Source("icons/next_yellow.png")
		ImageResource next_yellow();
	}

	/**
	 * GWT.create builds the icon bundle once, when the class loads.
	 */
	public static final Icons ICONS = GWT.create(Icons.class);

	private static SessionMD session;
	private static BaseServiceAsync baseService;

	public static String getToken() {
		// A missing session gives a null token, which BaseController.logout takes as a reason to
		// skip the server call.
		return session == null ? null : session.getToken();
	}

	public static void setSession(SessionMD current) {
		session = current;
	}

	public static BaseServiceAsync getBaseService() {
		// The proxy is made on first use and then reused by every later caller.
		if (baseService == null)
			baseService = GWT.create(BaseService.class);
		return baseService;
	}
}
