package ms.fw.base.client.field;

import ms.fw.base.client.util.Verifier;

/**
 * Text field for an e-mail address, capped at 50 characters. It adds a format check through
 * Verifier.isEmail and returns the value lower-cased.
 */
public class EmailField extends LimitedTextField<String> {
	public EmailField(){
		setFieldLabel("E-Posta");
		setMaxLength(50);
	}
	
	/**
	 * An empty value skips the format check and passes if the parent rules allow it; failing the
	 * parent rules or the format check returns false.
	 */
	protected boolean validateValue(String value){
		boolean valid=false;
		boolean result=super.validateValue(value);
		if (result){
			if (value.length()>0 && !Verifier.isEmail(value))
				markInvalid("Geçersiz e-posta adresi!");
			else
				valid=true;
		}
		return valid;
	}
	
	public String getValue(){
		String val= super.getValue();
		if (val != null) val=val.toLowerCase();
		return val;
	}
}
