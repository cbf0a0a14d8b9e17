/*
 * STAND-IN: the maker's login server (/loginsrv/, /register/), in memory. Users come from the seed
 * file; sessions, sub-users, states and abone numbers change with the calls.
 */
package standin;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import ms.fw.sms.BulkSMS;
import ms.fw.sms.SM;
import ms.fw.sms.SMSCErrors;
import ms.fw.vo.ContactVO;
import ms.fw.vo.MsgTemplateVO;
import ms.fw.vo.UserVO;

class LoginServer implements StandInServer.Service {

	/**
	 * Timeouts are fixed here: 30 minutes for a session, 30 days when the user asks to be
	 * remembered; each authwcjson call restarts the clock by setting lastAccess.
	 */
	static final long SESSION_TIMEOUT = 30 * 60 * 1000L;
	static final long REMEMBER_TIMEOUT = 30 * 24 * 60 * 60 * 1000L;

	static class User {
		String username, password, email, gsm, tc, bayi;
		String system;
		/** further systems it may sign in to, beside its own */
		List<String> otherSystems = new ArrayList<String>();
		boolean subuser, validTC, tcvalid, gsmvalid, emailvalid;
		boolean active = true;
		Long aboneno;
		Set<String> apps = new LinkedHashSet<String>();
		double credit;
		List<String> origs = new ArrayList<String>();
		List<Group> groups = new ArrayList<Group>();
		List<MsgTemplateVO> templates = new ArrayList<MsgTemplateVO>();
		List<Bulk> bulks = new ArrayList<Bulk>();
	}

	/** A contact group (subgroups point to their parent) or a number list. */
	static class Group {
		int id;
		Integer idParent;
		String name;
		boolean numberList;
		List<ContactVO> members = new ArrayList<ContactVO>();
	}

	/** A sent bulk: when it goes out, and one {number, text} a message. */
	static class Bulk {
		int id;
		Date duetime;
		String originator;
		List<String[]> messages = new ArrayList<String[]>();

		boolean delivered() {
			return !duetime.after(new Date());
		}
	}

	static class Session {
		String token, username, appid;
		long timeout, lastAccess = System.currentTimeMillis();

		boolean expired() {
			return System.currentTimeMillis() - lastAccess > timeout;
		}
	}

	final Map<String, User> users = new LinkedHashMap<String, User>();
	final Map<String, Session> sessions = new LinkedHashMap<String, Session>();
	final Map<String, String> onayCodes = new LinkedHashMap<String, String>();
	/** Mails and tasks the real server would send or create, kept so they can be checked. */
	final List<String> outbox = new ArrayList<String>();
	private final File dataDir;
	private final MobileServer mobile = new MobileServer(this);
	final DialogServer dialogs = new DialogServer(this);
	private int lastId = 100;

	/**
	 * All state here is in memory: users are read from the seed once, and sessions, codes, bulks
	 * and every change are lost when the process ends.
	 */
	LoginServer(JsonObject seed, File dataDir) {
		this.dataDir = dataDir;
		for (JsonElement e : seed.getAsJsonArray("users")) {
			JsonObject o = e.getAsJsonObject();
			User u = new User();
			u.username = o.get("username").getAsString();
			u.password = o.get("password").getAsString();
			u.email = str(o, "email");
			u.gsm = str(o, "gsm");
			u.tc = str(o, "tc");
			u.bayi = str(o, "bayi");
			u.system = o.has("system") ? o.get("system").getAsString() : u.username;
			u.subuser = o.has("subuser") && o.get("subuser").getAsBoolean();
			if (o.has("otherSystems")) {
				for (JsonElement sys : o.getAsJsonArray("otherSystems"))
					u.otherSystems.add(sys.getAsString());
			}
			u.active = !o.has("active") || o.get("active").getAsBoolean();
			u.tcvalid = u.gsmvalid = u.emailvalid = u.validTC = u.active;
			u.aboneno = o.has("aboneno") ? o.get("aboneno").getAsLong() : null;
			for (JsonElement app : o.getAsJsonArray("apps"))
				u.apps.add(app.getAsString());
			u.credit = o.has("credit") ? o.get("credit").getAsDouble() : 0;
			if (o.has("origs")) {
				for (JsonElement org : o.getAsJsonArray("origs"))
					u.origs.add(org.getAsString());
			}
			if (o.has("groups"))
				addGroups(u, null, o.getAsJsonArray("groups"));
			if (o.has("numberLists")) {
				for (JsonElement e2 : o.getAsJsonArray("numberLists")) {
					Group g = group(u, null, e2.getAsJsonObject().get("name").getAsString(), true);
					for (JsonElement n : e2.getAsJsonObject().getAsJsonArray("numbers"))
						g.members.add(new ContactVO("", n.getAsString()));
				}
			}
			users.put(u.username, u);
		}
	}

