/*
 * Wraps calls to a remote SMS and spreadsheet service as static HTTP GET requests, each sent
 * through HttpUtil.httpget and decoded with Jsonutil. Every request method follows the same path:
 * it fills a Hashtable of parameters, sends it to one endpoint constant, treats a reply that
 * starts with "Exception: " as a server error, and otherwise parses the body into a list, a
 * BulkSMS, a string or a boolean. The methods share no state beyond the endpoint constants and the
 * logger, so they can be called in any order. The BulkSMS variants fill a bulk the caller passes
 * in instead of returning the parsed one.
 */
package ms.fw.server.util;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.util.SMSUtil;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.SM;
import ms.fw.vo.BulkInfoVO;
import ms.fw.vo.ExcelVO;

import org.apache.log4j.Logger;

public class SmsServiceUtil {

	/**
	 * This is read once, when the class is initialized, from the smsservice.host system property,
	 * so setting that property later has no effect. The value must end with a slash because each
	 * endpoint name below is appended to it directly.
	 */
	static private final String HOST = System.getProperty("smsservice.host", "http://203.0.113.10/smssrv/");

	/**
	 * Each endpoint is HOST plus a fixed path segment. The segment text is sent exactly as
	 * written, so its spelling must be kept.
	 */
	private static final String FIRST_FIVE_LINE = HOST + "firstfiveline";

	private static final String GET_ALL_DATA = HOST + "getalldata";

	private static final String GET_EXCEL_DATA = HOST + "getexceldata";

	private static final String CALCULATE_VALID_GSM = HOST + "calculvalgsm";
	
	private static final String CAL_VALID_GSM_EDERSHANE = HOST + "calvalgsmedershane";

	private static final String READ_AND_PREPARE_BULK = HOST + "readAndPrepareBulk";

	private static final String PARAMETRIC_SMS_FOR_TEST = HOST + "parametricSmsForTest";

	private static final String GET_BULK_SMS_FROM_EXCEL = HOST + "bulksmsfromexcel";

	private static final String GET_PARAMETRICSMS_DATA = HOST + "getparamsmsdata";
	
	private static final String GET_PARAMETRICSMS_DATA_FOR_TEST = HOST + "getparamsmsdatafortest";

	private static final String READ_EXCEL = HOST + "readexcel";

	private static final String CONVERT_FILE = HOST + "convertfile";

	private static final String RENAME_FILE = HOST + "renamfile";

	private static final String IS_EFATURA_USER = HOST + "isefaturauser";

	private static final String UPDATE_REGISTERED_USER = HOST + "updateregistereduser";

	private static final String GET_ENVELOPE_STATE = HOST + "getenvelopestate";

	private static Logger logger = Logger.getLogger(LoginServiceUtil.class);

