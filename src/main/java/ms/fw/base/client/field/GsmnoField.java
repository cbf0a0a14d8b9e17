package ms.fw.base.client.field;

import ms.fw.base.client.util.SMSUtil;
import ms.fw.base.client.util.Verifier;

/**
 * Number field for a mobile number of 10 to 15 characters, adding a Verifier.isGsmno check and a
 * normalized getter.
 */
public class GsmnoField extends LimitedNumberField {
	public GsmnoField(){
		setFieldLabel("Cep Telefonu");
		setMinLength(10);
		setMaxLength(15);
	}
	
	/**
	 * Empty input skips the number check; failing the parent rules or the check returns false and,
	 * for the check, marks the field invalid.
	 */
	protected boolean validateValue(String value){
		boolean valid=false;
		boolean result=super.validateValue(value);
		if (result){
			if (value.length()>0 && !Verifier.isGsmno(value))
				markInvalid("Geçersiz cep numarası!");
			else
				valid=true;
		}
		return valid;
	}
	
	public String getGsmno(){
		// Passes the raw text rather than a parsed number, so the characters reach
		// SMSUtil.validateGsmNo as typed.
		return SMSUtil.validateGsmNo(getRawValue());
	}
}
