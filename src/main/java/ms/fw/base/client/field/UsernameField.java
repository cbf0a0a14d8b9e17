/*
 * Text field for a user name of 7 to 20 characters. Key presses for the RESTRICTED characters are
 * dropped, and after any other key some Turkish letters are rewritten. Validation adds three
 * checks after the base rules: no Turkish characters, Verifier.isValidUsername, and no spaces. The
 * first check that fails marks the field with its own message.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.event.FieldEvent;
import com.google.gwt.core.client.Scheduler;

import ms.fw.base.client.util.SMSUtil;
import ms.fw.base.client.util.Verifier;

public class UsernameField extends LimitedTextField<String> {

	private static final String RESTRICTED = "+!*&#$'`’:;()[]{}";	
	
	public UsernameField() {
		super();
		setMinLength(7);
		setMaxLength(20);
		setFieldLabel("Kullanıcı Adı");
	}
	
	@Override
	protected void onKeyPress(FieldEvent fe) {
		super.onKeyPress(fe);

		if (fe.isControlKey() || fe.isAltKey())
			return;
		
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
		
		// setValue resets the cursor, so the saved position is restored; each replacement swaps
		// one letter for one, so the position stays in range.
		int pos = this.getCursorPos();
		this.setValue(str);
		this.setCursorPos(pos);

	}
	
	@Override
	protected boolean validateValue(String value) {
		boolean result = super.validateValue(value);

		if (result) {
			// An empty value has already passed the base check, so none of the checks below run.
			if (value.length() == 0) {
				result = true;
			} else {
				if (SMSUtil.hasTurkishChars(value)) {
					markInvalid("Kullanıcı adında Türkçe karakter olamaz! (Ş,Ç,Ğ...)");
					result = false;
				} else if (!Verifier.isValidUsername(value)) {
					markInvalid("(*,^,+,$,#,@,',&,;,:...) gibi karakter kullanılamaz!");
					result = false;
				} else if (value.indexOf(' ') != -1) {
					markInvalid("Kullanıcı Adında boşluk bırakılamaz!");
					result = false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}

}
