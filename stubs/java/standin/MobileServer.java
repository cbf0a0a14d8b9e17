/*
 * STAND-IN: the login server's calls that only the Android app makes (form POSTs and JSON bodies
 * under /loginsrv/): groups, message templates, group sends. State lives in LoginServer's users.
 */
package standin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import ms.fw.base.client.util.Verifier;
import ms.fw.sms.BulkInfo;
import ms.fw.sms.BulkSMS;
import ms.fw.sms.SMSCErrors;
import ms.fw.vo.ContactListVO;
import ms.fw.vo.ContactVO;
import ms.fw.vo.MobileBulkVO;
import ms.fw.vo.MsgTemplateVO;

class MobileServer {
	/** The folder node that holds the number lists in the groups tree. */
	static final int NUMBER_LISTS_FOLDER = -1;

	private final LoginServer login;

	MobileServer(LoginServer login) {
		this.login = login;
	}

	/** A registration waiting for its SMS code. */
	static class Tester {
		int id;
		String name, gsm, orig, email, pwd, code;
	}

	private final Map<Integer, Tester> testers = new HashMap<Integer, Tester>();
	private final Map<String, Integer> registrationsByIp = new HashMap<String, Integer>();
	private final Random random = new Random();

	/** The reply to an app call, or null when the call is not one of these. */
	String handle(StandInServer.Call c) {
		String op = c.op;
		if (op.equals("sndblkfrmbljson"))
			return sendWithGroups(StandInServer.gson.fromJson(c.body, MobileBulkVO.class));
		if (op.equals("svandrdtstr"))
			return saveTester(c);
		if (op.equals("vldtandrdusr"))
			return validateTester(c);
		if (op.equals("rtandrdapp")) {
			login.outbox.add("rtandrdapp " + c.get("un") + " " + c.get("result"));
			return "OK";
		}
		if (op.equals("addandrdcntcts")) {
			ContactListVO list = StandInServer.gson.fromJson(c.body, ContactListVO.class);
			LoginServer.User u = login.sessionUser(list.getAuthToken());
			if (u == null)
				return "Exception: SessionInvalidException";
			LoginServer.Group g = null;
			for (LoginServer.Group old : u.groups) {
				if (old.idParent == null && !old.numberList && old.name.equals(list.getGroup()))
					g = old;
			}
			if (g == null)
				g = login.group(u, null, list.getGroup(), false);
			g.members = new ArrayList<ContactVO>(list.getContacts());
			return g.members.size() + " kişi " + g.name + " grubuna eklendi.";
		}
		if (!op.equals("gtgrpsandnmbrsfrmbljson") && !op.equals("gtmsgtmplts") && !op.equals("svmsgtmplts")
				&& !op.equals("dltmsgtmplts") && !op.equals("gtblkrprtjson"))
			return null;
		LoginServer.User u = login.sessionUser(c.get("token") != null ? c.get("token") : c.get("authToken"));
		if (u == null)
			return StandInServer.exception("SessionInvalidException", null);
		if (op.equals("gtblkrprtjson"))
			return report(u, c.get("idbulk"));
		if (op.equals("gtgrpsandnmbrsfrmbljson"))
			return groups(u, "null".equals(c.get("idParent")) ? null : Integer.valueOf(c.get("idParent")));
		if (op.equals("gtmsgtmplts"))
			return StandInServer.gson.toJson(u.templates);
		if (op.equals("svmsgtmplts")) {
			MsgTemplateVO vo = StandInServer.gson.fromJson(c.get("msgvo"), MsgTemplateVO.class);
			if (vo.getIdmsgtemplate() == null || vo.getIdmsgtemplate() <= 0) {
				vo.setIdmsgtemplate(login.nextId());
				u.templates.add(vo);
			} else {
				int i = u.templates.indexOf(vo);
				if (i < 0)
					return StandInServer.exception("InvalidValueException", "Hazır mesaj bulunamadı");
				u.templates.set(i, vo);
			}
			return StandInServer.gson.toJson(vo);
		}
		if (!u.templates.remove(new MsgTemplateVO(Integer.valueOf(c.get("idtemplate")), null, null)))
			return StandInServer.exception("InvalidValueException", "Hazır mesaj bulunamadı");
		return "OK";
	}

