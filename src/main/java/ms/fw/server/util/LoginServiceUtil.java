/*
 * Exposes a remote login service's HTTP endpoints as static calls. Each method puts its arguments
 * into query, form or XML parameters and calls HttpUtil.httpget or httppost on a URL built from
 * the shared HOST base, then reads the reply text. A reply that starts with "Exception: " marks a
 * server-side failure: the 11-character prefix is cut off and the rest is either decoded from JSON
 * into a typed exception through JsonStringExConverter or wrapped in a RuntimeException. Other
 * replies are parsed as JSON through Jsonutil, returned as plain text, or ignored. The class keeps
 * no mutable state of its own besides the logger.
 */
package ms.fw.server.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import ms.fw.base.client.ex.InvalidActivationException;
import ms.fw.base.client.ex.InvalidEmailException;
import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.base.client.ex.UnauthorizedAccessException;
import ms.fw.base.client.util.JsonStringExConverter;
import ms.fw.session.SessionInfo;
import ms.fw.vo.UserVO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.apache.log4j.Logger;

/**
 * All members are static and need no instance.
 */
public class LoginServiceUtil {

	private static Logger logger = Logger.getLogger(LoginServiceUtil.class);

	/**
	 * Read once, when the class is loaded, from the loginservice.host system property. Every
	 * endpoint constant below appends a path directly to it, so the value must end with a slash.
	 * Changing the property after the class is initialised has no effect.
	 */
	private static final String HOST = System.getProperty("loginservice.host", "http://203.0.113.10:8080/loginsrv/");

	/**
	 * Each constant is a fixed endpoint URL whose path must match what the remote service serves.
	 */
	private static final String AUTHENTICATE = HOST + "authjson";
	private static final String AUTHENTICATE_WITH_TOKEN = HOST + "authwcjson";
	private static final String GET_USER_TOKEN = HOST + "getusrtkn";
	private static final String GET_BAYI = HOST + "gtbayi";
	private static final String CREATE_USER = HOST + "crtusr";
	private static final String SEND_CREATE_ACCOUNT_EMAIL = HOST + "sndcrtaccntml";
	private static final String UPDATE_USER_STATES = HOST + "updtusrstts";
	private static final String UPDATE_USER = HOST + "updtusr";
	private static final String UPDATE_GSMNO = HOST + "updtgsmno";
	private static final String LOGOUT = HOST + "logout";
	private static final String SET_AUTHORIZATION = HOST + "stathrztn";
	private static final String CREATE_AKINSOFT_USER = HOST + "crtaknsftusr";
	private static final String CREATE_ACTIVATION_TASK_OLDUSER = HOST + "crtactvtaskoldus";
	private static final String UPDATE_SUBUSER = HOST + "updtsubusr";
	private static final String GET_AUTHORIZED_APPLICATIONS = HOST + "gtauthapps";
	private static final String CREATE_SUB_USER = HOST + "crtsubusr";
	private static final String ISUSERNAME_USED_BEFORE = HOST + "isusrnmused";
	private static final String GET_SUBUSERS = HOST + "getsbusr";
	private static final String DELETE_SUBUSER = HOST + "dltsbusr";
	private static final String CREATE_SYSTEM_ABONENO = HOST + "crtsystman";
	private static final String CHANGE_SYSTEM_ABONENO = HOST + "chngsystman";
	private static final String CANCEL_SYSTEM_ABONENO = HOST + "cnclsystman";
	private static final String CLEAR_SESSIONS = HOST + "clrgrbgsssns";
	private static final String CLEAR_EXPIRED_SESSIONS = HOST + "clrexprdsssns";
	private static final String CLEARONAYCODE = HOST + "clronycdsrv";

	private static final String CHANGE_USERNAME = HOST + "chngun";
	/**
	 * Public, and getIP uses it both as the request URL and as the value of its key parameter.
	 */
	public static final String CHECK_IP = HOST + "chckip";

	private static final String CHANGE_PASSWORD = HOST + "chngpwdxml";

	private static final String ISTCNO_USED_BEFORE = HOST + "istcnoused";
	private static final String ISGSM_USED_BEFORE = HOST + "isgsmused";

	private static final String SEND_ACTIVATION_EMAIL = HOST + "sndemailact";

	/**
	 * Taken from its own property, loginservice.partner.url, and not built on HOST, so requests to
	 * it go to a separate server.
	 */
	private static final String AKINSOFT_REGISTRATION = System.getProperty("loginservice.partner.url", "http://www.partner.example/musteri/webelizainterface/smsinterface.php");

