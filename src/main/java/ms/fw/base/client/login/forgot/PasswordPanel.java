/*
 * Form asking for a new password twice. Its confirmation field is valid only when it also equals
 * the first field's value.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

import ms.fw.base.client.field.PasswordField;

/**
 * Yeni Parolayı Oluştur
 */
public class PasswordPanel extends FormPanel {
	public PasswordField passwordField;
	private TextField<String> tfConfirmPassword;
	
	public PasswordPanel() {
		setHeaderVisible(false);
		setBodyBorder(false);
		
		FormLayout layout = new FormLayout();
		layout.setLabelAlign(LabelAlign.TOP);
		layout.setDefaultWidth(160);
		setLayout(layout);
		
		Label lInfo = new Label("<b>Aşağıdaki alanları doldurarak yeni parolanızı alabilirsiniz.<br><br>");
		lInfo.setStyleAttribute("font-size", "12px");
		lInfo.setStyleAttribute("line-height", "20px");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);
		
		passwordField = new PasswordField(null);
		passwordField.setFieldLabel("Yeni Parola");
		add(passwordField);
		
		tfConfirmPassword = new TextField<String>(){
			// The base checks run first (not blank, 6 to 20 characters), and the equality test
			// runs only when they pass. For example, "secret1" against "secret2" is marked invalid
			// with the mismatch message. A base failure returns false and leaves the base class's
			// marking in place.
			protected boolean validateValue(String value) {
				boolean valid = false;
				boolean result = super.validateValue(value);
				if (result) {
					if(value.equals(passwordField.getValue())){
						valid = true;
					}
					else{
						markInvalid("Parola tekrarı yanlış!");
					}
				}
				return valid;
			}
		};
		tfConfirmPassword.setAllowBlank(false);
		// These limits apply to the confirmation text itself; the first field's limits come from
		// PasswordField.
		tfConfirmPassword.setMinLength(6);
		tfConfirmPassword.setMaxLength(20);
		tfConfirmPassword.setFieldLabel("Parola Tekrarı");
		tfConfirmPassword.setPassword(true);
		add(tfConfirmPassword);
	}
}