	private void addGroups(User u, Integer idParent, JsonArray groups) {
		for (JsonElement e : groups) {
			JsonObject o = e.getAsJsonObject();
			Group g = group(u, idParent, o.get("name").getAsString(), false);
			if (o.has("members")) {
				for (JsonElement m : o.getAsJsonArray("members"))
					g.members.add(new ContactVO(m.getAsJsonObject().get("name").getAsString(), m.getAsJsonObject().get("gsmno").getAsString()));
			}
			if (o.has("subgroups"))
				addGroups(u, g.id, o.getAsJsonArray("subgroups"));
		}
	}

	Group group(User u, Integer idParent, String name, boolean numberList) {
		Group g = new Group();
		g.id = nextId();
		g.idParent = idParent;
		g.name = name;
		g.numberList = numberList;
		u.groups.add(g);
		return g;
	}

	int nextId() {
		return ++lastId;
	}

	/** The user of a live session, or null. */
	User sessionUser(String token) {
		Session s = session(token);
		return s == null || s.expired() ? null : users.get(s.username);
	}

	/** The user the SMS gateway's ka (abone no) and pwd name, or null. */
	User gatewayUser(String ka, String pwd) {
		User u = findBy("aboneno", ka);
		return u != null && u.password.equals(pwd) ? u : null;
	}

