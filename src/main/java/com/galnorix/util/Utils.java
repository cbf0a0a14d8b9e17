/*
 * Static helpers for an Android client that keeps account and session values in one
 * SharedPreferences file and calls two remote services over HTTP POST. Paired get/save methods
 * write and read those values under fixed keys, and the network methods read them back to build
 * each request. Login-host endpoints take form fields through CustomHttpClient.executeHttpPost,
 * while gateway endpoints take a raw XML or JSON body through CustomHttpClient.httppost. Errors
 * are detected by an "Exception: " prefix or a two-character code, and are thrown as
 * InvalidValueException, returned as a message, or reported as false. Gateway-style methods skip
 * the request when the stored subscriber number is "0".
 */
package com.galnorix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.galnorix.android.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.util.SMSUtil;
import ms.fw.server.util.Jsonutil;
import ms.fw.session.SessionInfo;
import ms.fw.sms.BulkInfo;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.BulkSMSXMLExporter;
import ms.fw.sms.SMSCErrors;
import ms.fw.vo.ContactListVO;
import ms.fw.vo.ContactVO;
import ms.fw.vo.MobileBulkVO;
import ms.fw.vo.MsgTemplateVO;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Utils {

	/**
	 * Read once when the class loads, so setting the system property later has no effect; every
	 * gateway endpoint below is this base plus a suffix, so an overriding value must end with a
	 * slash.
	 */
	private static final String HOST = System.getProperty("galnorix.gateway.host", "https://smsgw.example/smsgw-ws/");
	private static final String SEND_BULK = HOST + "sndblkex";
	private static final String GET_CREDITS = HOST + "gtcrdtex";
	private static final String GET_ORIGINATORS = HOST + "gtorgex";
	private static final String GET_BULKS_OF_USER = HOST + "gtsummaryex";

	/**
	 * Same rule as the gateway base: read once at class load and expected to end with a slash,
	 * because the endpoint names are appended directly.
	 */
	private static final String HOSTLOGIN = System.getProperty("galnorix.login.host", "https://login.example/loginsrv/");
	private static final String AUTHENTICATE = HOSTLOGIN + "authjson";
	private static final String AUTHENTICATEWITHTOKEN = HOSTLOGIN + "authwcjson";
	private static final String LOGOUT = HOSTLOGIN + "logout";
	private static final String GET_BULK_REPORTS = HOSTLOGIN + "gtblkrprtjson";
	private static final String GET_GROUPS = HOSTLOGIN + "gtgrpsandnmbrsfrmbljson";
	private static final String GET_MSGTEMPLATES = HOSTLOGIN + "gtmsgtmplts";
	private static final String SAVE_MSGTEMPLATES = HOSTLOGIN + "svmsgtmplts";
	private static final String DELETE_MSGTEMPLATES = HOSTLOGIN + "dltmsgtmplts";
	private static final String ADD_ANDROID_CONTACTS = HOSTLOGIN + "addandrdcntcts";
	private static final String SAVE_ANDROID_TESTER = HOSTLOGIN + "svandrdtstr";
	private static final String VALIDATE_ANDROID_USER = HOSTLOGIN + "vldtandrdusr";
	private static final String SEND_BULK_WITH_GORUPS = HOSTLOGIN + "sndblkfrmbljson";
	private static final String RATE_ANDROID_APP = HOSTLOGIN + "rtandrdapp";

	/**
	 * Sent as the "appid" form field or VO field by most requests; rateAndroidApplication sends
	 * the text "Android" instead.
	 */
	public static final int APP_ID = 100;

	/**
	 * ASSERT is the highest log priority, so these lines show under the fixed tag whatever level
	 * filter is set.
	 */
	public static void showlog(String msg) {
		Log.println(Log.ASSERT, "My Logs", msg);
	}

	/**
	 * All accessors open the same private preferences file, whose name comes from a string
	 * resource; this returns null when no token was ever saved or after logout stored null.
	 */
	public static String getToken(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getString("token", null);
	}

	/**
	 * commit() writes synchronously and blocks the calling thread until the value is on disk, so
	 * the next read sees it.
	 */
	public static void saveToken(Context context, String token) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putString("token", token);
			editor.commit();
		}
	}

	public static String getUsername(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getString("username", null);
	}

	public static void saveUsername(Context context, String username) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putString("username", username);
			editor.commit();
		}
	}

	public static String getPassword(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getString("pwd", null);
	}

	public static void savePassword(Context context, String pwd) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putString("pwd", pwd);
			editor.commit();
		}
	}

	/**
	 * The default "0" acts as the no-subscriber value that getCredit, getOrigs, getBulksOfUser,
	 * getBulkReports and sendBulk check before doing any network work.
	 */
	public static String getAboneno(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getString("abone", "0");
	}

	public static void saveAboneno(Context context, String abone) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putString("abone", abone);
			editor.commit();
		}
	}

	/**
	 * False until saveRememberMe stores a value.
	 */
	public static boolean isRememberMe(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getBoolean("remember", false);
	}

	public static void saveRememberMe(Context context, boolean remember) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putBoolean("remember", remember);
			editor.commit();
		}
	}
	
	/**
	 * The argument order differs from the other save methods: the flag comes first and the Context
	 * second.
	 */
	public static void saveHideBTK(boolean isChecked, Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		SharedPreferences.Editor editor = settings.edit();
		if(editor != null){
			editor.putBoolean("btk", isChecked);
			editor.commit();
		}
	}
	
	/**
	 * Reads the flag written by saveHideBTK, defaulting to false.
	 */
	public static boolean isHideBTK(Context context) {
		SharedPreferences settings = context.getSharedPreferences(
				context.getResources().getString(R.string.galnorixPrefsFile), 0);
		return settings.getBoolean("btk", false);
	}

	/**
	 * The boolean becomes "true" or "false" through string concatenation; the raw server response
	 * is returned and nothing is stored in preferences here.
	 */
	public static String authenticate(String un, String pwd, boolean remember){

		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("un", un));
		postParameters.add(new BasicNameValuePair("pwd", pwd));
		postParameters.add(new BasicNameValuePair("rem", remember + ""));	
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));
		postParameters.add(new BasicNameValuePair("name", "ANDROID"));

		return CustomHttpClient.executeHttpPost(AUTHENTICATE, postParameters);
	}

	/**
	 * Returns true only when the response lacks the "Exception: " prefix and parses into a
	 * non-null SessionInfo; on success the username and subscriber number are stored, but the
	 * token is not saved by this method.
	 */
	public static boolean authenticateWithToken(Context context, String token){

		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", token));	
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));

		String response = CustomHttpClient.executeHttpPost(AUTHENTICATEWITHTOKEN, postParameters);

		// The prefix check happens before parsing, so an error text is never handed to the JSON
		// parser.
		boolean success = !(response.startsWith("Exception: "));

		if (success) {
			try {
				SessionInfo si = Jsonutil.fromJsonToObj(response, SessionInfo.class);
				if (si != null) {  
					saveUsername(context, si.getUsername());
					// A numeric value such as 12345 is stored as "12345" by concatenation; a
					// missing one is stored as "0", which makes the gateway methods skip their
					// requests.
					if (si.getAboneno() != null) {
						saveAboneno(context, si.getAboneno() + "");
					} else {
						saveAboneno(context, "0");
					}
				} else {
					success = false;
				}
			} catch (Exception e) {				
				e.printStackTrace();
				success = false;
			}
		} 

		return success;
	}

	/**
	 * With no stored token it returns "" and makes no request.
	 */
	public static String logout(Context context){

		final String token = getToken(context);

		if (token == null) {
			return "";
		} else {
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("token", token));

			// The local token is cleared before the request is sent, so the local session is gone
			// even if the POST fails or throws.
			saveToken(context, null);

			return CustomHttpClient.executeHttpPost(LOGOUT, postParameters);
		}
	}

	/**
	 * With subscriber "0" it returns a fixed 50 and contacts no server. Otherwise the reply is
	 * expected to be "$" followed by a number, for example "$125.5" giving 125.5; any other reply
	 * is treated as an error code and thrown with its description.
	 */
	public static double getCredit(Context context){
		double oldcredit = 0;

		if (getAboneno(context).equals("0")) {
			// test starts
			oldcredit = 50;
		} else {
			String xmlCredit = "<?xml version='1.0' encoding='UTF-8'?>"
					+ "<smskredi ka='" + getAboneno(context) + "' pwd='" + xmlEncode(getPassword(context)) + "'/>";

			String res = CustomHttpClient.httppost(GET_CREDITS, xmlCredit);

			if (res.startsWith("$")) {
				oldcredit = Double.parseDouble(res.substring(1));
			} else {
				throw new InvalidValueException(SMSCErrors.getErrorDescription(res));
			}	
		}

		return oldcredit;
	}

	/**
	 * Returns null for subscriber "0". A reply of exactly two characters is taken as an error
	 * code; any other reply is split on tabs, so "A\tB" gives {"A", "B"}.
	 */
	public static String[] getOrigs(Context context){
		String[] res = null;

		if (getAboneno(context).equals("0")) {
			// test starts
		} else {
			String xmlOrig = "<?xml version='1.0' encoding='UTF-8'?>"
					+ "<smsorig ka='" + getAboneno(context) +  "' pwd='" + xmlEncode(getPassword(context)) + "' />";

			String resorw = CustomHttpClient.httppost(GET_ORIGINATORS, xmlOrig);

			if (resorw.length() == 2) {
				throw new InvalidValueException(SMSCErrors.getErrorDescription(resorw));
			} else {
				res = resorw.split("\t");
			}
		}		
		return res;
	}

	/**
	 * Returns null for subscriber "0"; otherwise the reply is split into one array entry per line,
	 * and a two-character reply is thrown as an error code.
	 */
	public static String[] getBulksOfUser(String tarih, String bitis, Context context){
		String[] bulkarrary = null;

		if (getAboneno(context).equals("0")) {
			// test starts
		} else {
			String bulk = "<?xml version='1.0' encoding='UTF-8'?>"
					+ "<gonrapor ka='" + getAboneno(context) + "' pwd='" + xmlEncode(getPassword(context)) 
					+ "' tarih='" + tarih + "' bitis='" + bitis + "' />";

			String resbulk = CustomHttpClient.httppost(GET_BULKS_OF_USER, bulk);

			if (resbulk.length() == 2) {
				throw new InvalidValueException(SMSCErrors.getErrorDescription(resbulk));
			} else {
				bulkarrary = resbulk.split("\n");
			}
		}		
		return bulkarrary;	
	}
	
	/**
	 * The token comes from the caller instead of from preferences; for subscriber "0" the JSON
	 * text "[]" is returned without a request.
	 */
	public static String getBulkReports(String idbulk, String token, Context context){
		String res = "[]";
		
		if (getAboneno(context).equals("0")) {
			// test starts
		} else {					
			ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
			postParameters.add(new BasicNameValuePair("authToken", token));
			postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));
			postParameters.add(new BasicNameValuePair("an", getAboneno(context)));  
			postParameters.add(new BasicNameValuePair("idbulk", idbulk));
			// The status filter is always sent as "0".
			postParameters.add(new BasicNameValuePair("status", "0"));

			res = CustomHttpClient.executeHttpPost(GET_BULK_REPORTS, postParameters);
		}				
		return res;		
	}

	/**
	 * Returns null for subscriber "0"; otherwise the raw gateway reply is passed to the BulkInfo
	 * constructor without an error check here.
	 */
	public static BulkInfo sendBulk(BulkSMS bulk, Context context){
		BulkInfo binfo = null;

		if (getAboneno(context).equals("0")) {
			// test starts
		} else {
			String xmlBulk = BulkSMSXMLExporter.getXML(getAboneno(context), getPassword(context), bulk);

			String resSend = CustomHttpClient.httppost(SEND_BULK, xmlBulk);		

			binfo = new BulkInfo(resSend);
		}

		return binfo;
	}

	/**
	 * Builds a JSON ContactListVO and posts it as the request body; the reply is returned as text.
	 */
	public static String addAndroidContacts(String groupName, List<ContactVO> contactList, String token) {

		ContactListVO cvo = new ContactListVO();

		cvo.setAuthToken(token);
		cvo.setAppid(APP_ID);
		// Upper-casing uses the device's default locale, so the same group name can produce
		// different text on devices with different locales.
		cvo.setGroup(groupName.toUpperCase(Locale.getDefault()));
		cvo.setContacts(contactList);

		String strcvo = Jsonutil.toJsonObj(cvo);

		String resadd = CustomHttpClient.httppost(ADD_ANDROID_CONTACTS, strcvo);

		// 11 is the length of "Exception: ", so the caller gets only the message and cannot tell a
		// failure from a success by the prefix.
		if (resadd.startsWith("Exception: ")) {
			resadd = resadd.substring(11);
		}

		return resadd;		
	}

	/**
	 * First registration call: the phone number is normalised by SMSUtil.validateGsmNo before
	 * sending, and the fixed "ANDROID" value is sent as bayiname.
	 */
	public static String saveAndroidTesterAndSendValCode(String yetkiliname, String gsmno, String origName, String regMail, String pwd) {

		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("yetkiliname", yetkiliname));
		postParameters.add(new BasicNameValuePair("gsm", SMSUtil.validateGsmNo(gsmno)));  
		postParameters.add(new BasicNameValuePair("orig", origName));
		postParameters.add(new BasicNameValuePair("email", regMail));
		postParameters.add(new BasicNameValuePair("pwd", pwd));
		postParameters.add(new BasicNameValuePair("bayiname", "ANDROID"));		

		String res = CustomHttpClient.executeHttpPost(SAVE_ANDROID_TESTER, postParameters);

		if (res.startsWith("Exception: ")) {
			// Server exception names are turned into user-facing messages; any other text after
			// the prefix is returned unchanged.
			res = getRegistrationException(res.substring(11));
		}

		return res;	
	}

	/**
	 * Second registration call: it sends the confirmation code with the identity and address
	 * fields, and maps errors the same way as saveAndroidTesterAndSendValCode.
	 */
	public static String validateAndroidCodeAndSaveUser(int idtester, String yetkiliname, String onaycode, String tcNo, 
			String birthYear, String address, String city) {

		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		// The int id becomes text by concatenation.
		postParameters.add(new BasicNameValuePair("idtester", idtester + ""));
		postParameters.add(new BasicNameValuePair("name", yetkiliname));
		postParameters.add(new BasicNameValuePair("onay", onaycode));  
		postParameters.add(new BasicNameValuePair("tcno", tcNo));
		postParameters.add(new BasicNameValuePair("birthyear", birthYear));
		postParameters.add(new BasicNameValuePair("address", address));
		postParameters.add(new BasicNameValuePair("city", city));

		String res = CustomHttpClient.executeHttpPost(VALIDATE_ANDROID_USER, postParameters);

		if (res.startsWith("Exception: ")) {
			res = getRegistrationException(res.substring(11));
		}

		return res;
	}

	/**
	 * A null idParent is sent as the text "null" because of the string concatenation.
	 */
	public static String getGroups(Integer idParent, Context context) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("authToken", getToken(context)));
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));	
		postParameters.add(new BasicNameValuePair("idParent", idParent + ""));

		String res = CustomHttpClient.executeHttpPost(GET_GROUPS, postParameters);

		if (res.startsWith("Exception: ")) {
			throw new InvalidValueException(res.substring(11));
		}

		return res;
	}

	/**
	 * Matches by prefix, so a name followed by extra detail still maps to its message; names not
	 * listed are returned as they are.
	 */
	public static String getRegistrationException(String exceptionName) {
		// InvalidValueException, TCNOInvalidException, TCNOUsedException, GsmnoUsedException, AttackFromIpException, CodeAlreadySentException
		if (exceptionName.startsWith("GsmnoUsedException") ) {
			exceptionName = "Bu cep telefonuyla daha önceden hesap açılmış! Kullanıcı adı ve parolanızı hatırlamıyorsanız 444 00 00 'den bilgi alabilirsiniz!";
		} else if (exceptionName.startsWith("CodeAlreadySentException")) {
			exceptionName = "Size daha önceden gönderilen onay kodunu giriniz!";
		} else if (exceptionName.startsWith("AttackFromIpException")) {
			exceptionName = "Bu bilgisayardan 3'den fazla kayıt işlemi yapılmış! Engellendiniz!";
		} else if (exceptionName.startsWith("TCNOUsedException")) {
			exceptionName = "Bu TC Kimlik No ile daha önceden hesap açılmış! Kullanıcı adı ve parolanızı hatırlamıyorsanız 444 00 00 'den bilgi alabilirsiniz!";
		} else if (exceptionName.startsWith("TCNOInvalidException")) {
			exceptionName = "TC Kimlik numaranız doğrulanamadı. Lütfen adınızda ve soyadınızda bulunan Türkçe karakterleri " +
					"doğru yazdığınızdan emin olunuz ve Doğum yılı ile TC Kimlik No alanlarını kontrol ederek tekrar deneyiniz!";
		} else if (exceptionName.startsWith("InvalidValueException")) {
			exceptionName = "Onay kodunu yanlış girdiniz. Lütfen kontrol ederek tekrar deneyiniz!";
		}

		return exceptionName;
	}
	
	/**
	 * Unlike sendBulk, the request body is JSON, no subscriber check is made, errors are thrown,
	 * and the reply is parsed as JSON into BulkInfo.
	 */
	public static BulkInfo sendBulkWithGroups(MobileBulkVO bulk){
		String strbV = Jsonutil.toJsonObj(bulk);
		String resStrBinfo = CustomHttpClient.httppost(SEND_BULK_WITH_GORUPS, strbV);
		if (resStrBinfo.startsWith("Exception: ")) {
			throw new InvalidValueException(resStrBinfo.substring(11));
		}
		return Jsonutil.fromJsonToObj(resStrBinfo, BulkInfo.class);				
	}

	/**
	 * The result is ignored and any exception is swallowed, so callers get no signal of success or
	 * failure.
	 */
	public static void rateAndroidApplication(Context context, String rate) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();

		postParameters.add(new BasicNameValuePair("un", getUsername(context)));
		postParameters.add(new BasicNameValuePair("result", rate));
		postParameters.add(new BasicNameValuePair("appid", "Android"));

		try {
			CustomHttpClient.executeHttpPost(RATE_ANDROID_APP, postParameters);
		} catch (Exception e) {}
	}

	/**
	 * The anonymous TypeToken subclass keeps the generic element type at runtime; the suppression
	 * covers that anonymous class having no serialVersionUID.
	 */
	@SuppressWarnings("serial")
	public static List<MsgTemplateVO> getMsgTemplates(Context context) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", getToken(context)));
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));	

		String res = CustomHttpClient.executeHttpPost(GET_MSGTEMPLATES, postParameters);

		if (res.startsWith("Exception: ")) {
			throw new InvalidValueException(res.substring(11));
		}

		// A plain List.class would lose the MsgTemplateVO element type, so the parser would not
		// know which objects to build.
		Type listType = new TypeToken<List<MsgTemplateVO>>() {}.getType();
		return Jsonutil.fromJsonToList(res, listType);
	}	

	/**
	 * The template travels as a JSON string inside the "msgvo" form field, with size sent beside
	 * it; the server's reply is parsed back into a MsgTemplateVO.
	 */
	public static MsgTemplateVO saveMsgTemplates(Context context, MsgTemplateVO tvo, int size) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", getToken(context)));
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));	
		postParameters.add(new BasicNameValuePair("msgvo", Jsonutil.toJsonObj(tvo)));	
		postParameters.add(new BasicNameValuePair("size", size + ""));

		String res = CustomHttpClient.executeHttpPost(SAVE_MSGTEMPLATES, postParameters);

		if (res.startsWith("Exception: ")) {
			throw new InvalidValueException(res.substring(11));
		}

		return Jsonutil.fromJsonToObj(res, MsgTemplateVO.class);
	}

	/**
	 * Returns the raw reply text on success and throws on a prefixed error.
	 */
	public static String deleteMsgTemplates(Context context, int idtemplate) {
		ArrayList<NameValuePair> postParameters = new ArrayList<NameValuePair>();
		postParameters.add(new BasicNameValuePair("token", getToken(context)));
		postParameters.add(new BasicNameValuePair("appid", APP_ID + ""));
		postParameters.add(new BasicNameValuePair("idtemplate", idtemplate + ""));	

		String res = CustomHttpClient.executeHttpPost(DELETE_MSGTEMPLATES, postParameters);

		if (res.startsWith("Exception: ")) {
			throw new InvalidValueException(res.substring(11));
		}

		return res;
	}	

	/**
	 * Expects a non-null value and makes it safe inside a quoted XML attribute, with CR and LF
	 * turned into numeric references so attribute normalisation does not change them.
	 */
	public static String xmlEncode(String value) {
		// The ampersand must be replaced first: "a<b" becomes "a&lt;b", whereas doing it last
		// would give "a&amp;lt;b".
		value = value.replace("&", "&amp;");
		value = value.replace("<", "&lt;");
		value = value.replace(">", "&gt;");		
		value = value.replace("'", "&apos;");
		value = value.replace("\"", "&quot;");
		value = value.replace("\r", "&#13;");
		value = value.replace("\n", "&#10;");
		return value;
	}
}
