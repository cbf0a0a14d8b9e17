/*
 * Wraps account operations on a remote server, reached in two ways. Some methods delegate to the
 * SippyService held in sippysrv. The others build an XML-RPC methodCall with createXml, post it
 * through HttpForSippy.httppost, and pass the response text and the request XML to an importer.
 * Every params map is a LinkedHashMap, so the members appear in the request in insertion order.
 * startPacket chains several of these calls: two plan updates, a billing run, a rollback when the
 * run reports a comment, and then a delay of the next billing time.
 */
package ms.fw.sippy;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import ms.fw.base.client.util.MoneyFormatter;
import ms.postgresql.sippy.srv.SippyService;

import org.apache.log4j.Logger;

public class SippyUtil {
	public static final int CL_BIREYSEL = 3;
	public static final int CL_KURUMSAL = 2;
	public static final int CL_STH = 4;

	/**
	 * Resolved once during class initialization; if the locator throws here, the class fails to
	 * initialize and none of its methods can be used.
	 */
	public static SippyService sippysrv = SippyService.Locator.getService();

	private static final Logger logger = Logger.getLogger(SippyUtil.class);

	/**
	 * i_account is unboxed before the call, so a null id throws NullPointerException without
	 * reaching the service.
	 */
	public static double getBalance(Integer i_account) throws Exception {
		return sippysrv.getBalance(i_account.intValue());
	}

	public static List<Object[]> getAccountCdrs(List<Long> ids, String direction, String callerID, Date startDate,
			Date endDate, List<String> abonenos) {
		return sippysrv.getAccountCdrs(ids, direction, callerID, startDate, endDate, abonenos);
	}

	public static void setIdNumberOfAccount(Integer i_account, Integer idnumber) {
		sippysrv.setIdNumberOfAccount(i_account, idnumber);
	}

	private static List<AccountCDRImporter.CDR> getAccountCDRs(Integer i_account, Date startDate, Date endDate) throws Exception {
		// The digits ".000" are literal text in a SimpleDateFormat pattern, so milliseconds are
		// always sent as zero; weekday and month names follow the JVM default locale.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss.000 z EEE MMM dd yyyy");
		formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("start_date", formatter.format(startDate));
		params.put("end_date", formatter.format(endDate));
		params.put("type", "all");
		String requestXml = createXml("getAccountCDRs", params);
		String xml = HttpForSippy.httppost(requestXml);
		AccountCDRImporter importer = new AccountCDRImporter(xml, requestXml);
		return importer.getCDRs();
	}