	/**
	 * Charges and records a bulk: each segment costs one credit. Returns the SMSC error code, or
	 * null when it was taken.
	 */
	String send(User u, BulkSMS bulk, Bulk record) {
		if (!u.active)
			return SMSCErrors.EC_USER_PASSIVE;
		if (!u.origs.contains(bulk.getOriginator()))
			return SMSCErrors.EC_ORIGINATOR;
		if (bulk.size() == 0)
			return SMSCErrors.EC_INVALID;
		if (u.credit < bulk.size())
			return SMSCErrors.EC_CREDIT;
		u.credit -= bulk.size();
		record.id = nextId();
		record.duetime = bulk.getDuetime() != null ? bulk.getDuetime() : new Date();
		record.originator = bulk.getOriginator();
		for (Enumeration<SM> e = bulk.all(); e.hasMoreElements();) {
			SM sm = e.nextElement();
			record.messages.add(new String[] { sm.getNumber(), sm.getMessage() });
			StandInServer.sms(sm.getNumber(), sm.getMessage());
		}
		u.bulks.add(record);
		return null;
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) ? o.get(name).getAsString() : null;
	}

	public String handle(StandInServer.Call c) throws Exception {
		String op = c.op;
		String reply = mobile.handle(c);
		if (reply == null)
			reply = dialogs.handle(c);
		if (reply != null)
			return reply;
		if (op.equals("authjson"))
			return authenticate(c.get("un"), c.get("pwd"), c.get("appid"), "true".equals(c.get("rem")));
		if (op.equals("authwcjson")) {
			Session s = session(c.get("token"));
			if (s == null)
				return StandInServer.exception("SessionInvalidException", "Oturum bulunamadı");
			if (s.expired()) {
				sessions.remove(s.token);
				return StandInServer.exception("SessionTimeoutException", "Oturum zaman aşımına uğradı");
			}
			s.lastAccess = System.currentTimeMillis();
			return sessionJson(s.token, users.get(s.username));
		}
		if (op.equals("getusrtkn")) {
			User u = users.get(c.get("un"));
			if (u == null)
				return "null";
			return open(u, c.get("appid"), SESSION_TIMEOUT);
		}
		if (op.equals("logout")) {
			if (sessions.remove(c.get("token")) == null)
				return StandInServer.exception("SessionInvalidException", "Oturum bulunamadı");
			return "OK";
		}
		if (op.equals("crtusr") || op.equals("crtaknsftusr") || op.equals("crtsubusr"))
			return createUser(c);
		if (op.equals("isusrnmused"))
			return users.containsKey(c.get("un")) ? StandInServer.exception("InvalidValueException", "Kullanıcı adı kullanılıyor") : "false";
		if (op.equals("istcnoused"))
			return findBy("tc", c.get("tcno")) != null ? "Exception: TCNOUsedException" : "false";
		if (op.equals("isgsmused"))
			return findBy("gsm", c.get("gsmno")) != null ? "Exception: GsmnoUsedException" : "false";
		if (op.equals("chngpwdxml"))
			return changePassword(c.body);
		if (op.equals("clrexprdsssns")) {
			int count = 0;
			for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
				if (it.next().expired()) {
					it.remove();
					count++;
				}
			}
			return "" + count;
		}
		if (op.equals("clrgrbgsssns")) {
			Session keep = session(c.get("token"));
			if (keep == null)
				return StandInServer.exception("SessionInvalidException", null);
			for (Iterator<Session> it = sessions.values().iterator(); it.hasNext();) {
				Session s = it.next();
				if (s != keep && s.username.equals(keep.username) && s.appid.equals(c.get("appid")))
					it.remove();
			}
			return "OK";
		}
		if (op.equals("clronycdsrv")) {
			onayCodes.remove(c.get("gsm"));
			return "OK";
		}
		if (op.equals("chckip"))
			return c.ip;
		if (op.equals("gtexclandvldt"))
			return excelName(c);
		if (op.equals("gtwvflnmsrv"))
			return wavFiles(c);
		if (op.equals("gtauthapps")) {
			User u = c.get("un") != null ? users.get(c.get("un")) : owner(c.get("sys"));
			if (u == null)
				return StandInServer.exception("InvalidValueException", "Sistem bulunamadı");
			return StandInServer.gson.toJson(u.apps);
		}
		if (op.equals("getsbusr")) {
			List<UserVO> list = new ArrayList<UserVO>();
			for (User u : users.values()) {
				if (u.subuser && u.system.equals(c.get("sys")) && (c.get("appId") == null || u.apps.contains(c.get("appId"))))
					list.add(userVO(u));
			}
			return StandInServer.gson.toJson(list);
		}
		if (op.equals("chngsystman") || op.equals("cnclsystman")) {
			User u = findBy("aboneno", c.get("an"));
			if (u == null)
				return StandInServer.exception("InvalidValueException", "Abone no bulunamadı");
			u.aboneno = op.equals("cnclsystman") ? null : Long.valueOf(c.get("newan"));
			return "OK";
		}
		if (op.equals("vldtusrinf")) {
			User u = users.get(c.get("un"));
			if (u == null || !u.password.equals(c.get("pwd")) || !"null".equals(c.get("bayiid")) && !c.get("bayiid").equals(u.bayi))
				return "Exception: SessionInvalidException";
			if (!u.tcvalid)
				return "Exception: InvalidTCNoException";
			if (!u.gsmvalid)
				return "Exception: InvalidGsmnoException";
			if (!u.emailvalid)
				return "Exception: InvalidEmailException";
			return "OK";
		}
		if (op.equals("updtsubusr")) {
			User u = subuser(c.get("sys"), c.get("oldun"));
			if (!c.get("newun").equals(u.username) && users.containsKey(c.get("newun")))
				return StandInServer.exception("InvalidValueException", "Kullanıcı adı kullanılıyor");
			users.remove(u.username);
			u.username = c.get("newun");
			users.put(u.username, u);
			u.apps = new LinkedHashSet<String>(apps(c.get("apps")));
			return "OK";
		}
		if (op.equals("dltsbusr")) {
			User u = subuser(c.get("sys"), c.get("un"));
			users.remove(u.username);
			return "OK";
		}

		// the rest name a user by "un"
		User u = users.get(c.get("un"));
		if (u == null)
			return StandInServer.exception("InvalidValueException", "Kullanıcı bulunamadı: " + c.get("un"));
		if (op.equals("gtbayi"))
			return u.bayi == null ? "" : u.bayi;
		if (op.equals("gtpsswrd"))
			return u.password;
		if (op.equals("updtusrstts")) {
			u.tcvalid = Boolean.parseBoolean(c.get("tcvalid"));
			u.gsmvalid = Boolean.parseBoolean(c.get("gsmnovalid"));
			u.emailvalid = Boolean.parseBoolean(c.get("emailvalid"));
			u.active = "1".equals(c.get("status"));
			return "OK";
		}
		if (op.equals("updtusr")) {
			u.tc = c.get("tcno");
			u.gsm = c.get("gsmno");
			u.email = c.get("email");
			return "OK";
		}
		if (op.equals("updtgsmno")) {
			u.gsm = c.get("gsmno");
			return "OK";
		}
		if (op.equals("stathrztn")) {
			boolean changed = Boolean.parseBoolean(c.get("isAllow")) ? u.apps.add(c.get("appid")) : u.apps.remove(c.get("appid"));
			return "" + changed;
		}
		if (op.equals("chngun")) {
			if (users.containsKey(c.get("newun")))
				return StandInServer.exception("InvalidValueException", "Kullanıcı adı kullanılıyor");
			users.remove(u.username);
			for (User sub : users.values()) {
				if (sub.system.equals(u.username))
					sub.system = c.get("newun");
			}
			if (u.system.equals(u.username))
				u.system = c.get("newun");
			u.username = c.get("newun");
			users.put(u.username, u);
			return "OK";
		}
		if (op.equals("crtsystman")) {
			if (findBy("aboneno", c.get("an")) != null)
				return StandInServer.exception("InvalidValueException", "Abone no kullanılıyor");
			u.aboneno = Long.valueOf(c.get("an"));
			return "OK";
		}
		if (op.equals("sndcrtaccntml") || op.equals("sndemailact") || op.equals("insffcntblncsrv")
				|| op.equals("crtactvtaskoldus")) {
			outbox.add(op + " " + c.params);
			return "OK";
		}
		return StandInServer.exception("InvalidValueException", "Bilinmeyen işlem: " + op);
	}

	private String authenticate(String un, String pwd, String appid, boolean remember) {
		User u = users.get(un);
		if (u == null || !u.password.equals(pwd))
			return StandInServer.exception("SessionInvalidException", "Geçersiz Kullanıcı/Parola");
		return open(u, appid, remember ? REMEMBER_TIMEOUT : SESSION_TIMEOUT);
	}

	/** Opens a session for an authorized, active user; a passive account gets idsession "-1". */
	String open(User u, String appid, long timeout) {
		if (!u.apps.contains(appid))
			return StandInServer.exception("UnauthorizedAccessException", null);
		if (!u.active)
			return sessionJson("-1", u);
		Session s = new Session();
		s.token = UUID.randomUUID().toString();
		s.username = u.username;
		s.appid = appid;
		s.timeout = timeout;
		sessions.put(s.token, s);
		return sessionJson(s.token, u);
	}

	private static String sessionJson(String token, User u) {
		JsonObject o = new JsonObject();
		o.addProperty("idsession", token);
		o.addProperty("username", u.username);
		if (u.aboneno != null)
			o.addProperty("aboneno", u.aboneno);
		return o.toString();
	}

	Session session(String token) {
		return token == null ? null : sessions.get(token);
	}

	private String createUser(StandInServer.Call c) {
		String un = c.get("un");
		if (users.containsKey(un))
			return StandInServer.exception("InvalidValueException", "Kullanıcı adı kullanılıyor");
		String tc = c.get("yetTC");
		if (tc != null && !tc.equals("null") && tc.length() > 0 && findBy("tc", tc) != null)
			return StandInServer.exception("TCNOUsedException", null);
		if (findBy("gsm", c.get("yetGsm")) != null)
			return StandInServer.exception("GsmnoUsedException", null);
		User u = new User();
		u.username = un;
		u.password = c.get("pwd");
		u.email = c.get("yetEmail");
		u.gsm = c.get("yetGsm");
		u.tc = tc;
		u.validTC = Boolean.parseBoolean(c.get("isValidTC"));
		if (c.op.equals("crtsubusr")) {
			if (owner(c.get("sys")) == null)
				return StandInServer.exception("InvalidValueException", "Sistem bulunamadı");
			u.system = c.get("sys");
			u.subuser = true;
			u.apps.addAll(apps(c.get("apps")));
		} else {
			u.system = un;
			// Partner accounts get the fixed bayi value "PARTNER" in this stub, and other new
			// users get none.
			u.bayi = c.op.equals("crtaknsftusr") ? "PARTNER" : null;
			if (c.get("idapp") != null)
				u.apps.add(c.get("idapp"));
		}
		users.put(un, u);
		return "OK";
	}

	private String changePassword(String xml) throws Exception {
		Element e = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(xml))).getDocumentElement();
		User u = users.get(e.getAttribute("ka"));
		if (u == null || !u.password.equals(e.getAttribute("oldpwd")))
			return StandInServer.exception("InvalidValueException", "Eski parola yanlış");
		u.password = e.getAttribute("newpwd");
		return "OK";
	}

	private String excelName(StandInServer.Call c) {
		if (session(c.get("token")) == null)
			return StandInServer.exception("SessionInvalidException", null);
		String[] names = dataDir.list();
		for (int i = 0; names != null && i < names.length; i++) {
			if (names[i].startsWith(c.get("idexcel") + "."))
				return names[i];
		}
		return StandInServer.exception("InvalidValueException", "Dosya bulunamadı: " + c.get("idexcel"));
	}

	/** The call recordings of a switchboard user: files "<idSantraluser>_<id>*.wav". */
	private String wavFiles(StandInServer.Call c) {
		if (session(c.get("token")) == null)
			return StandInServer.exception("SessionInvalidException", null);
		String prefix = c.get("idSantraluser") + "_" + c.get("id");
		StringBuilder sb = new StringBuilder();
		String[] names = dataDir.list();
		Arrays.sort(names);
		for (String name : names) {
			if (name.startsWith(prefix) && name.endsWith(".wav"))
				sb.append(sb.length() > 0 ? "$" : "").append(name);
		}
		return sb.toString();
	}

	User owner(String system) {
		for (User u : users.values()) {
			if (!u.subuser && system != null && system.equals(u.system))
				return u;
		}
		return null;
	}

	private User subuser(String system, String username) {
		User u = users.get(username);
		if (u == null || !u.subuser || !u.system.equals(system))
			throw new IllegalArgumentException("Alt kullanıcı bulunamadı: " + username);
		return u;
	}

	User findBy(String field, String value) {
		if (value == null)
			return null;
		for (User u : users.values()) {
			String v = field.equals("tc") ? u.tc : field.equals("gsm") ? u.gsm : field.equals("email") ? u.email : "" + u.aboneno;
			if (value.equals(v))
				return u;
		}
		return null;
	}

	private static List<String> apps(String apps) {
		List<String> list = new ArrayList<String>();
		for (String a : apps.split(",")) {
			if (a.trim().length() > 0)
				list.add(a.trim());
		}
		return list;
	}

	private static UserVO userVO(User u) {
		UserVO vo = new UserVO();
		vo.setSystem(u.system);
		vo.setUsername(u.username);
		vo.setYetkiliemail(u.email);
		vo.setYetkiligsm(u.gsm);
		vo.setTcno(u.tc);
		vo.setValidTC(u.validTC);
		vo.setApps(String.join(",", u.apps));
		return vo;
	}
}
