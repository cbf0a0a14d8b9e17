package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.util.DateWrapper;
import com.extjs.gxt.ui.client.widget.form.ComboBox;
import com.extjs.gxt.ui.client.widget.form.DateField;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.extjs.gxt.ui.client.widget.form.Time;
import com.extjs.gxt.ui.client.widget.form.TimeField;

import java.util.Date;

/**
 * Combines a date picker and a time combo into one Date value. getValue starts from the picked day
 * at midnight, then adds the time's hours and minutes and a stored seconds count. setValue and
 * setCurrentTime split a Date back into time text and seconds.
 */
public class DateTimeField extends MultiField {

	private DateField date;
	private TimeField time;
	/**
	 * Seconds never show in the time box; they are kept here and added back by getValue, so a
	 * setValue/getValue round trip keeps them.
	 */
	private int second;
	
	public DateTimeField() {
		setStyleAttribute("position", "static");
		setFieldLabel("Tarih");
		setSpacing(20);
		
		date= new DateField();
		date.setWidth("110");
		date.setValue(new Date());// default to the current date
		date.setAllowBlank(false);

		time= new TimeField(){
			// When the combo holds no selected Time, for example after setRawValue, the raw text
			// is parsed with the field's format. It is accepted only between min and max
			// inclusive; a parse error or out-of-range text gives null.
			public Time getValue() {
				Time v;
				if (super.getValue() != null) {
					v = (Time) super.getValue();
				} else {
					Date value = null;
					try {
						if (getRawValue() != null && getRawValue().length() > 0) {
							value = getFormat().parse(getRawValue());
						}
						if (value != null && (getMaxValue() == null || !value.after(getMaxValue())) && (getMinValue() == null || !value.before(getMinValue()))) {
							DateWrapper wrapper = new DateWrapper(value);
							v = new Time(wrapper.getHours(), wrapper.getMinutes());
						} else {
							v = null;
						}
					} catch (IllegalArgumentException e) {
						v = null;
					}
				}
				return v;
			}
		};
		time.setWidth("70");
		time.setAllowBlank(false);
		time.setTriggerAction(ComboBox.TriggerAction.ALL);
		add(date);
		add(time);
	}
	
	public void setCurrentTime(){
		DateWrapper wrapper = new DateWrapper(new Date());
		// Minutes are not zero-padded, so 9:05 is written as "9:5".
		time.setRawValue(wrapper.getHours() + ":" + wrapper.getMinutes());
		second = wrapper.getSeconds();
	}
	
	/**
	 * A missing date gives null even if a time is set. For example, a chosen day with time 14:30
	 * and second 15 gives that day at 14:30:15.
	 */
	public Date getValue() {
		if (date.getValue() == null) {
			return null;
		} else {
			// take the date and clear out the time stuff
			DateWrapper w = new DateWrapper(date.getValue());
			w = w.clearTime();

			// apply time if not null
			if (time.getValue() != null) {
				w = w.addHours(((Time) time.getValue()).getHour());
				w = w.addMinutes(((Time) time.getValue()).getMinutes());
			} 
			
			// Seconds are added even when the time is null, so the result is then midnight plus
			// those seconds.
			w = w.addSeconds(second);
			
			return w.asDate();
		}
	}
		
	public DateField getDateField() {
		return date;
	}
	
	public TimeField getTimeField() {
		return time;
	}
	
	public void setValue(Date value){
		DateWrapper wrapper = value == null ? null : new DateWrapper(value);
		// A failure while setting the time is ignored, and the date is still applied. Null clears
		// both boxes.
		try{
			time.setRawValue(value == null ? "" : wrapper.getHours() + ":" + wrapper.getMinutes());
			second = value == null ? 0 : wrapper.getSeconds();
		}catch(Exception e) {			
		}		
		date.setValue(value);
	}
	
	public void setOriginalDateTime(){
		date.setOriginalValue(date.getValue());
		// Both parts are snapshotted, but isDirty checks only the date, so a change to the time
		// alone does not make the field dirty.
		time.setOriginalValue((Time)time.getValue());
	}
	
	/**
	 * Returns only the DateField's original value, not the recorded time.
	 */
	public Date getOriginalDateTime(){
		return (Date)date.getOriginalValue();
	}

	public boolean isValid(boolean silent){
		// Validates the time box for its error marking; only super.isValid decides the result.
		time.isValid();
	
		return super.isValid(silent);
	}
	
	public boolean isDirty(){
		return date.isDirty(); 
	}
	
	public void setAllowBlank(boolean allowBlank){
		date.setAllowBlank(allowBlank);
		time.setAllowBlank(allowBlank);
	}
}
