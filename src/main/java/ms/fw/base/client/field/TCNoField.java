/*
 * Number field for an 11-digit ID number in the range 10000000000 to 89999999999. Once the base
 * rules pass, any non-empty value must also pass Verifier.isTCno.
 */
package ms.fw.base.client.field;

import ms.fw.base.client.util.Verifier;

public class TCNoField extends LimitedNumberField {

	public TCNoField() {
		super();
		setMaxLength(11);
		setMinLength(11);
		setFieldLabel("TC Kimlik No");
		setMinValue(10000000000L);
		setMaxValue(89999999999L);
	}
	
	@Override
	protected boolean validateValue(String value) {
		boolean result = super.validateValue(value);

		if (result) {
			if (value.length() > 0 && !Verifier.isTCno(value)) {
				markInvalid("Geçersiz TC Kimlik No");
				result = false;
			} else {
				result = true;
			}
		}

		return result;
	}

}
