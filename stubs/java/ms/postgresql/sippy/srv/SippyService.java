/*
 * STAND-IN for the maker's Sippy service (ms.postgresql.sippy.srv), which reads Sippy's database
 * and is not in this repository. Locator.getService() returns a small replacement that answers
 * from the same state as Sippy's API, through that API (HttpForSippy and the project's importers).
 */
package ms.postgresql.sippy.srv;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import ms.fw.sippy.AccountCDRImporter;
import ms.fw.sippy.AccountInfoImporter;
import ms.fw.sippy.HttpForSippy;
import ms.fw.sippy.MinutePlanImporter;

public interface SippyService {

	double getBalance(int i_account) throws Exception;

	/**
	 * The calls of the accounts in the window, each {i_account, connect_time, cli, cld,
	 * billed_duration, cost}. direction is Hepsi, Gelen (to one of abonenos, answered), Giden (from
	 * one of them, answered) or Cevapsız (unanswered); callerID, when given, is the other party.
	 */
	List<Object[]> getAccountCdrs(List<Long> ids, String direction, String callerID, Date startDate, Date endDate,
			List<String> abonenos);

	void setIdNumberOfAccount(Integer i_account, Integer idnumber);

	/** Seconds left in the account's minute plan, or null without one. */
	Integer getMinutePlan(Integer i_account, Integer i_service_plan) throws Exception;

	/** Moves the account's next billing an hour ahead. */
	void delayNextBillingTime(int i_account) throws Exception;

	class Locator {
		private static final SippyService service = new ApiSippyService();

		public static SippyService getService() {
			return service;
		}
	}

	class ApiSippyService implements SippyService {

		private static String call(String method, Object... members) {
			StringBuilder xml = new StringBuilder("<?xml version='1.0'?><methodCall><methodName>").append(method)
					.append("</methodName><params><param><value><struct>");
			for (int i = 0; i < members.length; i += 2) {
				String type = members[i + 1] instanceof Integer ? "int" : "string";
				xml.append("<member><name>").append(members[i]).append("</name><value><").append(type).append(">")
						.append(members[i + 1]).append("</").append(type).append("></value></member>");
			}
			return xml.append("</struct></value></param></params></methodCall>").toString();
		}

		private static SimpleDateFormat gmt() {
			SimpleDateFormat f = new SimpleDateFormat("HH:mm:ss.000 z EEE MMM dd yyyy");
			f.setTimeZone(TimeZone.getTimeZone("GMT"));
			return f;
		}

		public double getBalance(int i_account) throws Exception {
			String request = call("getAccountInfo", "i_account", i_account);
			return new AccountInfoImporter(HttpForSippy.httppost(request), request).getBalance();
		}

		public List<Object[]> getAccountCdrs(List<Long> ids, String direction, String callerID, Date startDate,
				Date endDate, List<String> abonenos) {
			List<Object[]> list = new ArrayList<Object[]>();
			try {
				for (Long id : ids) {
					String request = call("getAccountCDRs", "i_account", id.intValue(), "start_date", gmt().format(startDate),
							"end_date", gmt().format(endDate), "type", "all");
					for (AccountCDRImporter.CDR cdr : new AccountCDRImporter(HttpForSippy.httppost(request), request).getCDRs()) {
						boolean out = abonenos.contains(cdr.cli), in = abonenos.contains(cdr.cld);
						boolean answered = cdr.billed_duration != null && cdr.billed_duration > 0;
						boolean wanted = direction.equals("Hepsi") ? in || out
								: direction.equals("Gelen") ? in && answered
										: direction.equals("Giden") ? out && answered : (in || out) && !answered;
						String other = out ? cdr.cld : cdr.cli;
						if (wanted && (callerID == null || other.endsWith(callerID)))
							list.add(new Object[] { cdr.i_account, cdr.connect_time, cdr.cli, cdr.cld, cdr.billed_duration, cdr.cost });
					}
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			return list;
		}

		public void setIdNumberOfAccount(Integer i_account, Integer idnumber) {
			String request = call("updateAccount", "i_account", i_account, "idnumber", idnumber);
			try {
				new AccountInfoImporter(HttpForSippy.httppost(request), request);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		public Integer getMinutePlan(Integer i_account, Integer i_service_plan) throws Exception {
			String request = call("getAccountMinutePlans", "i_account", i_account);
			return new MinutePlanImporter(HttpForSippy.httppost(request), request).getMinutePlan(i_account, i_service_plan);
		}

		public void delayNextBillingTime(int i_account) throws Exception {
			String request = call("updateAccount", "i_account", i_account, "next_billing_time",
					gmt().format(new Date(System.currentTimeMillis() + 3600000L)));
			new AccountInfoImporter(HttpForSippy.httppost(request), request);
		}
	}
}
