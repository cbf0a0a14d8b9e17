package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.google.gwt.user.client.Element;

/**
 * A number field whose maximum length also stops typing past it, not only the validation.
 */
public class LimitedNumberField extends NumberField {

	@Override
	public void setMaxLength(int m) {
		super.setMaxLength(m);
		if (rendered)
			getInputEl().setElementAttribute("maxLength", m);
	}

	@Override
	protected void onRender(Element target, int index) {
		super.onRender(target, index);
		if (getMaxLength() < Integer.MAX_VALUE)
			getInputEl().setElementAttribute("maxLength", getMaxLength());
	}
}
