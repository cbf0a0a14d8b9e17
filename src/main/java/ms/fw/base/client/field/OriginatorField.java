/*
 * Text field for an SMS originator name of 3 to 11 characters. Key presses for the characters in
 * RESTRICTED are dropped. Any other key starts a deferred pass that rewrites some Turkish letters,
 * and validateValue adds SMSUtil checks on top of the base length rules.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.event.FieldEvent;
import com.google.gwt.core.client.Scheduler;

import ms.fw.base.client.util.SMSUtil;

public class OriginatorField extends LimitedTextField<String> {
	
	private static final String RESTRICTED = "+!*&#$'`’:;()[]{}";	
	
	public OriginatorField() {
		super();
		setMinLength(3);
		setMaxLength(11);
		setFieldLabel("Originator");
	}
	
	@Override
	protected void onKeyPress(FieldEvent fe) {
		super.onKeyPress(fe);

		if (fe.isControlKey() || fe.isAltKey())
			return;
		
		// indexOf(int) looks up the key code as a character, so a code equal to any listed symbol
		// stops the event before the character is inserted.
		if (RESTRICTED.indexOf(fe.getKeyCode()) != -1)
			fe.stopEvent();
		else
			Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {

				public void execute() {
					updateFinalText();
				}
			});
	}
	
	// replaces Turkish letters with their ASCII counterparts, keeping the cursor position
	private void updateFinalText() {
		String str = getValue();
		
		if (str == null || str.length() == 0)
			return;

		str = str.replaceAll("Ğ", "G").replaceAll("ğ", "g").replaceAll("Ş", "S").replaceAll("ş", "s").replaceAll("İ", "I").replaceAll("ı", "i").replaceAll("ç", "c");
		
		int pos = this.getCursorPos();
		// setValue moves the cursor, so the earlier position is put back; each replacement swaps
		// one letter for one, so the position still fits.
		this.setValue(str);
		this.setCursorPos(pos);

	}
	
	@Override
	protected boolean validateValue(String value) {
		boolean result = super.validateValue(value);

		if (result) {
			// An empty value has already passed the base check, so it is accepted without the SMS
			// rules.
			if (value.length() == 0) {
				result = true;
			} else {
				if (SMSUtil.hasTurkishChars(value)) {
					markInvalid("Gönderici adında Türkçe karakter var(Ş,Ç,Ğ...)!");
					result = false;
				} else if (!SMSUtil.isValidOriginator(value)) {
					markInvalid("Gönderici adı 3 - 11 karakterli olmalıdır.(*,^,+,$,#,@,',&,;,:...) gibi karakter kullanılamaz!");
					result = false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}

}
