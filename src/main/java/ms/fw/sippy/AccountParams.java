/*
 * Builds the full parameter set for creating an account as an insertion-ordered map, mixing
 * caller-supplied values with fixed defaults and many empty strings. A LinkedHashMap keeps the
 * entries in the order they are put, and the caller receives the map.
 */
package ms.fw.sippy;

import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.log4j.Logger;

public class AccountParams {

	private static Logger logger = Logger.getLogger(AccountParams.class);

	/**
	 * aboneno fills both username and authname, while the username argument only fills
	 * description. pinCode becomes the voicemail password, and email fills three keys. Null
	 * arguments are stored as null values without a check. Any exception is logged with username
	 * and rethrown wrapped in RuntimeException.
	 */
	public static Map<String, Object> create(String aboneno, String web_password, String voip_password, String alankodu, Integer i_account_class, String pinCode, String email, String username, String aboneTipi, Integer i_billing_plan_tarife) {
		try {
			Map<String, Object> params = new LinkedHashMap<String, Object>();

			params.put("username", aboneno);
			params.put("web_password", web_password);
			params.put("authname", aboneno);
			params.put("voip_password", voip_password);
			params.put("max_sessions", 2);
			params.put("max_credit_time", 3600);
			// Semicolon-separated s/// rules with alankodu spliced into the first. A 3-digit
			// number starting with 1, or a 7-digit number starting with 2 to 9, gets 90 plus
			// alankodu in front; 118 followed by two digits gets 90 in front; a leading + or 00 is
			// removed; a leading 0 becomes 90. With alankodu 212, 2123456 becomes 902122123456,
			// and 05321234567 becomes 905321234567.
			params.put("translation_rule", "s/^([1]\\d{2}$|[2-9]\\d{6}$)/90" + alankodu + "\\1/;s/^118(\\d{2}$)/90118\\1/;s/^[+]//;s/^00//;s/^0/90/");
			// Reverses the prefix for caller numbers: 905321234567 becomes 05321234567.
			params.put("cli_translation_rule", "s/^90/0/");
			params.put("credit_limit", 0.0);
			params.put("i_tariff", -1);
			params.put("i_billing_plan", i_billing_plan_tarife);
			params.put("i_account_class", i_account_class);
			params.put("i_time_zone", 318);
			params.put("balance", 0.0);
			params.put("cpe_number", "");
			params.put("vm_enabled", 1);
			params.put("vm_password", pinCode);
			params.put("vm_timeout", 30);
			params.put("vm_check_number", "*98");
			params.put("blocked", 0);
			params.put("i_lang", "tr");
			params.put("payment_currency", "TRY");
			params.put("payment_method", 1);
			params.put("i_export_type", 2);
			params.put("lifetime", -1);
			params.put("preferred_codec", -1);
			params.put("use_preferred_codec_only", 0);
			params.put("reg_allowed", 1);
			params.put("welcome_call_ivr", -1);
			params.put("on_payment_action", -1);
			params.put("min_payment_amount", 0.0);
			params.put("trust_cli", 0);
			params.put("disallow_loops", 0);
			params.put("vm_notify_emails", email);
			params.put("vm_forward_emails", email);
			params.put("vm_del_after_fwd", 0);

			params.put("salutation", "");
			params.put("mid_init", "");
			params.put("country", "");
			params.put("fax", "");
			params.put("alt_phone", "");
			params.put("alt_contact", "");
			params.put("cc", "");
			params.put("bcc", "");
			params.put("i_password_policy", 1);
			// From here on, on/off flags are Boolean values, whereas keys above such as vm_enabled
			// and blocked use the integers 0 and 1.
			params.put("vpn_enabled", false);
			params.put("vpn_password", "");
			params.put("i_media_relay_type", 0);
			params.put("lan_access", false);
			params.put("batch_tag", "Acmetel");
			params.put("i_provisioning", 0);
			params.put("invoicing_enabled", false);
			params.put("i_invoice_template", 1);
			params.put("i_caller_name_type", 3);
			params.put("caller_name", "");
			params.put("followme_enabled", false);
			params.put("vm_dialin_access", true);
			params.put("hide_own_cli", false);
			params.put("block_incoming_anonymous", false);
			params.put("i_incoming_anonymous_action", 1);
			params.put("dnd_enabled", false);
			params.put("call_recording", false);
			params.put("description", username);
			params.put("pass_p_asserted_id", false);
			params.put("p_assrt_id_translation_rule", "");
			params.put("i_routing_group", 3);

			params.put("company_name", "");
			params.put("contact", "");
			params.put("phone", "");
			params.put("company_tax_branch", "");
			params.put("company_tax_id", "");

			params.put("first_name", "");
			params.put("last_name", "");
			params.put("father_name", "");
			params.put("mother_name", "");
			params.put("mother_maiden_name", "");
			params.put("birthplace", "");
			params.put("birth_date", "");
			params.put("personal_tax_branch", "");
			params.put("personal_tax_id", "");
			params.put("folder_no", "");
			params.put("log_no", "");
			params.put("page_no", "");
			params.put("citizenship_id", "");
			params.put("identity_state", "");
			params.put("identity_city", "");
			params.put("identity_type", "");
			params.put("identity_id", "");
			params.put("street_addr", "");
			params.put("town", "");
			params.put("state", "");
			params.put("postal_code", "");
			params.put("city", "");
			params.put("mobile_phone", "");
			params.put("work_phone", "");
			params.put("home_phone", "");
			// email is repeated here as the contact address, next to the two voicemail email
			// fields.
			params.put("email", email);
			params.put("note", "");
			params.put("nationality", "");
			params.put("secret_key", "");
			// aboneTipi is passed through unchanged as institutional_type.
			params.put("institutional_type", aboneTipi);
			params.put("gender", "");

			return params;
		} catch(Exception e) {
			logger.error("Error while creating Sippy account params! un: "+username, e);
			throw new RuntimeException(e);
		}
	}
}
