package standin;

import java.io.File;

/**
 * Starts one stand-in server per test JVM on a free port and points the clients' settings at it
 * before any client class reads them.
 */
public class StandInFixture {

	private static StandInServer server;

	public static synchronized StandInServer start() throws Exception {
		if (server == null) {
			File data = new File("target/standin-data");
			data.mkdirs();
			server = new StandInServer(0, new File("stubs/standin-seed.json"), data);
			server.start();
			String base = "http://127.0.0.1:" + server.getPort();
			System.setProperty("loginservice.host", base + "/loginsrv/");
			System.setProperty("loginservice.register", base + "/register/");
			System.setProperty("smsservice.host", base + "/smssrv/");
			System.setProperty("galnorix.login.host", base + "/loginsrv/");
			System.setProperty("sippy.api.url", base + "/xmlapi/xmlapi");
			System.setProperty("galnorix.gateway.host", base + "/smsgw-ws/");
		}
		return server;
	}

	public static File dataDir() {
		return new File("target/standin-data");
	}

	/** The SMS code the stand-in sent to a number while registering it. */
	public static String smsCode(String gsm) {
		return server.login.onayCodes.get(gsm);
	}

	/** The text of the last captcha image a browser session (cookie LOGINSRVSESSION) got. */
	public static String captcha(String session) {
		return server.login.dialogs.captchas.get(session);
	}

	/** The password-reset code the login server sent the user by SMS. */
	public static String resetCode(String username) {
		return server.login.dialogs.resetCodes.get(username);
	}

	/** How many sessions of the user the login server holds. */
	public static int sessionCount(String username) {
		int count = 0;
		for (LoginServer.Session s : server.login.sessions.values())
			count += s.username.equals(username) ? 1 : 0;
		return count;
	}

	/** What the login server would have mailed or recorded (e.g. "rtandrdapp demo never"). */
	public static java.util.List<String> outbox() {
		return server.login.outbox;
	}
}
