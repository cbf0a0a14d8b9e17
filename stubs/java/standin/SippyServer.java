/*
 * STAND-IN: Sippy's XML-RPC API (/xmlapi/xmlapi). Sippy is a softswitch, so this is a plain
 * in-memory stand-in for the calls the project makes: accounts with balances (Sippy keeps credit
 * as a negative balance), billing plans with a fee and a minute plan, and call records from the
 * seed file.
 */
package standin;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class SippyServer implements StandInServer.Service {
	/** Sippy's date form in the API, in GMT. */
	static final String DATE_FORMAT = "HH:mm:ss.SSS z EEE MMM dd yyyy";

	static class Account {
		Map<String, Object> fields = new LinkedHashMap<String, Object>();
		double balance;
		List<Map<String, Object>> cdrs = new ArrayList<Map<String, Object>>();
		/** i_service_plan: {seconds_total, seconds_left} */
		Map<Integer, int[]> minutePlans = new LinkedHashMap<Integer, int[]>();
	}

	private final Map<Integer, Account> accounts = new LinkedHashMap<Integer, Account>();
	private final JsonObject billingPlans;
	private int lastAccount;

	SippyServer(JsonObject seed) throws Exception {
		JsonObject sippy = seed.has("sippy") ? seed.getAsJsonObject("sippy") : new JsonObject();
		billingPlans = sippy.has("billingPlans") ? sippy.getAsJsonObject("billingPlans") : new JsonObject();
		if (sippy.has("accounts")) {
			for (JsonElement e : sippy.getAsJsonArray("accounts")) {
				JsonObject o = e.getAsJsonObject();
				Account a = new Account();
				a.fields.put("username", o.get("username").getAsString());
				a.fields.put("i_billing_plan", o.get("i_billing_plan").getAsInt());
				a.balance = o.get("balance").getAsDouble();
				for (JsonElement c : o.getAsJsonArray("cdrs")) {
					JsonObject cdr = c.getAsJsonObject();
					Map<String, Object> m = new LinkedHashMap<String, Object>();
					Date connect = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(cdr.get("connect").getAsString());
					m.put("connect_time", connect);
					m.put("setup_time", connect);
					m.put("cli", cdr.get("cli").getAsString());
					m.put("cld", cdr.get("cld").getAsString());
					m.put("billed_duration", cdr.get("billed").getAsInt());
					m.put("cost", cdr.get("cost").getAsDouble());
					m.put("result", cdr.get("billed").getAsInt() > 0 ? 0 : 1);
					m.put("country", "Turkey");
					m.put("description", "");
					m.put("remote_ip", "127.0.0.1");
					a.cdrs.add(m);
				}
				accounts.put(++lastAccount, a);
				a.fields.put("i_account", lastAccount);
			}
		}
	}

	public String handle(StandInServer.Call c) throws Exception {
		Element call = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(c.body))).getDocumentElement();
		String method = call.getElementsByTagName("methodName").item(0).getTextContent().trim();
		Map<String, Object> p = new LinkedHashMap<String, Object>();
		NodeList members = call.getElementsByTagName("member");
		for (int i = 0; i < members.getLength(); i++) {
			Element m = (Element) members.item(i);
			p.put(m.getElementsByTagName("name").item(0).getTextContent(), value((Element) m.getElementsByTagName("value").item(0)));
		}
		Map<String, Object> ok = new LinkedHashMap<String, Object>();
		ok.put("result", "OK");
		if (method.equals("createAccount")) {
			for (Account a : accounts.values()) {
				if (a.fields.get("username").equals(p.get("username")))
					return fault(409, "Account with username " + p.get("username") + " already exists");
			}
			Account a = new Account();
			a.fields.putAll(p);
			a.balance = p.get("balance") instanceof Double ? (Double) p.get("balance") : 0;
			accounts.put(++lastAccount, a);
			a.fields.put("i_account", lastAccount);
			ok.put("i_account", lastAccount);
			return reply(ok);
		}
		Account a = accounts.get(p.get("i_account"));
		if (a == null)
			return fault(404, "Account " + p.get("i_account") + " not found");
		double amount = p.get("amount") instanceof Double ? (Double) p.get("amount") : 0;
		if (method.equals("updateAccount") || method.equals("setLowBalance"))
			a.fields.putAll(p);
		else if (method.equals("accountCredit"))
			a.balance -= amount;
		else if (method.equals("accountDebit"))
			a.balance += amount;
		else if (method.equals("deleteAccount"))
			accounts.remove(p.get("i_account"));
		else if (method.equals("billingRun")) {
			JsonObject plan = billingPlans.has("" + a.fields.get("i_billing_plan"))
					? billingPlans.getAsJsonObject("" + a.fields.get("i_billing_plan")) : null;
			if (plan != null) {
				double fee = plan.get("fee").getAsDouble();
				double limit = a.fields.get("credit_limit") instanceof Double ? (Double) a.fields.get("credit_limit") : 0;
				if (-a.balance + limit < fee) {
					ok.put("comment", "Insufficient funds for the billing plan fee");
				} else {
					a.balance += fee;
					int seconds = plan.get("seconds").getAsInt();
					// Minute plans never count down in this stub, because seconds_left starts
					// equal to seconds_total and nothing lowers it. In Sippy, calls use up a
					// plan's remaining seconds.
					a.minutePlans.put(plan.get("i_service_plan").getAsInt(), new int[] { seconds, seconds });
				}
			}
		} else if (method.equals("getAccountInfo")) {
			ok.putAll(a.fields);
			ok.put("balance", a.balance);
		} else if (method.equals("getAccountCDRs")) {
			SimpleDateFormat f = format();
			Date from = f.parse((String) p.get("start_date"));
			Date to = f.parse((String) p.get("end_date"));
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> cdr : a.cdrs) {
				Date t = (Date) cdr.get("connect_time");
				if (!t.before(from) && t.before(to)) {
					Map<String, Object> m = new LinkedHashMap<String, Object>(cdr);
					m.put("i_account", p.get("i_account"));
					m.put("connect_time", f.format(t));
					m.put("setup_time", f.format((Date) cdr.get("setup_time")));
					list.add(m);
				}
			}
			ok.put("cdrs", list);
		} else if (method.equals("getAccountMinutePlans")) {
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (Map.Entry<Integer, int[]> e : a.minutePlans.entrySet()) {
				Map<String, Object> m = new LinkedHashMap<String, Object>();
				m.put("i_service_plan", e.getKey());
				m.put("seconds_total", e.getValue()[0]);
				m.put("seconds_left", e.getValue()[1]);
				// Every minute plan is returned with the same fixed description "Dakika paketi",
				// unlike Sippy, which gives each service plan's own description.
				m.put("description", "Dakika paketi");
				list.add(m);
			}
			ok.put("minute_plans", list);
		} else
			return fault(400, "Unknown method " + method);
		return reply(ok);
	}

	static SimpleDateFormat format() {
		// Sippy writes English day and month names
		SimpleDateFormat f = new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH);
		f.setTimeZone(TimeZone.getTimeZone("GMT"));
		return f;
	}

	private static Object value(Element v) {
		for (Node n = v.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				String type = n.getNodeName();
				String text = n.getTextContent();
				if (type.equals("int") || type.equals("i4"))
					return Integer.valueOf(text.trim());
				if (type.equals("double"))
					return Double.valueOf(text.trim());
				if (type.equals("boolean"))
					return text.trim().equals("1");
				if (type.equals("nil"))
					return null;
				return text;
			}
		}
		return v.getTextContent();
	}

	private static String reply(Map<String, Object> struct) {
		return "<?xml version='1.0'?><methodResponse><params><param>" + xml(struct) + "</param></params></methodResponse>";
	}

	private static String fault(int code, String message) {
		Map<String, Object> f = new LinkedHashMap<String, Object>();
		f.put("faultCode", code);
		f.put("faultString", message);
		return "<?xml version='1.0'?><methodResponse><fault>" + xml(f) + "</fault></methodResponse>";
	}

	@SuppressWarnings("unchecked")
	private static String xml(Object o) {
		if (o instanceof Map) {
			StringBuilder sb = new StringBuilder("<value><struct>");
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				sb.append("<member><name>").append(e.getKey()).append("</name>").append(xml(e.getValue())).append("</member>");
			return sb.append("</struct></value>").toString();
		}
		if (o instanceof List) {
			StringBuilder sb = new StringBuilder("<value><array><data>");
			for (Object item : (List<Object>) o)
				sb.append(xml(item));
			return sb.append("</data></array></value>").toString();
		}
		if (o == null)
			return "<value><nil/></value>";
		String type = o instanceof Integer ? "int" : o instanceof Double ? "double" : o instanceof Boolean ? "boolean" : "string";
		String text = o instanceof Boolean ? ((Boolean) o ? "1" : "0")
				: o.toString().replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return "<value><" + type + ">" + text + "</" + type + "></value>";
	}
}
