/*
 * STAND-IN: the maker's SMS gateway (/smsgw-ws/): raw XML POSTs that name the account by abone no
 * (ka) and password (pwd). Replies are "$"-prefixed values, tab- or line-separated lists, or
 * two-digit SMSC error codes. Sending charges the user's credit kept by LoginServer.
 */
package standin;

import java.io.StringReader;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.xml.sax.InputSource;

import ms.fw.sms.BulkSMS;
import ms.fw.sms.BulkSMSXMLImporter;
import ms.fw.sms.SMSCErrors;

class GatewayServer implements StandInServer.Service {
	private final LoginServer login;

	GatewayServer(LoginServer login) {
		this.login = login;
	}

	public String handle(StandInServer.Call c) throws Exception {
		if (c.op.equals("sndblkex")) {
			BulkSMSXMLImporter imp;
			try {
				imp = new BulkSMSXMLImporter(c.body);
			} catch (Exception e) {
				return SMSCErrors.EC_INVALID;
			}
			LoginServer.User u = login.gatewayUser(imp.getUsername(), imp.getPassword());
			if (u == null)
				return SMSCErrors.EC_AUTH;
			BulkSMS bulk = imp.getBulkSMS();
			LoginServer.Bulk record = new LoginServer.Bulk();
			String error = login.send(u, bulk, record);
			return error != null ? error : "$" + record.id + "#" + bulk.size();
		}
		Element request = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new InputSource(new StringReader(c.body))).getDocumentElement();
		LoginServer.User u = login.gatewayUser(request.getAttribute("ka"), request.getAttribute("pwd"));
		if (u == null)
			return SMSCErrors.EC_AUTH;
		if (c.op.equals("gtcrdtex"))
			return "$" + u.credit;
		if (c.op.equals("gtorgex"))
			return String.join("\t", u.origs);
		if (c.op.equals("gtsummaryex")) {
			SimpleDateFormat window = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date from = window.parse(request.getAttribute("tarih"));
			Date to = window.parse(request.getAttribute("bitis"));
			StringBuilder sb = new StringBuilder();
			for (LoginServer.Bulk b : u.bulks) {
				// Delivery is decided only by the clock in this stub: a bulk whose due time has
				// passed reports all its messages delivered, and one still due reports none.
				if (b.duetime.before(from) || b.duetime.after(to))
					continue;
				int total = b.messages.size();
				sb.append(sb.length() > 0 ? "\n" : "").append(b.id).append('\t')
						.append(new SimpleDateFormat("dd.MM.yyyy HH:mm").format(b.duetime)).append("\t-\t")
						.append(b.originator).append("\t-\t").append(total).append('\t').append(b.delivered() ? total : 0);
			}
			return sb.toString();
		}
		return SMSCErrors.EC_INVALID;
	}
}
