/*
 * Builds the first step of the password-recovery dialog: one text field that accepts either a user
 * name or an e-mail address, followed by a captcha field. Pressing Enter in the text field fires
 * the dialog's Next button, but only while the whole form validates.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.event.dom.client.KeyCodes;

import ms.fw.base.client.field.KaptchaField;
import ms.fw.base.client.util.Verifier;

public class UsernamePanel extends FormPanel
{
	private Label lInfo;
	public TextField<String> tfUsername;
	public KaptchaField captcha;

	public UsernamePanel(final ForgotDialog forgotDialog)
	{
		setHeaderVisible(false);
		FormLayout layout = new FormLayout();
		layout.setLabelAlign(LabelAlign.TOP);
		setLayout(layout);
		setBodyBorder(false);
		
		lInfo = new Label("<b>Aşağıdaki kutucuğa hatırlıyorsanız <font color=red>Kullanıcı Adınızı</font>, hatırlamıyorsanız sistemimizde kayıtlı <font color=red>E-Posta</font> adresinizi giriniz.");
		lInfo.setStyleAttribute("color", "#15428B");

		add(lInfo);

		KeyListener keyListener = new KeyListener()
		{
			public void componentKeyPress(ComponentEvent event)
			{
				// isValid() checks every field of this form, including the captcha, so pressing
				// Enter with an invalid entry does nothing instead of advancing.
				if (event.getKeyCode() == KeyCodes.KEY_ENTER && isValid())
				{
					forgotDialog.btNext.fireEvent(Events.Select);
				}
			}
		};
		tfUsername = new TextField<String>()
		{
			@Override
			protected boolean validateValue(String value)
			{
				boolean valid = false;
				boolean result = super.validateValue(value);
				if (result)
				{
					// Input containing '@' is treated as an e-mail address and must pass
					// Verifier.isEmail. Input without '@', such as 'user1', skips that check and
					// is accepted as a user name once it is not blank.
					if (value.contains("@") && !Verifier.isEmail(value))
						markInvalid("Geçersiz e-posta adresi!");
					else
						valid = true;
				}
				return valid;
			}
		};
		
		tfUsername.setLabelSeparator("");
		tfUsername.setAllowBlank(false);
		tfUsername.addKeyListener(keyListener);
		add(tfUsername);
		
		captcha = new KaptchaField();
		add(captcha);
	}
}
