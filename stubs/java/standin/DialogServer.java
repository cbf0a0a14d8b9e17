/*
 * STAND-IN: the login server's JSONP calls of the GWT dialogs (system selection, password change,
 * the forgot-password wizard) and its captcha images, kept per browser session. State lives in
 * LoginServer's users and sessions.
 */
package standin;

import java.awt.image.BufferedImage;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;

import javax.imageio.ImageIO;

import com.google.code.kaptcha.impl.DefaultKaptcha;
import com.google.code.kaptcha.util.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

class DialogServer {
	private final LoginServer login;
	/** browser session: the text of its last captcha image */
	final Map<String, String> captchas = new HashMap<String, String>();
	/** username: the password-reset code sent by SMS */
	final Map<String, String> resetCodes = new HashMap<String, String>();

	DialogServer(LoginServer login) {
		this.login = login;
	}

	/** The captcha image of a browser session, its text of the given length kept for the session. */
	HttpHandler captcha(final int length) {
		Properties props = new Properties();
		props.setProperty("kaptcha.textproducer.char.length", "" + length);
		props.setProperty("kaptcha.textproducer.char.string", "ABCDEFGHKMNPRSTUVWXYZ23456789");
		props.setProperty("kaptcha.image.width", "" + (40 + 28 * length));
		final DefaultKaptcha kaptcha = new DefaultKaptcha();
		kaptcha.setConfig(new Config(props));
		return new HttpHandler() {
			public void handle(HttpExchange ex) throws java.io.IOException {
				String session = StandInServer.session(ex);
				if (session == null) {
					session = UUID.randomUUID().toString();
					ex.getResponseHeaders().add("Set-Cookie", StandInServer.SESSION_COOKIE + "=" + session + "; Path=/; SameSite=None; Secure");
				}
				String text = kaptcha.createText();
				BufferedImage image = kaptcha.createImage(text);
				// Captchas are held only in this in-memory map, one per browser session, and each
				// new image replaces the text of the session's last one.
				synchronized (StandInServer.class) {
					captchas.put(session, text);
				}
				ex.getResponseHeaders().set("Content-Type", "image/jpeg");
				ex.getResponseHeaders().set("Cache-Control", "no-store");
				ex.sendResponseHeaders(200, 0);
				OutputStream out = ex.getResponseBody();
				ImageIO.write(image, "jpg", out);
				out.close();
			}
		};
	}

	/** The reply to a dialog's call, or null when the call is not one of these. */
	String handle(StandInServer.Call c) {
		String op = c.op;
		if (op.equals("getauthSys") || op.equals("sgnfrsys")) {
			LoginServer.User u = login.users.get(c.get("un"));
			if (op.equals("sgnfrsys") && (u == null || !u.password.equals(c.get("pwd"))))
				return "null";
			if (u == null)
				return StandInServer.exception("InvalidValueException", "Kullanıcı bulunamadı");
			List<String> systems = new ArrayList<String>(u.otherSystems);
			systems.add(0, u.system);
			if (op.equals("getauthSys")) {
				JsonArray list = new JsonArray();
				for (String system : systems) {
					LoginServer.User owner = login.owner(system);
					JsonObject s = new JsonObject();
					s.addProperty("idsystem", system);
					s.addProperty("username", owner.username);
					s.addProperty("aboneno", "" + owner.aboneno);
					s.addProperty("label", owner.username.toUpperCase() + " sistemi");
					list.add(s);
				}
				return list.toString();
			}
			if (!systems.contains(c.get("idSystem")))
				return StandInServer.exception("UnauthorizedAccessException", null);
			LoginServer.User owner = login.owner(c.get("idSystem"));
			String reply = login.open(u, c.get("idApp"), "true".equals(c.get("remMe")) ? LoginServer.REMEMBER_TIMEOUT : LoginServer.SESSION_TIMEOUT);
			if (reply.startsWith("Exception: "))
				return reply;
			JsonObject session = StandInServer.gson.fromJson(reply, JsonObject.class);
			JsonObject jso = new JsonObject();
			jso.addProperty("username", owner.username);
			jso.addProperty("token", session.get("idsession").getAsString());
			if (owner.aboneno != null)
				jso.addProperty("aboneno", owner.aboneno);
			if (u.subuser)
				jso.addProperty("subUsername", u.username);
			return jso.toString();
		}
		if (op.equals("chngpwd")) {
			LoginServer.User u = login.sessionUser(c.get("token"));
			if (u == null)
				return StandInServer.exception("SessionInvalidException", "Oturum bulunamadı");
			if (!u.password.equals(c.get("oldpwd")))
				return StandInServer.exception("InvalidValueException", "Şimdiki parola yanlış");
			u.password = c.get("newpwd");
			return "OK";
		}
		if (op.equals("guffpwd") || op.equals("spremail")) {
			String answer = captchas.remove(c.session);
			if (answer == null || !answer.equalsIgnoreCase(c.get("captcha")))
				return StandInServer.exception("CaptchaWrongException", "Resimdeki karakterleri yanlış girdiniz");
			LoginServer.User u = op.equals("guffpwd") ? login.users.get(c.get("un")) : login.findBy("email", c.get("email"));
			if (u == null)
				return StandInServer.exception("InvalidValueException", "Kullanıcı bulunamadı");
			if (op.equals("spremail")) {
				login.outbox.add("spremail " + u.email);
				return "OK";
			}
			JsonObject o = new JsonObject();
			o.addProperty("email", u.email);
			o.addProperty("gsmno", u.gsm);
			return o.toString();
		}
		if (!op.equals("sprebu") && !op.equals("sprsms") && !op.equals("vprcode"))
			return null;
		LoginServer.User u = login.users.get(c.get("un"));
		if (u == null)
			return StandInServer.exception("InvalidValueException", "Kullanıcı bulunamadı");
		if (op.equals("sprebu")) {
			login.outbox.add("sprebu " + u.email);
			return "OK";
		}
		if (op.equals("sprsms")) {
			if (resetCodes.containsKey(u.username))
				return StandInServer.exception("CodeAlreadySentException", "Onay kodu daha önce gönderildi");
			// The reset code here is a random six-digit number from 100000 to 999999 with no
			// expiry; it stays until a matching vprcode removes it, and until then sprsms refuses
			// to send another.
			resetCodes.put(u.username, "" + (100000 + new java.util.Random().nextInt(900000)));
			StandInServer.sms(u.gsm, "Parola sıfırlama onay kodunuz: " + resetCodes.get(u.username));
			return "OK";
		}
		String code = resetCodes.get(u.username);
		if (code == null || !code.equals(c.get("code")))
			return StandInServer.exception("InvalidValueException", "Onay kodu yanlış");
		resetCodes.remove(u.username);
		u.password = c.get("newpwd");
		return "OK";
	}
}
