package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.safehtml.shared.SafeHtmlUtils;

/**
 * Mail Gönderdik
 */
public class SendEmailPanel extends FormPanel{
	/**
	 * Confirmation page for the e-mail path. String.valueOf turns a null address into the text
	 * "null" instead of failing.
	 */
	public SendEmailPanel(String email) {
		setHeaderVisible(false);
		setBodyBorder(false);
		setLayout(new FormLayout());
		
		setBodyStyle("padding-top:20px");
		// the address may come from user input, so it is escaped before being put into HTML
		Label lInfo = new Label("<br><br><b>\"<font color=red>" + SafeHtmlUtils.htmlEscape(String.valueOf(email))
				+ "</font>\" adresine gönderilen linke " +
				"tıklayarak yeni parolanızı alabilirsiniz.");
		lInfo.setStyleAttribute("font-size", "12px");
		lInfo.setStyleAttribute("line-height", "20px");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);

	}
}
