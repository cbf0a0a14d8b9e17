package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.TextField;
import com.google.gwt.user.client.Element;

/**
 * A text field whose maximum length also stops typing past it, not only the validation.
 */
public class LimitedTextField<D> extends TextField<D> {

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
