/*
 * Amount entry split into a whole-TL box and a two-digit kuruş box, separated by a comma label.
 * getTutar joins the two raw texts and returns the amount in kuruş. setValue splits a kuruş amount
 * back into the two boxes.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.NumberField;
import com.google.gwt.i18n.client.NumberFormat;

public class TutarField extends MultiField {
	private LimitedNumberField nfTL;
	private LimitedNumberField nfKRS;

	public TutarField() {
		super();

		setFieldLabel("Tutar");
		setSpacing(9);

		nfTL = new LimitedNumberField();
		nfTL.setWidth("130");
		nfTL.setInputStyleAttribute("textAlign", "right");
		nfTL.setAllowBlank(false);
		nfTL.setEmptyText("TL");
		nfTL.setAllowDecimals(false);
		nfTL.setAllowNegative(false);

		add(nfTL);

		add(new LabelField(","));

		nfKRS = new LimitedNumberField();
		nfKRS.setMaxLength(2);
		nfKRS.setAllowBlank(false);
		nfKRS.setWidth("46");
		nfKRS.setAllowNegative(false);
		nfKRS.setFormat(NumberFormat.getFormat("00"));
		nfKRS.setValue(nfKRS.getPropertyEditor().convertStringValue("00"));

		add(nfKRS);
	}

	// amount in kuruş, built from the TL and kuruş parts
	public Integer getTutar() {
		// The raw strings are joined as text, so "12" and "05" give 1205. An empty TL box gives
		// null whatever the kuruş box holds.
		Integer tutar = nfTL.getRawValue().length() > 0 ? Integer.parseInt(nfTL.getRawValue() + nfKRS.getRawValue()) : null;

		return tutar;
	}

	public void setValue(Object tutar) {
		if (tutar instanceof Integer)
			setValue(((Integer) tutar).intValue());
	}

	public void setValue(int tutar) {
		// Java's % keeps the sign, so -50 gives krs -50 and tl 0. The kuruş box then shows 50, and
		// the "-0" branch below keeps the minus sign visible.
		int krs = tutar % 100;
		int tl = tutar / 100;

		nfTL.setValue(tl);
		nfKRS.setValue(Math.abs(krs));

		if (tl == 0 && tutar < 0)
			nfTL.setRawValue("-0");
	}

	public NumberField getTLField() {
		return nfTL;
	}

	public NumberField getKRSField() {
		return nfKRS;
	}

}
