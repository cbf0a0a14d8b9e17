/*
 * STAND-IN: replaces the maker's HTTP services that are not in this repository (the login server
 * under /loginsrv/ and /register/, the SMS gateway under /smsgw-ws/, the SMS server under
 * /smssrv/) and Sippy's XML-RPC API (/xmlapi/xmlapi) with one small in-memory program on
 * com.sun.net.httpserver. It keeps real state (users, sessions, files) seeded from a
 * data file; it is not the maker's server.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	private static Logger logger = Logger.getLogger(StandInServer.class);

	static final Gson gson = new Gson();

	/** One request: the operation (last path segment), its parameters and its raw body. */
	static class Call {
		String op;
		Map<String, String> params = new HashMap<String, String>();
		String body;
		String ip;
		/** The browser session (cookie LOGINSRVSESSION) of the login server's web calls. */
		String session;

		String get(String name) {
			return params.get(name);
		}
	}

	interface Service {
		String handle(Call call) throws Exception;
	}

	private final HttpServer server;
	final LoginServer login;
	final SmsServer sms;
	final GatewayServer gateway;
	final SippyServer sippy;

	/**
	 * @param seed JSON seed file (users, e-invoice users, envelopes)
	 * @param dataDir folder that holds the files the SMS server reads
	 */
	public StandInServer(int port, File seed, File dataDir) throws Exception {
		JsonObject data;
		Reader reader = new FileReader(seed, StandardCharsets.UTF_8);
		try {
			data = gson.fromJson(reader, JsonObject.class);
		} finally {
			reader.close();
		}
		login = new LoginServer(data, dataDir);
		sms = new SmsServer(data, dataDir);
		gateway = new GatewayServer(login);
		sippy = new SippyServer(data);
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/loginsrv/", handler(login));
		server.createContext("/loginsrv/kaptcha.jpg", login.dialogs.captcha(4));
		server.createContext("/loginsrv/jcaptcha.jpg", login.dialogs.captcha(7));
		server.createContext("/register/", handler(login));
		server.createContext("/smssrv/", handler(sms));
		server.createContext("/smsgw-ws/", handler(gateway));
		server.createContext("/xmlapi/", handler(sippy));
	}

	public void start() {
		server.start();
		logger.info("stand-in server on http://127.0.0.1:" + getPort() + "/");
	}

	public void stop() {
		server.stop(0);
	}

	/** An SMS the stand-in sends, logged as a gateway would deliver it, so its code can be read. */
	static void sms(String gsm, String text) {
		logger.info("SMS to " + gsm + ": " + text);
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	private static HttpHandler handler(final Service service) {
		return new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String reply;
				try {
					Call call = new Call();
					String path = ex.getRequestURI().getPath();
					call.op = path.substring(path.lastIndexOf('/') + 1);
					call.ip = ex.getRemoteAddress().getAddress().getHostAddress();
					call.body = read(ex.getRequestBody());
					call.session = session(ex);
					parse(ex.getRequestURI().getRawQuery(), call.params);
					String type = ex.getRequestHeaders().getFirst("Content-Type");
					boolean form = type != null && type.startsWith("application/x-www-form-urlencoded");
					if (form)
						parse(call.body, call.params);
					synchronized (StandInServer.class) {
						reply = service.handle(call);
					}
					// the Android app's form POSTs read the error text plain, not JSON-quoted; the
					// framework's authjson form, which names no client, reads it JSON-quoted
					boolean plain = form && !(call.op.equals("authjson") && call.get("name") == null);
					if (plain && reply != null && reply.startsWith("Exception: \""))
						reply = "Exception: " + gson.fromJson(reply.substring(11), String.class);
					// the GWT dialogs' JSONP calls: callback(json), or failure("ExceptionName: ...")
					if (call.get("callback") != null && reply != null) {
						if (reply.startsWith("Exception: ")) {
							String text = reply.substring(11);
							reply = call.get("failure") + "(" + (text.startsWith("\"") ? text : gson.toJson(text)) + ");";
						} else {
							boolean json = reply.equals("null") || reply.startsWith("{") || reply.startsWith("[") || reply.startsWith("\"");
							reply = call.get("callback") + "(" + (json ? reply : gson.toJson(reply)) + ");";
						}
					}
				} catch (Exception e) {
					logger.warn("stand-in call failed: " + ex.getRequestURI(), e);
					reply = exception(e.getClass().getSimpleName(), e.getMessage());
				}
				byte[] bytes = (reply == null ? "null" : reply).getBytes(StandardCharsets.UTF_8);
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		};
	}

	static final String SESSION_COOKIE = "LOGINSRVSESSION";

	static String session(HttpExchange ex) {
		String cookies = ex.getRequestHeaders().getFirst("Cookie");
		if (cookies != null) {
			for (String c : cookies.split(";\\s*")) {
				if (c.startsWith(SESSION_COOKIE + "="))
					return c.substring(SESSION_COOKIE.length() + 1);
			}
		}
		return null;
	}

	static void parse(String query, Map<String, String> params) {
		if (query == null || query.length() == 0)
			return;
		for (String pair : query.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static String read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toString(StandardCharsets.UTF_8);
	}

	/** The login server's error reply: the prefix and a JSON-quoted "Name: message". */
	static String exception(String name, String message) {
		return "Exception: " + gson.toJson(message == null ? name : name + ": " + message);
	}

	/** Usage: StandInServer [port] [seed.json] [data folder] */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File seed = new File(args.length > 1 ? args[1] : "stubs/standin-seed.json");
		File dataDir = new File(args.length > 2 ? args[2] : "stubs/data");
		StandInServer server = new StandInServer(port, seed, dataDir);
		server.start();
		System.out.println("Stand-in server listening on http://127.0.0.1:" + server.getPort() + "/ (data: " + dataDir + ")");
	}
}
