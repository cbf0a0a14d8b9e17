/*
 * Final page of the SMS branch, holding only a static success message.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;

/**
 * Parolanız başarılı bir şekilde değiştirilmiştir.
 */
public class GoodByePanel extends FormPanel {
	public GoodByePanel() {
		setHeaderVisible(false);
		setBodyBorder(false);
		setLayout(new FormLayout());
		
		// The top padding pushes the message down in the center region, below the dialog's top
		// edge.
		setBodyStyle("padding-top:20px");
		Label lInfo = new Label("<b><br><br>Şifreniz başarılı bir şekilde değiştirilmiştir.");
		lInfo.setStyleAttribute("font-size", "12px");
		lInfo.setStyleAttribute("line-height", "20px");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);
	}
}
