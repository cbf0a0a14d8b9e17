package ms.fw.sms;

import java.io.Serializable;

/**
 * The SMS gateway's answer to a bulk send: "$<idbulk>#<cost>" when it was taken, or a two-digit
 * SMSC error code.
 */
public class BulkInfo implements Serializable {
	private String idbulk;
	private double cost;
	private String error;

	public BulkInfo() {
	}

	public BulkInfo(String reply) {
		if (reply != null && reply.startsWith("$") && reply.indexOf('#') > 0) {
			idbulk = reply.substring(1, reply.indexOf('#'));
			cost = Double.parseDouble(reply.substring(reply.indexOf('#') + 1));
		} else {
			String description = SMSCErrors.getErrorDescription(reply);
			error = description != null ? description : SMSCErrors.getErrorDescription(SMSCErrors.EC_UNEXPECTED);
		}
	}

	public boolean isError() {
		return error != null;
	}

	public String getError() {
		return error;
	}

	public double getCost() {
		return cost;
	}
}
