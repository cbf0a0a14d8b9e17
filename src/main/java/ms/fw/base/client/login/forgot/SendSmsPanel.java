/*
 * Builds the form that shows the user's phone number, lets the user request a confirmation code by
 * SMS, and collects a new password together with a repeat of it. The send button disables itself
 * and then hands the request to the ForgotController passed in. The password and repeat fields
 * start disabled. The repeat field is checked against whatever the password field holds at the
 * moment validation runs.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.button.ButtonBar;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

import ms.fw.base.client.field.PasswordField;
import ms.fw.base.client.field.ValCodeField;

public class SendSmsPanel extends FormPanel
{
	String gsmno;
	private ButtonBar buttonBar;
	Button btSendValCode;

	private Label lInfo;
	ValCodeField valCodeField;
	PasswordField passwordField;
	TextField<String> tfConfirmPassword;

	public SendSmsPanel(final ForgotController fgController,String gsm)
	{
		gsmno = gsm;
		// A null number raises an alert but does not stop the rest of the panel from being built.
		if(gsmno == null)
		{

			MessageBox.alert("Hata", "Sistemde kayıtlı cep telefonunuz bulunmamaktadır!", null);
		}
		setHeaderVisible(false);
		setBodyBorder(false);
		FormLayout layout = new FormLayout();
		layout.setLabelWidth(90);
		layout.setDefaultWidth(160);
		setLayout(layout);
		// The number appears as read-only label text wrapped in bold red HTML markup, not as an
		// editable field.
		LabelField lfPhone = new LabelField("<b><font color=red>"+gsmno);
		lfPhone.setFieldLabel("<b>Cep Telefonu:");
		add(lfPhone);
		buttonBar = new ButtonBar();
		btSendValCode = new Button("<b>Cep Telefonuma Onay Kodu Gönder");
		buttonBar.add(btSendValCode);

		add(buttonBar);

		btSendValCode.addSelectionListener(new SelectionListener<ButtonEvent>()
		{
			public void componentSelected(ButtonEvent ce)
			{
				// Disabling before the controller call stops repeated clicks from sending several
				// codes; nothing in this class enables the button again.
				btSendValCode.disable();
				fgController.sendValCode();
			}
		});

		lInfo = new Label("<br><b>*Cep telefonunuza gelen onay kodunu aşağıdaki kutucuğa girdikten sonra <font color=red>İleri</font> butonuna tıklayınız.<br><br>");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);

		valCodeField = new ValCodeField(this, 2);
		valCodeField.disable();

		passwordField = new PasswordField(null);
		passwordField.disable();
		passwordField.setFieldLabel("Yeni Parola");

		add(passwordField);

		if(ForgotController.IS_ADMIN)
			passwordField.setValue("123456");

		tfConfirmPassword = new TextField<String>()
		{
			@Override
			protected boolean validateValue(String value)
			{
				// valid starts false, so the method returns false both when the base checks fail
				// and when the two values differ. It returns true only when the value matches the
				// password field's current value.
				boolean valid=false;
				boolean result = super.validateValue(value);
				if (result)
				{
					if (value.equals(passwordField.getValue()))
						valid=true;
					else
						markInvalid("Parola tekrarı yanlış!");
				}
				return valid;
			}
		};

		tfConfirmPassword.disable();
		// Blank input and input shorter than six characters are rejected by super.validateValue
		// before the equality check runs.
		tfConfirmPassword.setAllowBlank(false);
		tfConfirmPassword.setMinLength(6);
		tfConfirmPassword.setFieldLabel("Parola Tekrarı");
		tfConfirmPassword.setPassword(true);
		add(tfConfirmPassword);


		if(ForgotController.IS_ADMIN)
		{
			tfConfirmPassword.setValue("123456");
		}
	}
}
