/*
 * Builds the wizard page where the user chooses whether the password change continues by e-mail or
 * by mobile phone. The two radios sit in one RadioGroup, so checking one unchecks the other. The
 * e-mail radio starts checked, so one option is always selected. ForgotController reads this panel
 * after the Next click to pick the branch.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FieldSet;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.Radio;
import com.extjs.gxt.ui.client.widget.form.RadioGroup;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

/**
 * Parola Değiştirme Türünü Seç
 */
public class EmailorSMSPanel extends FormPanel {
	private FieldSet fsRemember;
	/**
	 * Public so the controller can read the choice; only rdEpostaIle's value is tested there, and
	 * any other state means the SMS branch.
	 */
	public Radio rdEpostaIle, rdCepTelefonuIle;
	private RadioGroup radioGroup;

	public EmailorSMSPanel() {
		setHeaderVisible(false);
		setBodyBorder(false);
		setLayout(new FormLayout());

		Label lInfo = new Label(
				"<br><b>*Aşağıdaki seçeneklerden birini seçerek <font color=red>İleri</font> butonuna " +
						"tıklayınız.<br><br>");
		lInfo.setStyleAttribute("font-size", "12px");
		lInfo.setStyleAttribute("line-height", "20px");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);

		fsRemember = new FieldSet();
		FormLayout layout = new FormLayout();
		layout.setHideLabels(true);
		fsRemember.setLayout(layout);

		rdEpostaIle = new Radio();
		// Preselecting e-mail means the Next click never sees both radios unchecked.
		rdEpostaIle.setValue(true);
		rdEpostaIle.setBoxLabel("E-Posta ile");

		rdCepTelefonuIle = new Radio();
		rdCepTelefonuIle.setBoxLabel("Cep Telefonu ile");

		radioGroup = new RadioGroup();
		radioGroup.add(rdEpostaIle);
		radioGroup.add(rdCepTelefonuIle);

		fsRemember.add(radioGroup);
		fsRemember.setHeading("Parola Değiştirme Türü");
		add(fsRemember);

	}
}