	private static final String GET_PASSWORD = HOST + "gtpsswrd";

	private static final String VALIDATE_USER_INFO = HOST + "vldtusrinf";
	private static final String INSUFFICIENT_BALANCE = HOST + "insffcntblncsrv";

	private static final String GET_EXCELNAME_AND_VALIDATE = HOST + "gtexclandvldt";

	private static final String GET_WAV_FILENAME = HOST + "gtwvflnmsrv";

	/**
	 * Returns only the username from the session. It returns null when the reply body could not be
	 * parsed after the retries, and server-reported exceptions propagate unchanged.
	 */
	public static String authenticateWithToken(String token, String applicationID, int retryCount) {
		SessionInfo session = authenticateWithTokenAndGetSession(token, applicationID, retryCount);
		return session == null ? null : session.getUsername();
	}

	/**
	 * Sends the token and appid by GET. An "Exception: " reply is turned into a typed exception
	 * and thrown at once, without a retry. A body that fails to parse as SessionInfo is retried
	 * recursively after a one-second pause while retryCount is below 2. Starting from 0, that
	 * means at most three requests (counts 0, 1 and 2) before null is returned.
	 */
	public static SessionInfo authenticateWithTokenAndGetSession(String token, String applicationID, int retryCount) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("appid", applicationID);
		String jsonString = HttpUtil.httpget(AUTHENTICATE_WITH_TOKEN, params);
		// 11 is the length of "Exception: ". The remainder is itself a JSON-encoded string, so it
		// is decoded before conversion.
		if (jsonString.startsWith("Exception: ")) {
			String excStr = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw JsonStringExConverter.getException(excStr);
		} else {
			SessionInfo info = null;
			try {
				info = Jsonutil.fromJsonToObj(jsonString, SessionInfo.class);
			} catch (Exception e) {
				// Example: a parse failure at count 0 leads to a retry at 1; another failure leads
				// to a retry at 2; a failure there falls to the else branch.
				if (retryCount < 2) {
					logger.warn(
							"authenticateWithToken session couldn't readed!!! retryCount: " + retryCount,
							e);
					// The pause comes before the recursive call. Any exception thrown by the
					// nested call, including a server "Exception: " reply, propagates out of this
					// catch block.
					sleep(1000);
					info = authenticateWithTokenAndGetSession(token, applicationID, retryCount + 1);
				} else {
					logger.warn(
							"authenticateWithToken session couldn't readed!!! retryCount: " + retryCount
									+ (" BU ASAMA ATLANACAK!!!"),
							e);
					// Gives up quietly with null instead of throwing, which authenticateWithToken
					// turns into a null username.
					info = null;
				}
			}
			return info;
		}

	}

	/**
	 * Swallows InterruptedException but sets the thread's interrupt flag again, so code further up
	 * can still see it. A following Thread.sleep on the same thread then throws at once, which
	 * cuts the remaining retry pauses short.
	 */
	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * Returns the session id for the user and application. An empty reply or the JSON literal null
	 * is treated as an unknown user. Among server exceptions, one whose name starts with
	 * UnauthorizedAccessException is replaced by an exception with a fixed message; all others are
	 * converted. A parsed session still fails if its id is missing or is the "-1" marker.
	 */
	public static String getUserToken(String username, String applicationID) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("appid", applicationID);
		String jsonString = HttpUtil.httpget(GET_USER_TOKEN, params);

		// This check runs before startsWith, so a null reply raises SessionInvalidException rather
		// than a NullPointerException.
		if (jsonString == null || jsonString.equals("null")) {
			throw new SessionInvalidException("Geçersiz Kullanıcı: " + username);
		}

		if (jsonString.startsWith("Exception: ")) {
			String excStr = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			// Matches by name prefix on the decoded string, so any text that begins with that
			// class name takes this branch.
			if (excStr.startsWith(UnauthorizedAccessException.class.getSimpleName()))
				throw new UnauthorizedAccessException(
						"Kullanıcının seçtiğiniz uygulamaya giriş yetkisi yoktur!");

			throw JsonStringExConverter.getException(excStr);

		} else {
			SessionInfo session = Jsonutil.fromJsonToObj(jsonString, SessionInfo.class);
			// A null idsession becomes InvalidEmailException; the value "-1" means the account is
			// passive. Only other values are returned as the token.
			if (session.getIdsession() == null) {
				throw new InvalidEmailException();
			} else if (session.getIdsession().equals("-1")) {
				throw new SessionInvalidException("Bu hesap pasiftir!");
			}
			return session.getIdsession();
		}
	}

	/**
	 * Reads the reply the same way as getUserToken, but returns the whole SessionInfo. An empty
	 * reply becomes a plain RuntimeException. rememberMe is sent as "true" or "false".
	 */
	public static SessionInfo authenticate(String username, String pwd, String applicationID, boolean rememberMe) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("un", username));
		params.add(new BasicNameValuePair("pwd", pwd));
		params.add(new BasicNameValuePair("rem", rememberMe + ""));
		params.add(new BasicNameValuePair("appid", applicationID));
		// a form body, so the password stays out of the URL
		String jsonString = HttpUtil.httppost(AUTHENTICATE, params);

		if (jsonString == null || jsonString.equals("null")) {
			throw new RuntimeException("Geçersiz Kullanıcı/Parola");
		}

		if (jsonString.startsWith("Exception: ")) {
			String excStr = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw JsonStringExConverter.getException(excStr);
		} else {
			SessionInfo session = Jsonutil.fromJsonToObj(jsonString, SessionInfo.class);
			if (session.getIdsession() == null) {
				throw new InvalidEmailException();
			} else if (session.getIdsession().equals("-1")) {
				throw new SessionInvalidException("Bu hesap pasiftir!");
			}
			return session;
		}
	}

	/**
	 * Sends every field as a GET parameter. A null tcno or idapp is sent as the text "null",
	 * because of the string concatenation. A server exception is not decoded; its raw remainder
	 * goes into the RuntimeException message.
	 */
	public static void createUser(String username, String parola, String yetkiliemail, String yetkiligsm, String tcno,
			boolean isValidTC, Integer idapp) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("pwd", parola);
		params.put("yetEmail", yetkiliemail);
		params.put("yetGsm", yetkiligsm);
		params.put("yetTC", tcno + "");
		params.put("isValidTC", isValidTC + "");
		params.put("idapp", "" + idapp);

		String result = HttpUtil.httpget(CREATE_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}

	/**
	 * Returns false for every reply that is not an exception. The server reports a used number
	 * only through an "Exception: " reply, which is passed raw (not JSON-decoded) to
	 * getRegisterationException and thrown. So the method never returns true.
	 */
	public static boolean isTCnoUsedBefore(long tcno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("tcno", tcno + "");

		String result = HttpUtil.httpget(ISTCNO_USED_BEFORE, params);
		if (result.startsWith("Exception: ")) {
			throw JsonStringExConverter.getRegisterationException(result.substring(11));
		} else {
			return false;
		}
	}

	/**
	 * Same pattern as isTCnoUsedBefore: false or a registration exception, never true.
	 */
	public static boolean isGsmnoUsedBefore(String gsmno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("gsmno", gsmno);

		String result = HttpUtil.httpget(ISGSM_USED_BEFORE, params);
		if (result.startsWith("Exception: ")) {
			throw JsonStringExConverter.getRegisterationException(result.substring(11));
		} else {
			return false;
		}
	}

	/**
	 * Both flags are sent as "true" or "false". Nothing is returned; only failures are reported,
	 * by throwing.
	 */
	public static void sendCreateAccountEmail(String name, String username, boolean isGalnorix, boolean isKurumsal) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("name", name);
		params.put("un", username);
		params.put("isGalnorix", isGalnorix + "");
		params.put("isKurumsal", isKurumsal + "");

		String result = HttpUtil.httpget(SEND_CREATE_ACCOUNT_EMAIL, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Turns each int check into a boolean flag using > 0, so 0 and negative values mean not valid.
	 * status maps to the opposite sense: 3 or more sends "0", anything lower sends "1". For
	 * example, status 3 gives "0", while 2 or -1 give "1".
	 */
	public static void updateStates(String username, int tcno, int gsmno, int email, int status) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("tcvalid", (tcno > 0) + "");
		params.put("gsmnovalid", (gsmno > 0) + "");
		params.put("emailvalid", (email > 0) + "");

		int statusValue = 1;
		if (status >= 3) {
			statusValue = 0;
		} else {
			statusValue = 1;
		}
		params.put("status", statusValue + "");

		String result = HttpUtil.httpget(UPDATE_USER_STATES, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * All three values are passed as given; a null value becomes the text "null" only if HttpUtil
	 * renders it that way, since no concatenation happens here.
	 */
	public static void updateUser(String username, String yetkilitc, String yetkiligsm, String yetkiliemail) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("tcno", yetkilitc);
		params.put("gsmno", yetkiligsm);
		params.put("email", yetkiliemail);

		String result = HttpUtil.httpget(UPDATE_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Updates only the phone number of the named user.
	 */
	public static void updateGsmno(String username, String gsmno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("gsmno", gsmno);

		String result = HttpUtil.httpget(UPDATE_GSMNO, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Returns the reply parsed by Boolean.parseBoolean, so only "true" in any letter case yields
	 * true and any other text yields false. A null aboneno is sent as "null".
	 */
	public static boolean setAuthorization(String username, String appid, boolean isAllow, Long aboneno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("appid", appid);
		params.put("isAllow", isAllow + "");
		params.put("an", "" + aboneno);

		String result = HttpUtil.httpget(SET_AUTHORIZATION, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return Boolean.parseBoolean(result);
	}

	/**
	 * Maps a failure to one of two exceptions. The names InvalidActivationException,
	 * InvalidTCNoException, InvalidGsmnoException and InvalidEmailException all become
	 * InvalidActivationException; any other text, including one of those names followed by extra
	 * characters, becomes SessionInvalidException. The comparison uses equals, not a prefix match.
	 */
	public static void validateUserInfo(String username, String pwd, String applicationID, String bayiid) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("pwd", pwd);
		params.put("appid", applicationID);
		params.put("bayiid", bayiid + "");

		String result = HttpUtil.httpget(VALIDATE_USER_INFO, params);
		if (result.startsWith("Exception:")) {
			String exc = result.substring(11);
			if (exc.equals("InvalidActivationException") || exc.equals("InvalidTCNoException")
					|| exc.equals("InvalidGsmnoException") || exc.equals("InvalidEmailException")) {
				throw new InvalidActivationException();
			} else {
				throw new SessionInvalidException();
			}
		}
	}

	/**
	 * Sends the current name, the new name and yetkili; success produces no return value.
	 */
	public static void changeUsername(String username, String newusername, String yetkili) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("newun", newusername);
		params.put("yetkili", yetkili);

		String result = HttpUtil.httpget(CHANGE_USERNAME, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Uses the same token and appid parameters as authenticateWithTokenAndGetSession.
	 */
	public static void clearGarbageSessions(String token, String applicationID) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("appid", applicationID);

		String result = HttpUtil.httpget(CLEAR_SESSIONS, params);

		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Sends no parameters and returns the reply parsed as an int. A reply that is not a plain
	 * integer throws NumberFormatException.
	 */
	public static int clearExpiredSessions() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		String result = HttpUtil.httpget(CLEAR_EXPIRED_SESSIONS, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return Integer.parseInt(result);
	}

	/**
	 * Calls two services with the same gsm parameter. The first is on HOST; the second is on the
	 * base read from loginservice.register at every call, unlike HOST. If the first call fails,
	 * the second is never attempted.
	 */
	public static void clearOnayCode(String gsm) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("gsm", gsm);
		String result = HttpUtil.httpget(CLEARONAYCODE, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		result = HttpUtil.httpget(System.getProperty("loginservice.register", "http://203.0.113.10:8080/register/") + "clronycdsrv", params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

	}

	/**
	 * Same request shape as createUser, sent to its own endpoint and without an idapp parameter. A
	 * null yetkilitc is sent as "null".
	 */
	public static void createAkinsoftUser(String username, String password, String yetkiliemail, String yetkiligsm,
			Long yetkilitc, boolean isValidTC) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("pwd", password);
		params.put("yetEmail", yetkiliemail);
		params.put("yetGsm", yetkiligsm);
		params.put("yetTC", "" + yetkilitc);
		params.put("isValidTC", isValidTC + "");

		String result = HttpUtil.httpget(CREATE_AKINSOFT_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}

	/**
	 * isGalnorix is sent as "true" or "false" alongside the username and address.
	 */
	public static void sendActivationEmail(String username, String email, boolean isGalnorix) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("email", email);
		params.put("isGalnorix", isGalnorix + "");
		String result = HttpUtil.httpget(SEND_ACTIVATION_EMAIL, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Posts the registration as form fields to the partner URL, with smsdurum fixed to
	 * "yenimusteri". The reply is returned without the "Exception: " check used elsewhere, so the
	 * caller must read it.
	 */
	public static String postRegistrationInfoToAkinsoft(String bayiCode, String fatunvan, String vd, String vn,
			String fatil, String fatilce, String adres, String iletisimName, String yetkiligsm, String yetkiliemail,
			String username) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("smsdurum", "yenimusteri"));
		params.add(new BasicNameValuePair("BAYIKODU", bayiCode + ""));
		params.add(new BasicNameValuePair("TICARI_UNVANI", fatunvan));
		params.add(new BasicNameValuePair("VERGIDAIRESI", vd));
		params.add(new BasicNameValuePair("VERGINO", vn));
		params.add(new BasicNameValuePair("IL", fatil));
		params.add(new BasicNameValuePair("ILCE", fatilce));
		params.add(new BasicNameValuePair("ADRESI", adres));
		params.add(new BasicNameValuePair("ADISOYADI", iletisimName));
		params.add(new BasicNameValuePair("CEPTELEFONU", yetkiligsm));
		params.add(new BasicNameValuePair("EMAIL", yetkiliemail));
		params.add(new BasicNameValuePair("KULLANICIADI", username));

		String result = HttpUtil.httppost(AKINSOFT_REGISTRATION, params);
		return result;
	}

	/**
	 * Returns the raw reply text with no JSON decoding.
	 */
	public static String getPassword(String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);

		String result = HttpUtil.httpget(GET_PASSWORD, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return result;
	}

	/**
	 * The amounts are rendered with Double.toString, so 12.5 is sent as "12.5" and 10000000.0 as
	 * "1.0E7".
	 */
	public static void insufficientBalance(String username, double balance, double coming) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("balance", balance + "");
		params.put("coming", coming + "");

		String result = HttpUtil.httpget(INSUFFICIENT_BALANCE, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * This endpoint takes the key "appId" in camel case, not the "appid" used by the
	 * authentication calls. The raw reply text is returned.
	 */
	public static String getExcel(String token, String applicationID, String idexcel) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("appId", applicationID);
		params.put("idexcel", idexcel);

		String result = HttpUtil.httpget(GET_EXCELNAME_AND_VALIDATE, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return result;

	}

	/**
	 * Splits the reply on a literal dollar sign; it is escaped because split takes a regular
	 * expression. For example, "a.wav$b" gives ["a.wav", "b"]. A reply with no dollar sign gives a
	 * one-element array, and trailing empty pieces are dropped by String.split.
	 */
	public static String[] getWavFilename(String token, String appId, String id, String idSantraluser) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		params.put("appId", appId);
		params.put("id", id);
		params.put("idSantraluser", idSantraluser);

		String result = HttpUtil.httpget(GET_WAV_FILENAME, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return result.split("\\$");
	}

	/**
	 * Sends only the token; a successful reply is ignored.
	 */
	public static void logout(String token) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("token", token);
		String result = HttpUtil.httpget(LOGOUT, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Returns the reply text for the given username as is.
	 */
	public static String getBayi(String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		String result = HttpUtil.httpget(GET_BAYI, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return result;
	}

	/**
	 * Returns the raw reply of the CHECK_IP endpoint.
	 */
	public static String getIP() {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("key", CHECK_IP);
		String result = HttpUtil.httpget(CHECK_IP, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}

		return result;
	}

	/**
	 * A null aboneno is sent as the text "null".
	 */
	public static void createSystemAboneno(String username, Long aboneno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("an", "" + aboneno);

		String result = HttpUtil.httpget(CREATE_SYSTEM_ABONENO, params);
		if (result.startsWith("Exception")) {
			throw new RuntimeException(result.substring(11));
		}

	}

	/**
	 * Sends both the old and the new number, each rendered with "" + so that null becomes "null".
	 */
	public static void changeSystemAboneno(Long aboneno, Long newaboneno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("an", "" + aboneno);
		params.put("newan", "" + newaboneno);

		String result = HttpUtil.httpget(CHANGE_SYSTEM_ABONENO, params);
		if (result.startsWith("Exception")) {
			throw new RuntimeException(result.substring(11));
		}

	}

	/**
	 * Sends only the number to cancel.
	 */
	public static void cancelSystemAboneno(String aboneno) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("an", aboneno + "");

		String result = HttpUtil.httpget(CANCEL_SYSTEM_ABONENO, params);
		if (result.startsWith("Exception")) {
			throw new RuntimeException(result.substring(11));
		}

	}

	/**
	 * Decodes a server error from JSON and throws it as an InvalidValueException. On success the
	 * JSON array is parsed with a type captured by an anonymous TypeToken subclass, which keeps
	 * the generic element type at runtime. A null parse result is logged with the raw JSON and
	 * then thrown as an InvalidValueException.
	 */
	public static List<String> getAuthorizedApps(String system) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);

		String jsonString = HttpUtil.httpget(GET_AUTHORIZED_APPLICATIONS, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<String>>() {
		}.getType();
		List<String> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getAuthorizedApps result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	public static void createSubUser(String system, String username, String parola, String yetkiliemail,
			String yetkiligsm, String tcno, boolean isValidTC, String apps) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);
		params.put("un", username);
		params.put("pwd", parola);
		params.put("yetEmail", yetkiliemail + "");
		params.put("yetGsm", yetkiligsm + "");
		params.put("yetTC", tcno + "");
		params.put("isValidTC", isValidTC + "");
		params.put("apps", apps);

		String result = HttpUtil.httpget(CREATE_SUB_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}

	/**
	 * Returns true exactly when the reply is an exception reply; the service signals a taken name
	 * that way. Any other reply, whatever its content, means unused.
	 */
	public static boolean isUsernameUsedBefore(String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);

		String result = HttpUtil.httpget(ISUSERNAME_USED_BEFORE, params);

		return result.startsWith("Exception: ");
	}

	/**
	 * Calls the same endpoint as getAuthorizedApps, with an extra un parameter. Error handling and
	 * parsing are identical.
	 */
	public static List<String> getAuthorizedAppsForSubuser(String username, String system) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);
		params.put("un", username);

		String jsonString = HttpUtil.httpget(GET_AUTHORIZED_APPLICATIONS, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<String>>() {
		}.getType();
		List<String> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getAuthorizedAppsForSubuser result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	/**
	 * Both the old and the new name are sent, so a subuser's name and app list change in one
	 * request.
	 */
	public static void updateSubUser(String system, String oldUsername, String newUsername, String apps) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);
		params.put("newun", newUsername);
		params.put("oldun", oldUsername);
		params.put("apps", apps);

		String result = HttpUtil.httpget(UPDATE_SUBUSER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}

	/**
	 * isuser is sent as "true" or "false" under the key iu.
	 */
	public static void deleteSubUser(String system, String username, boolean isuser) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);
		params.put("un", username);
		params.put("iu", isuser + "");

		String result = HttpUtil.httpget(DELETE_SUBUSER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}

	/**
	 * Parses the reply as a JSON list of UserVO. Unlike the app lists, both a server error and a
	 * null parse result become a plain RuntimeException carrying the raw text.
	 */
	public static List<UserVO> getSubusersOfUser(String system, String appId) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sys", system);
		params.put("appId", appId);

		String jsonString = HttpUtil.httpget(GET_SUBUSERS, params);
		if (jsonString.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling getSubusersOfUser: " + jsonString.substring(11));
		}

		Type collectionType = new TypeToken<Collection<UserVO>>() {
		}.getType();
		List<UserVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			throw new RuntimeException("getSubusersOfUser result list is null: jsonString: " + jsonString);
		}
		return result;
	}

	
	/**
	 * Builds a one-element XML document whose values sit in single-quoted attributes and posts it
	 * as the request body. Each value is escaped first, so a quote or ampersand cannot end or
	 * corrupt the attribute. For example, O'Neil is sent as O&apos;Neil.
	 */
	public static void changePassword(String username, String oldpwd, String newpwd) {
		String xml = "<?xml version='1.0' encoding='UTF-8'?><changepassword ka='"+escapeXmlAttribute(username)+"' oldpwd='"+escapeXmlAttribute(oldpwd)+"' newpwd='"+escapeXmlAttribute(newpwd)+"'/>";
		String result = HttpUtil.httppost(CHANGE_PASSWORD, xml);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	// escapes a value for use inside a single-quoted XML attribute; null becomes "null"
	private static String escapeXmlAttribute(String value) {
		// The ampersand is replaced first, so the entities added by the later replacements are not
		// escaped again. For example, "a<b" becomes "a&lt;b" rather than "a&amp;lt;b".
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("'", "&apos;").replace("\"", "&quot;");
	}

	/**
	 * Sends only the username; failures are wrapped with the same message prefix as the
	 * create-user calls.
	 */
	public static void createAktivasyonTaskForOldUser(String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		String result = HttpUtil.httpget(CREATE_ACTIVATION_TASK_OLDUSER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException("Exception while calling create user servlet: " + result.substring(11));
		}
	}
}
