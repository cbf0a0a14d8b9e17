/*
 * Lets the user pick a month and a year from two non-editable combo boxes and turns the pair into
 * a Date. setValue splits a Date into a month name and a year string and selects them. getValue
 * joins the two selections as "month year" and parses them with the "MMMM yyyy" pattern, which
 * gives the first day of that month. The constructor fills both lists and then selects the current
 * month.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.SimpleComboBox;
import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

public class MonthChooserField extends MultiField {
	/**
	 * Used only by getValue to parse the joined month and year; monthFormat and yearFormat produce
	 * the strings that setValue selects.
	 */
	DateTimeFormat formatter;
	DateTimeFormat monthFormat;
	DateTimeFormat yearFormat;
	private SimpleComboBox<String> cbMonth;
	private SimpleComboBox<String> cbYear;
	
	public MonthChooserField() {
		formatter = DateTimeFormat.getFormat("MMMM yyyy");
		monthFormat = DateTimeFormat.getFormat("MMMM");
		yearFormat = DateTimeFormat.getFormat("yyyy");

		setFieldLabel("Tarih");
		setSpacing(5);
		setStyleAttribute("position", "static");

		cbMonth = new SimpleComboBox<String>();
		cbMonth.setWidth(80);
		cbMonth.setAllowBlank(false);
		cbMonth.setEditable(false);
		cbMonth.setForceSelection(true);
		cbMonth.setTriggerAction(ComboBox.TriggerAction.ALL);
		cbMonth.add("Ocak");
		cbMonth.add("Şubat");
		cbMonth.add("Mart");
		cbMonth.add("Nisan");
		cbMonth.add("Mayıs");
		cbMonth.add("Haziran");
		cbMonth.add("Temmuz");
		cbMonth.add("Ağustos");
		cbMonth.add("Eylül");
		cbMonth.add("Ekim");
		cbMonth.add("Kasım");
		cbMonth.add("Aralık");
		
		add(cbMonth);

		cbYear = new SimpleComboBox<String>();
		cbYear.setWidth(70);
		cbYear.setAllowBlank(false);
		cbYear.setEditable(false);
		cbYear.setForceSelection(true);
		cbYear.setTriggerAction(ComboBox.TriggerAction.ALL);
		// The years from 2011 to the current one, so setValue can select the current year.
		cbYear.add("2011");
		cbYear.add("2012");
		cbYear.add("2013");
		cbYear.add("2014");
		// The upper bound is read again from the current date on each pass, so the list ends at
		// the current year.
		for (int year = 2015; year <= Integer.parseInt(yearFormat.format(new Date())); year++)
			cbYear.add("" + year);
		
		add(cbYear);

		setValue(new Date());
	}

	/**
	 * The two formatted strings have to equal entries in the two lists for anything to be
	 * selected.
	 */
	public void setValue(Date date) {
		String month = monthFormat.format(date);
		String year = yearFormat.format(date);
		cbMonth.setSimpleValue(month);
		cbYear.setSimpleValue(year);
	}

	@Override
	public Date getValue() {
		String month = cbMonth.getSimpleValue();
		String year = cbYear.getSimpleValue();
		// Joining with a single space matches the space in the "MMMM yyyy" pattern.
		return formatter.parse(month + " " + year);
	}
	
	@Override
	public boolean isValid(boolean preventMark) {
		// The result is discarded; the call only runs the year box's own check, which can mark it,
		// before the MultiField result is returned.
		cbYear.isValid();
		return super.isValid(preventMark);
	}
	
	public SimpleComboBox<String> getCbMonth() {
		return cbMonth;
	}

	public SimpleComboBox<String> getCbYear() {
		return cbYear;
	}
	
}