	/**
	 * Keeps a registration and sends it an SMS code: the code is kept in LoginServer.onayCodes by
	 * number, where the SMS would carry it.
	 */
	private String saveTester(StandInServer.Call c) {
		String gsm = c.get("gsm");
		if (gsm == null || gsm.equals("null"))
			return "Exception: InvalidValueException";
		if (login.findBy("gsm", gsm) != null)
			return "Exception: GsmnoUsedException";
		for (Tester t : testers.values()) {
			if (t.gsm.equals(gsm))
				return "$" + t.id + "@CodeAlreadySentException";
		}
		// Registrations are limited to three per client IP for the life of the process in this
		// stub; the count is never reset or lowered.
		int count = registrationsByIp.containsKey(c.ip) ? registrationsByIp.get(c.ip) : 0;
		if (count >= 3)
			return "Exception: AttackFromIpException";
		registrationsByIp.put(c.ip, count + 1);
		Tester t = new Tester();
		t.id = login.nextId();
		t.name = c.get("yetkiliname");
		t.gsm = gsm;
		t.orig = c.get("orig");
		t.email = c.get("email");
		t.pwd = c.get("pwd");
		// The confirmation code is a random four-digit number from 1000 to 9999.
		t.code = "" + (1000 + random.nextInt(9000));
		testers.put(t.id, t);
		login.onayCodes.put(gsm, t.code);
		StandInServer.sms(gsm, "Onay kodunuz: " + t.code);
		return "$" + t.id;
	}

	/**
	 * Checks the SMS code and opens the account: "$<username>" for a new one, "#<username>" when
	 * the TC number already has one. The username is the mobile number.
	 */
	private String validateTester(StandInServer.Call c) {
		Tester t = testers.get(Integer.valueOf(c.get("idtester")));
		if (t == null || !t.code.equals(login.onayCodes.get(t.gsm)) || !t.code.equals(c.get("onay")))
			return "Exception: InvalidValueException";
		if (!Verifier.isTCno(c.get("tcno")))
			return "Exception: TCNOInvalidException";
		LoginServer.User old = login.findBy("tc", c.get("tcno"));
		if (old != null)
			return "#" + old.username;
		LoginServer.User u = new LoginServer.User();
		u.username = t.gsm;
		u.password = t.pwd;
		u.email = t.email;
		u.gsm = t.gsm;
		u.tc = c.get("tcno");
		u.system = u.username;
		u.validTC = u.tcvalid = u.gsmvalid = u.emailvalid = true;
		u.aboneno = (long) login.nextId();
		// New app accounts get the fixed app id "100", an abone no from the id counter that
		// groups, bulks and templates also draw on, and the originator given at registration.
		u.apps.add("100");
		u.origs.add(t.orig);
		login.users.put(u.username, u);
		testers.remove(t.id);
		login.onayCodes.remove(t.gsm);
		return "$" + u.username;
	}

	/** A bulk's messages with their states: delivered (3) once due, waiting (0) before. */
	private static String report(LoginServer.User u, String idbulk) {
		JsonArray list = new JsonArray();
		for (LoginServer.Bulk b : u.bulks) {
			if (("" + b.id).equals(idbulk)) {
				for (String[] m : b.messages) {
					JsonObject o = new JsonObject();
					o.addProperty("destnumber", m[0]);
					o.addProperty("state", b.delivered() ? "3" : "0");
					o.addProperty("text", m[1]);
					list.add(o);
				}
			}
		}
		return list.toString();
	}

