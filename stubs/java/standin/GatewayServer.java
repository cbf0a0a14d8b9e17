/*
 * STAND-IN: the maker's SMS gateway (/smsgw-ws/): raw XML POSTs that name the account by abone no
 * (ka) and password (pwd). Replies are "$"-prefixed values, tab- or line-separated lists, or
 * two-digit SMSC error codes. Sending charges the user's credit kept by LoginServer.
 */
package standin;

import java.io.StringReader;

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
		return SMSCErrors.EC_INVALID;
	}
}