	/**
	 * Sends the file path and user name and expects a JSON array of ExcelVO rows. Both values must
	 * be non-null, because Hashtable.put throws NullPointerException on a null value before any
	 * request is made.
	 */
	public static List<ExcelVO> getFirstFiveLine(String fileName, String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", fileName);
		params.put("un", username);
		String jsonString = HttpUtil.httpget(FIRST_FIVE_LINE, params);
		// An error reply carries a JSON-encoded message after the 11-character prefix "Exception:
		// ". substring(11) drops exactly that prefix, so "Exception: \"bad file\"" becomes the
		// message bad file in the thrown InvalidValueException.
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		// The anonymous TypeToken subclass keeps the generic element type available at runtime,
		// which the JSON list parser needs in order to build typed elements.
		Type collectionType = new TypeToken<Collection<ExcelVO>>() {
		}.getType();

		List<ExcelVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		// A body that parses to null is logged with the raw reply and turned into an
		// InvalidValueException with no message, so callers never receive null.
		if (result == null) {
			logger.error("getFirstFiveLine result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;

	}

	/**
	 * Uses the same parameters and error handling as getFirstFiveLine, but against the full-data
	 * endpoint.
	 */
	public static List<ExcelVO> getAllData(String fileName, String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", fileName);
		params.put("un", username);
		String jsonString = HttpUtil.httpget(GET_ALL_DATA, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		Type collectionType = new TypeToken<Collection<ExcelVO>>() {
		}.getType();

		List<ExcelVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getAllData result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;

	}

	/**
	 * Each row comes back as a raw String array and is not mapped to ExcelVO.
	 */
	public static List<String[]> getExcelData(String fileName, String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", fileName);
		params.put("un", username);
		String jsonString = HttpUtil.httpget(GET_EXCEL_DATA, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		Type collectionType = new TypeToken<Collection<String[]>>() {
		}.getType();

		List<String[]> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getAllData result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;

	}

	/**
	 * The column index is sent as its decimal text, so 3 becomes "3". The reply is a flat list of
	 * strings.
	 */
	public static List<String> calculateValidGsmno(String fileName, int index, String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", fileName);
		params.put("index", index + "");
		params.put("un", username);
		String jsonString = HttpUtil.httpget(CALCULATE_VALID_GSM, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		Type collectionType = new TypeToken<Collection<String>>() {
		}.getType();

		List<String> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("calculateValidGsmno result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;

	}

	/**
	 * Asks the server to build a bulk from the template text and the file, then copies its
	 * messages into the caller's bulk. The caller's bulk is changed and returned; the parsed bulk
	 * is not. The blacklist must be non-null because contains is called on it for every entry.
	 */
	public static BulkSMS readAndPrepareBulk(BulkSMS bulk, String sms, String fileName, int gsmNoIndex, String username,
			List<String> blacklist) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sms", sms);
		params.put("path", fileName);
		params.put("gsmNoIndex", gsmNoIndex + "");
		params.put("un", username);
		String jsonString = HttpUtil.httpget(READ_AND_PREPARE_BULK, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		// Here the whole reply is parsed as one BulkSMS object rather than a list.
		BulkSMS result = Jsonutil.fromJsonToObj(jsonString, BulkSMS.class);
		if (result == null) {
			logger.error("calculateValidGsmno result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		// yasak listesindekileri bulktan cikartıyoruz.
		// gönderilecekleri belirliyoruz
		Enumeration<SM> smList = result.all();
		while (smList.hasMoreElements()) {
			SM sm = smList.nextElement();
			// Each entry's cell number is passed through SMSUtil.validateGsmNo before the lookup,
			// so the blacklist must hold numbers in that same returned form. Matching entries are
			// skipped, and every other entry is put into bulk under sm.getNumber().
			if (!blacklist.contains(SMSUtil.validateGsmNo(sm.getCellNo().getNumber()))) {
				bulk.put(sm.getNumber(), sm.getMessage());
			}
		}
		return bulk;
	}

	/**
	 * Sends the same request as readAndPrepareBulk but applies no blacklist: every message the
	 * server returns is added to the caller's bulk, which is then returned.
	 */
	public static BulkSMS getParametricSmsForTest(BulkSMS bulk, String sms, String fileName, int gsmNoIndex,
			String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sms", sms);
		params.put("path", fileName);
		params.put("gsmNoIndex", gsmNoIndex + "");
		params.put("un", username);
		String jsonString = HttpUtil.httpget(PARAMETRIC_SMS_FOR_TEST, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		BulkSMS result = Jsonutil.fromJsonToObj(jsonString, BulkSMS.class);
		if (result == null) {
			logger.error("calculateValidGsmno result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		// sunucudan gelen mesajları bulk'a ekliyoruz
		Enumeration<SM> smList = result.all();
		while (smList.hasMoreElements()) {
			SM sm = smList.nextElement();
			bulk.put(sm.getNumber(), sm.getMessage());
		}
		return bulk;
	}

	/**
	 * Error text is thrown as a RuntimeException exactly as received, without JSON decoding,
	 * unlike the methods that return data. Any other reply is ignored.
	 */
	public static void renameToFile(String from, String dest) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("from", from);
		params.put("dest", dest);
		String result = HttpUtil.httpget(RENAME_FILE, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * The two indexes are optional, and their keys are left out of the request when they are null.
	 * The reply is a list of BulkInfoVO.
	 */
	public static List<BulkInfoVO> getBulkSMSFromParametricSms(String sms, String path, Integer gsmnoindex,
			Integer okulnoIndex, String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sms", sms);
		params.put("path", path);
		if (gsmnoindex != null) {
			// This key is spelled gsmnoindex in lower case, while the other methods send
			// gsmnoIndex. The key text is sent unchanged, so keep the spelling as it is.
			params.put("gsmnoindex", "" + gsmnoindex);
		}
		if (okulnoIndex != null) {
			params.put("okulnoIndex", "" + okulnoIndex);
		}
		params.put("un", username);

		String jsonString = HttpUtil.httpget(GET_PARAMETRICSMS_DATA, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<BulkInfoVO>>() {
		}.getType();
		List<BulkInfoVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getBulkSMSFromParametricSms result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	/**
	 * Handles the optional indexes the same way as getBulkSMSFromParametricSms but sends no
	 * template text, and it returns plain strings.
	 */
	public static List<String> calculateValidGsmnoForEdershane(String username, String path, Integer gsmnoIndex,
			Integer okulnoIndex) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("path", path);
		if (gsmnoIndex != null) {
			params.put("gsmnoIndex", "" + gsmnoIndex);
		}
		if (okulnoIndex != null) {
			params.put("okulnoIndex", "" + okulnoIndex);
		}

		String jsonString = HttpUtil.httpget(CAL_VALID_GSM_EDERSHANE, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<String>>() {
		}.getType();
		List<String> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("calculateValidGsmnoForEdershane result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}

		return result;
	}

	/**
	 * Builds the same parameters as calculateValidGsmnoForEdershane against the
	 * bulk-from-spreadsheet endpoint and returns the reply as a list of strings.
	 */
	public static List<String> getBulkSMSFromExcel(String path, Integer gsmnoIndex, Integer okulnoIndex,
			String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("un", username);
		params.put("path", path);
		if (gsmnoIndex != null) {
			params.put("gsmnoIndex", "" + gsmnoIndex);
		}
		if (okulnoIndex != null) {
			params.put("okulnoIndex", "" + okulnoIndex);
		}

		String jsonString = HttpUtil.httpget(GET_BULK_SMS_FROM_EXCEL, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<String>>() {
		}.getType();
		List<String> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getBulkSMSFromExcel result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	/**
	 * This overload of getParametricSmsForTest calls its own test endpoint and returns BulkInfoVO
	 * rows instead of filling a BulkSMS.
	 */
	public static List<BulkInfoVO> getParametricSmsForTest(String sms, String path, Integer gsmnoIndex,
			Integer okulnoIndex, String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sms", sms);
		params.put("path", path);
		if (gsmnoIndex != null) {
			params.put("gsmnoIndex", "" + gsmnoIndex);
		}
		if (okulnoIndex != null) {
			params.put("okulnoIndex", "" + okulnoIndex);
		}
		params.put("un", username);

		String jsonString = HttpUtil.httpget(GET_PARAMETRICSMS_DATA_FOR_TEST, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}

		Type collectionType = new TypeToken<Collection<BulkInfoVO>>() {
		}.getType();
		List<BulkInfoVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("getParametricSmsForTest result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	/**
	 * Takes the user name first and the path second, the reverse of getAllData, so check the
	 * argument order when calling it.
	 */
	public static List<ExcelVO> readExcel(String username, String path) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("path", path);
		params.put("un", username);
		String jsonString = HttpUtil.httpget(READ_EXCEL, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		Type collectionType = new TypeToken<Collection<ExcelVO>>() {
		}.getType();

		List<ExcelVO> result = Jsonutil.fromJsonToList(jsonString, collectionType);
		if (result == null) {
			logger.error("readExcel result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	public static String convertFile(String fileName, String username) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		// The file name goes under the key src, not path as in the other calls.
		params.put("src", fileName);
		params.put("un", username);
		String jsonString = HttpUtil.httpget(CONVERT_FILE, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		// A successful reply is itself a JSON string, and its decoded text is returned.
		String result = Jsonutil.fromJsonToObj(jsonString, String.class);
		if (result == null) {
			logger.error("convertFile is faied! jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		return result;
	}

	// Efatura kullanalanları kontrol etmek icin kullanılıyor.
	public static boolean isEFaturaUser(String vkno) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("vkno", vkno);
		String result = HttpUtil.httpget(IS_EFATURA_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
		// The reply is compared as raw text. Only exactly "true" yields true, so "false", "TRUE"
		// or a JSON-quoted "\"true\"" all yield false.
		return result.equals("true");
	}

	/**
	 * Only an error reply has any effect, raising a RuntimeException with the text that follows
	 * the prefix.
	 */
	public static void updateRegisteredUser(String key) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("key", key);
		String result = HttpUtil.httpget(UPDATE_REGISTERED_USER, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Follows the same pattern as updateRegisteredUser against the envelope-state endpoint. A
	 * normal reply body is discarded.
	 */
	public static void getEnvelopeState(String key) {

		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("key", key);
		String result = HttpUtil.httpget(GET_ENVELOPE_STATE, params);
		if (result.startsWith("Exception: ")) {
			throw new RuntimeException(result.substring(11));
		}
	}

	/**
	 * Uses the same endpoint and parameters as getParametricSmsForTest with a bulk, but keeps only
	 * the message of the first entry the enumeration yields.
	 */
	public static String getFirstParametrikSms(String sms, String fileName, int gsmNoIndex, String username) {
		Hashtable<String, String> params = new Hashtable<String, String>();
		params.put("sms", sms);
		params.put("path", fileName);
		params.put("gsmNoIndex", gsmNoIndex + "");
		params.put("un", username);
		String jsonString = HttpUtil.httpget(PARAMETRIC_SMS_FOR_TEST, params);
		if (jsonString.startsWith("Exception: ")) {
			String err = Jsonutil.fromJsonToObj(jsonString.substring(11), String.class);
			throw new InvalidValueException(err);
		}
		BulkSMS result = Jsonutil.fromJsonToObj(jsonString, BulkSMS.class);
		if (result == null) {
			logger.error("calculateValidGsmno result list is null: jsonString: " + jsonString);
			throw new InvalidValueException();
		}
		// yalnızca ilk mesajı alıyoruz
		Enumeration<SM> smList = result.all();
		// If the server's bulk is empty, this empty string is returned instead of an exception
		// being thrown.
		String message = "";
		if (smList.hasMoreElements()) {
			SM sm = smList.nextElement();
			message = sm.getMessage();
		}
		return message;
	}
}