	/**
	 * The children of a group, parents before children: its subgroups, then its members as id 0
	 * rows. The top level lists the groups and then the number-list folder with its lists.
	 */
	private String groups(LoginServer.User u, Integer idParent) {
		JsonArray list = new JsonArray();
		if (idParent == null) {
			int lists = 0, numbers = 0;
			for (LoginServer.Group g : u.groups) {
				if (g.idParent == null && !g.numberList)
					list.add(node(g.id, null, g.name, g.members.size(), total(u, g), 0, false, ""));
				if (g.numberList) {
					lists++;
					numbers += g.members.size();
				}
			}
			if (lists > 0) {
				list.add(node(NUMBER_LISTS_FOLDER, null, "Numara Listeleri", lists, numbers, 0, true, ""));
				for (LoginServer.Group g : u.groups) {
					if (g.numberList)
						list.add(node(g.id, NUMBER_LISTS_FOLDER, g.name, g.members.size(), g.members.size(), 1, true, ""));
				}
			}
			return list.toString();
		}
		LoginServer.Group parent = find(u, idParent);
		if (parent == null)
			return StandInServer.exception("InvalidValueException", "Grup bulunamadı");
		int level = 1;
		for (LoginServer.Group p = parent; p.idParent != null; p = find(u, p.idParent))
			level++;
		for (LoginServer.Group g : u.groups) {
			if (idParent.equals(g.idParent))
				list.add(node(g.id, idParent, g.name, g.members.size(), total(u, g), level, false, ""));
		}
		for (ContactVO m : parent.members)
			list.add(node(0, idParent, m.getName(), 1, 1, level, false, m.getGsmno()));
		return list.toString();
	}

	private static JsonObject node(int id, Integer idParent, String name, int count, int totalCount, int level,
			boolean numberList, String gsmno) {
		JsonObject o = new JsonObject();
		o.addProperty("id", id);
		o.addProperty("idParent", idParent);
		o.addProperty("name", name);
		o.addProperty("count", count);
		o.addProperty("totalCount", totalCount);
		o.addProperty("level", level);
		o.addProperty("isNumberList", numberList);
		o.addProperty("gsmno", gsmno);
		return o;
	}

	static LoginServer.Group find(LoginServer.User u, Integer id) {
		for (LoginServer.Group g : u.groups) {
			if (id != null && g.id == id)
				return g;
		}
		return null;
	}

	/** The members of a group and of all its subgroups. */
	static List<ContactVO> members(LoginServer.User u, LoginServer.Group g) {
		List<ContactVO> list = new ArrayList<ContactVO>(g.members);
		for (LoginServer.Group sub : u.groups) {
			if (sub.idParent != null && sub.idParent == g.id)
				list.addAll(members(u, sub));
		}
		return list;
	}

	private static int total(LoginServer.User u, LoginServer.Group g) {
		return members(u, g).size();
	}

	/** The contacts, group members and list numbers of the bulk, {isim} filled with each name. */
	private String sendWithGroups(MobileBulkVO vo) {
		LoginServer.User u = login.sessionUser(vo.getAuthToken());
		if (u == null)
			return "Exception: " + SMSCErrors.getErrorDescription(SMSCErrors.EC_AUTH);
		List<ContactVO> to = new ArrayList<ContactVO>(vo.getContacts());
		for (Integer id : vo.getIdgroups()) {
			LoginServer.Group g = find(u, id);
			if (g != null)
				to.addAll(members(u, g));
		}
		for (Integer id : vo.getIdnumberList()) {
			LoginServer.Group g = find(u, id);
			if (g != null)
				to.addAll(g.members);
		}
		BulkSMS bulk = new BulkSMS(vo.getOriginator(), vo.getDuetime(), vo.getEndtime(), vo.getCharset());
		for (ContactVO c : to) {
			String text = vo.getMsg().replace("{isim}", c.getName() == null ? "" : c.getName());
			try {
				if (text.trim().length() > 0)
					bulk.put(c.getGsmno(), text);
			} catch (IllegalArgumentException invalidNumber) {
			}
		}
		LoginServer.Bulk record = new LoginServer.Bulk();
		String error = login.send(u, bulk, record);
		if (error != null)
			return "Exception: " + SMSCErrors.getErrorDescription(error);
		return StandInServer.gson.toJson(new BulkInfo("$" + record.id + "#" + bulk.size()));
	}
}
