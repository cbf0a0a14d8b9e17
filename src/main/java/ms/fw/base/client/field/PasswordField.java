/*
 * Password input with a strength label beside it. A validator requires at least one digit and one
 * letter. On each key press and on each change the strength is recomputed, and the label shows
 * weak, medium or strong in red, orange or green. calculateScore fills the shared score array that
 * both the validator and getStrength read, and it resets the array first. Pressing Enter in the
 * box moves focus to the confirm box passed to the constructor, if there is one.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.event.BaseEvent;
import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.widget.form.Field;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.form.Validator;

public class PasswordField extends MultiField<String> {

	private static final int LOWERCASE = 0;
	private static final int UPPERCASE = 1;
	private static final int SPECIAL = 2;
	private static final int DIGIT = 3;
	
	private static final char lowerTurkish[] = {'ı', 'ö', 'ü', 'ş', 'ç', 'ğ'};
	private static final char upperTurkish[] = {'İ', 'Ö', 'Ü', 'Ş', 'Ç', 'Ğ'};

	/**
	 * Per-class character counts, indexed by LOWERCASE, UPPERCASE, SPECIAL and DIGIT. They reflect
	 * the last string passed to calculateScore.
	 */
	private int[] score = new int[4];
	private TextField<String> tf;
	private LabelField lf;

	public PasswordField(final TextField<String> tfConfirm) {
		super();

		setSpacing(20);
		setFieldLabel("Parola");

		tf = new TextField<String>();
		tf.setAllowBlank(false);
		tf.setPassword(true);
		tf.setMinLength(6);
		tf.setMaxLength(20);
		tf.setWidth(160);
		tf.setValidator(new Validator() {

			@Override
			public String validate(Field<?> field, String value) {
				calculateScore(value);
				// Special characters don't count here, so "123456" fails and "abc123" passes.
				if (score[DIGIT] > 0 && (score[LOWERCASE] > 0 || score[UPPERCASE] > 0)) {
					return null;
				}
				return "Şifre en az bir karakter ve bir rakam içermelidir.";
			}
		});

		tf.addKeyListener(new KeyListener() {

			@Override
			public void handleEvent(ComponentEvent e) {
				int strength = getStrength();

				// A strength of 40 or less is weak, 60 and 80 are medium, and 100 is strong.
				if (strength <= 40) {
					lf.setText("Zayıf");
					lf.setStyleAttribute("color", "red");
				} else if (strength > 40 && strength <= 80) {
					lf.setText("Orta");
					lf.setStyleAttribute("color", "#DF3A01");
				} else {
					lf.setText("Güçlü");
					lf.setStyleAttribute("color", "green");
				}

				// 13 is the Enter key code; events on tf are disabled while focus moves to the
				// confirm box.
				if (e.getKeyCode() == 13 && tfConfirm != null) {
					tf.disableEvents(true);
					tfConfirm.focus();
					tf.disableEvents(false);
				}

			}
		});
		
		tf.addListener(Events.Change, new Listener<BaseEvent>() {

			@Override
			public void handleEvent(BaseEvent be) {
				int strength = getStrength();

				if (strength <= 40) {
					lf.setText("Zayıf");
					lf.setStyleAttribute("color", "red");
				} else if (strength > 40 && strength <= 80) {
					lf.setText("Orta");
					lf.setStyleAttribute("color", "#DF3A01");
				} else {
					lf.setText("Güçlü");
					lf.setStyleAttribute("color", "green");
				}

			}
		});

		add(tf);

		lf = new LabelField();

		add(lf);

	}
	
	/**
	 * Each character class present adds 20, and a length of 8 or more adds another 20, so the
	 * result runs from 0 to 100 in steps of 20. "abc123" gives 40 (weak), "Abc12345" gives 80
	 * (medium) and "Abc1234!" gives 100 (strong).
	 */
	private int getStrength() {
		String pwd = getValue();
		calculateScore(pwd);
		int strength = 0;
		for (int sc : score) {
			strength += sc > 0 ? 20 : 0;
		}
		strength += pwd != null && pwd.length() >= 8 ? 20 : 0;
		return strength;
	}

	private void calculateScore(String password) {
		int i;
		for (i = 0; i < score.length; i++) {
			score[i] = 0;
		}

		if (password != null) {
			for (i = 0; i < password.length(); i++) {
				char ch = password.charAt(i);
				// Digits are tested first, then upper case, then lower case. Anything else,
				// including spaces and letters outside these ranges and lists, counts as special.
				if (ch >= '0' && ch <= '9') {
					score[DIGIT]++;
				} else if ((ch >= 'A' && ch <= 'Z') || isUpperTurkish(ch)) {
					score[UPPERCASE]++;
				} else if ((ch >= 'a' && ch <= 'z') || isLowerTurkish(ch)) {
					score[LOWERCASE]++;
				} else {
					score[SPECIAL]++;
				}
			}
		}
	}
	
	private boolean isLowerTurkish(char ch) {
		boolean retval = false;
		
		for (char c : lowerTurkish) {
			if (c == ch) {
				retval = true;
				break;
			}
		}
		
		return retval;
	}
	
	private boolean isUpperTurkish(char ch) {
		boolean retval = false;
		
		for (char c : upperTurkish) {
			if (c == ch) {
				retval = true;
				break;
			}
		}
		
		return retval;
	}

	@Override
	public String getValue() {
		return tf.getValue();
	}
	
	@Override
	public void setValue(String str) {
		tf.setValue(str);
	}

	/**
	 * Only the inner box is checked, so the strength label has no effect on validity.
	 */
	public boolean isValid() {
		return tf.isValid();
	}

	public void setAllowBlank(boolean allowBlank) {
		tf.setAllowBlank(allowBlank);
	}
	
	public void setPassword(boolean isPwd) {
		tf.setPassword(isPwd);
	}
}