	/**
	 * tutar is boxed as a Double, so createXml emits it with a double tag, e.g. 12.5 becomes
	 * "<double>12.5</double>"; the currency is fixed.
	 */
	public static void addCredits(Integer i_account, double tutar, String aciklama) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("amount", tutar);
		params.put("currency", "TRY");
		params.put("payment_notes", aciklama);
		String requestXml = createXml("accountCredit", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	/**
	 * Same request shape as addCredits, sent as accountDebit; the amount stays positive and the
	 * method name selects the direction.
	 */
	public static void debitCredits(Integer i_account, double tutar, String aciklama) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("amount", tutar);
		params.put("currency", "TRY");
		params.put("payment_notes", aciklama);
		String requestXml = createXml("accountDebit", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	/**
	 * The caller's map is sent as given, in its own iteration order. Once the new id is read,
	 * setLowBalance runs; if that call throws, the account already exists remotely but its id is
	 * not returned.
	 */
	public static Integer createAccount(Map<String, Object> params) throws Exception {
		String requestXml = createXml("createAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		AccountInfoImporter importer = new AccountInfoImporter(xml, requestXml);
		Integer i_account = importer.getIdAccount();
		setLowBalance(i_account);

		return i_account;
	}

	public static void deleteAccount(Integer i_account) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		String requestXml = createXml("deleteAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void startPacket(Integer i_account, Integer i_billing_plan, Integer i_billing_plan_tarife) throws Exception {
		// tarife planı olayı başka her ne olursa olsun billing planından önce gelsin
		changeBillingPlan(i_account, i_billing_plan_tarife);
		// Both plan updates are finished before the billing run below, so the run sees the account
		// on i_billing_plan.
		changeBillingPlan(i_account, i_billing_plan);
		// billing run
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		String requestXml = createXml("billingRun", params);
		String xml = HttpForSippy.httppost(requestXml);
		AccountInfoImporter importer = new AccountInfoImporter(xml, requestXml);
		// comment null değilse hata olmuş
		if (importer.getComment() != null) {
			// The account goes back to the tariff plan before the exception, so a failed run does
			// not leave it on i_billing_plan.
			changeBillingPlan(i_account, i_billing_plan_tarife);// tarife planına dönmeliyiz
			throw new RuntimeException(
					importer.getComment() + " i_account: " + i_account + " i_billing_plan: " + i_billing_plan);
		}
		// A failure here is only logged; the packet stays started and the method returns normally.
		try {
			sippysrv.delayNextBillingTime(i_account);
		} catch (Exception e) {
			logger.error("delayNextBillingTime failed! NextBillingTime manuel 1 saat ileri alinmali! i_account: " + i_account,
					e);
		}
	}

	/**
	 * Cancelling only moves the account back to the tariff plan; no billing run is sent.
	 */
	public static void cancelPacket(Integer i_account, Integer i_billing_plan_tarife) throws Exception {
		changeBillingPlan(i_account, i_billing_plan_tarife);
	}

	public static Integer getMinutePlan(Integer i_account, Integer i_service_plan) throws Exception {
		return sippysrv.getMinutePlan(i_account, i_service_plan);
	}

	/**
	 * A null plan id is sent as "<nil/>" rather than left out.
	 */
	public static void changeBillingPlan(Integer i_account, Integer i_billing_plan) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("i_billing_plan", i_billing_plan);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void setCreditLimit(Integer i_account, Integer creditLimit) throws Exception {
		// kredi limiti null girilmişse ,kredi limitini de 0 yapmalıyız
		double d = (creditLimit != null) ? MoneyFormatter.kurusToDouble(creditLimit) : 0;
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("credit_limit", d);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void updateUserBlocked(Integer i_account, boolean blocked) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		// Sends an int tag with 1 or 0. Passing the boolean itself would instead produce a boolean
		// tag with the same digit.
		params.put("blocked", blocked ? 1 : 0);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void updateAccountClassType(Integer i_account, int i_account_class) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("i_account_class", i_account_class);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void changeUsername(Integer i_account, String newusername) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		// The new name goes into the description field and is XML-escaped by createXml.
		params.put("description", newusername);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void convertToFax(Integer i_account) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		// returnFromFax reverses the same three fields: codec -1, restriction off, voicemail on.
		params.put("preferred_codec", 8);
		params.put("use_preferred_codec_only", 1);// Yes
		params.put("vm_enabled", 0);// No
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	public static void returnFromFax(Integer i_account) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		params.put("preferred_codec", -1);
		params.put("use_preferred_codec_only", 0);// No
		params.put("vm_enabled", 1);// Yes

		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	private static void setLowBalance(Integer i_account) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		// A null threshold becomes "<nil/>" and false becomes "<boolean>0</boolean>".
		params.put("threshold", null);
		params.put("notify_by_email", false);
		String requestXml = createXml("setLowBalance", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	/**
	 * Builds the request by string concatenation; methodName and keys are not escaped. For a null
	 * or empty map no params element is written. Each value becomes a member: null gives nil, a
	 * Boolean gives 1 or 0, a String is escaped, and an Integer or Double uses toString. For
	 * {i_account=5} the member is
	 * "<member><name>i_account</name><value><int>5</int></value></member>".
	 */
	private static String createXml(String methodName, Map<String, Object> params) {
		String xml = "<?xml version='1.0'?><methodCall><methodName>" + methodName + "</methodName>";
		if (params != null && !params.isEmpty()) {
			xml += "<params><param><value><struct>";
			for (String key : params.keySet()) {
				Object o = params.get(key);
				if (o == null) {
					xml += "<member><name>" + key + "</name><value><nil/></value></member>";
					continue;
				}
				String type = getType(o);
				if (type.equals("boolean")) {
					o = ((Boolean) o) ? 1 : 0;
				}
				if (type.equals("string")) {
					o = xmlEncode((String) o);

				}
				xml += "<member><name>" + key + "</name><value><" + type + ">" + o + "</" + type
						+ "></value></member>";
			}
			xml += "</struct></value></param></params>";
		}
		xml += "</methodCall>";
		return xml;
	}

	/**
	 * Only Boolean, Integer and Double get a boolean or numeric tag; any other type falls through
	 * to "string".
	 */
	private static String getType(Object o) {
		return o instanceof Boolean ? "boolean"
				: o instanceof Integer ? "int" : o instanceof Double ? "double" : "string";
	}

	/**
	 * Splits seconds into minutes and remainder: 125 gives "2 dk, 5 sn", 120 gives "2 dk", 45
	 * gives "45 sn", 0 gives "0 sn" and null gives "0 dk".
	 */
	public static String getStrMinute(Integer seconds_left) {
		String s;
		if (seconds_left != null) {
			int min = seconds_left / 60;
			int sec = seconds_left % 60;
			if (min > 0 && sec > 0) {
				s = min + " dk, " + sec + " sn";
			} else if (min > 0) {
				s = min + " dk";
			} else {
				s = sec + " sn";
			}
		} else {
			s = "0 dk";
		}
		return s;
	}

	private static String xmlEncode(String s) {
		// "&" is replaced first so the ampersands of the later entities are not escaped again;
		// "a<b" becomes "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;").replace("\"",
				"&quot;").replace("\r", "&#13;").replace("\n", "&#10;");
	}

	public static void changePassword(Integer i_account, String voip_password) throws Exception {
		Map<String, Object> params = new LinkedHashMap<>();
		params.put("i_account", i_account);
		// The password is sent as a string and escaped like any other text value.
		params.put("voip_password", voip_password);
		String requestXml = createXml("updateAccount", params);
		String xml = HttpForSippy.httppost(requestXml);
		new AccountInfoImporter(xml, requestXml);
	}

	/**
	 * Failures are logged and swallowed in the same way as at the end of startPacket, so callers
	 * never see an exception.
	 */
	public static void delayNextBillingTime(int i_account) {
		try {
			sippysrv.delayNextBillingTime(i_account);
		} catch (Exception e) {
			logger.error("delayNextBillingTime failed! NextBillingTime manuel 1 saat ileri alinmali! i_account: "
					+ i_account, e);
		}
	}

}
