/*
 * Tax office and tax number entry, built from two text boxes separated by a "/" label. getVd and
 * getVn read each box, and setValue fills both. The original-value methods and isDirty let a
 * caller record the current values and later ask whether either box has changed.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.TextField;

public class VdVnField extends MultiField {

	private TextField<String> tfVd;
	private TextField<String> tfVn;

	public VdVnField() {
		super();
		setSpacing(6);
		setFieldLabel("Vergi Dairesi / No");

		// Only the tax office box is a LimitedTextField; the number box is a plain TextField.
		tfVd = new LimitedTextField<String>();
		tfVd.setWidth(90);
		tfVd.setMinLength(3);
		tfVd.setMaxLength(50);
		tfVd.setEmptyText("Vergi Dairesi");
		add(tfVd);

		LabelField labelField = new LabelField("/");
		add(labelField);

		tfVn = new TextField<String>();
		tfVn.setWidth(90);
		tfVn.setMinLength(10);
		tfVn.setMaxLength(15);
		tfVn.setEmptyText("Vergi No");
		add(tfVn);

	}

	public String getVd() {
		return tfVd.getValue();
	}

	public String getVn() {
		return tfVn.getValue();
	}

	public TextField<String> getTextFieldVd() {
		return tfVd;
	}

	public TextField<String> getTextFieldVn() {
		return tfVn;
	}

	public void setValue(String vd, String vn) {
		tfVd.setValue(vd);
		tfVn.setValue(vn);
	}
	
	@Override
	public Object getValue() {
		// Joins both parts with no separator, so "ABC" and "1234567890" give "ABC1234567890". An
		// empty box adds nothing.
		return (getVd() == null ? "" : getVd()) + (getVn() == null ? "" : getVn());
	}

	public void setOriginalVd(){
		// Records the current text as the original, so isDirty is false for this box until its
		// text changes again.
		tfVd.setOriginalValue(getVd());
	}	
	
	public void setOriginalVn(){
		tfVn.setOriginalValue(getVn());
	}	
	
	public String getOriginalVd() {
		return tfVd.getOriginalValue();
	}
	
	public String getOriginalVn() {
		return tfVn.getOriginalValue();
	}

	@Override
	public boolean isValid(boolean silent) {
		// The result is ignored; the call runs the number box's own check, which can mark it,
		// before the MultiField result is returned.
		tfVn.isValid();
		return super.isValid(silent);
	}

	public boolean isDirty() {
		return tfVd.isDirty() || tfVn.isDirty();
	}
}
