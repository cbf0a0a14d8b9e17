package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.event.ComponentEvent;
import com.extjs.gxt.ui.client.event.KeyListener;
import com.extjs.gxt.ui.client.widget.form.MultiField;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.Event;

/**
 * A card number entered in four required four-digit boxes. Focus moves on as each of the first
 * three fills.
 */
public class CreditCardField extends MultiField {

	private LimitedNumberField nfFirst;
	private LimitedNumberField nfSecond;
	private LimitedNumberField nfThird;
	private LimitedNumberField nfFourth;
	
	public CreditCardField() {
		setFieldLabel("16 Haneli Kart Numarası");
		setSpacing(20);
		
		nfFirst= new LimitedNumberField();
		nfFirst.setMinLength(4);
		nfFirst.setMaxLength(4);
		nfFirst.setAllowBlank(false);
		nfFirst.setAllowNegative(false);
		nfFirst.setFormat(NumberFormat.getFormat(""));
		nfFirst.setWidth(40);
		nfFirst.addKeyListener(new KeyListener(){
			public void componentKeyUp(ComponentEvent event) {
				// Runs on key-up, after the character is in the box. At exactly four characters
				// focus jumps to the next box.
				if (nfFirst.getRawValue().length() == 4)
					nfSecond.focus();
			}
		});
		add(nfFirst);

		nfSecond= new LimitedNumberField();
		nfSecond.setMinLength(4);
		nfSecond.setMaxLength(4);
		nfSecond.setAllowBlank(false);
		nfSecond.setAllowNegative(false);
		nfSecond.setFormat(NumberFormat.getFormat(""));
		nfSecond.setWidth(40);
		nfSecond.addKeyListener(new KeyListener(){
			public void componentKeyUp(ComponentEvent event) {
				if (nfSecond.getRawValue().length() == 4){
					nfThird.focus();
				}				
			}
		});
		add(nfSecond);

		nfThird= new LimitedNumberField();
		nfThird.setMinLength(4);
		nfThird.setMaxLength(4);
		nfThird.setAllowBlank(false);
		nfThird.setAllowNegative(false);
		nfThird.setFormat(NumberFormat.getFormat(""));
		nfThird.setWidth(40);
		nfThird.addKeyListener(new KeyListener(){
			public void componentKeyUp(ComponentEvent event) {
				if (nfThird.getRawValue().length() == 4){
					nfFourth.focus();
				}
			}
		});
		add(nfThird);

		nfFourth= new LimitedNumberField();
		nfFourth.setMinLength(4);
		nfFourth.setMaxLength(4);
		nfFourth.setAllowBlank(false);
		nfFourth.setAllowNegative(false);
		nfFourth.setFormat(NumberFormat.getFormat(""));
		nfFourth.setWidth(40);
		// The last box has no key listener, so focus stays there once it fills.
		add(nfFourth);
	}
	
	public String getValue(){
		// Joins the raw texts, so leading zeros survive, e.g. 0123, 4567, 8901 and 2345 give
		// 0123456789012345.
		return nfFirst.getRawValue() + nfSecond.getRawValue() + nfThird.getRawValue() + nfFourth.getRawValue();
	}
	
	/**
	 * Checks boxes two to four one by one, ignoring the results, then applies MultiField's check.
	 */
	public boolean isValid(boolean silent){
		nfSecond.isValid();
		nfThird.isValid();
		nfFourth.isValid();
		
		return super.isValid(silent);
	}
	
	/**
	 * Reads pasted text from whichever clipboard API the browser exposes. Returns an empty string
	 * for a code of 18 or when no source yields data.
	 */
	public static native String getClipboardData(Event e) /*-{
		var c;
		var code;
		if (window.clipboardData && clipboardData.getData)
				c = window.clipboardData.getData('Text');
		else if (e.originalEvent) {
			code = e.originalEvent.keyCode;
			if (code == 18)
				return '';
			if (code == 86) {
			if (window.clipboardData && clipboardData.getData)
				c = window.clipboardData.getData('Text');
			else if (e.originalEvent.clipboardData
					&& e.originalEvent.clipboardData.getData)
				c = e.originalEvent.clipboardData.getData('text/plain');
			else if (e.clipboardData
					&& e.clipboardData.getData) 
				c = e.clipboardData.getData('text/plain');
	                }
					
	     } else if (e.clipboardData && e.clipboardData.getData) 
				c = e.clipboardData.getData('text/plain');		 					
		else if (e.clipboardData) {
			code = e.keyCode;
			if (code == 86) {
			if (window.clipboardData && clipboardData.getData)
				//For internet explorer
				c = window.clipboardData.getData('Text');
			else if (e.originalEvent.clipboardData
					&& e.originalEvent.clipboardData.getData)
				// for firefox
				c = e.originalEvent.clipboardData.getData('text/plain');
			else if (e.clipboardData
					&& e.clipboardData.getData) 
				// for Webkit
				c = e.clipboardData.getData('text/plain');
			}
			
		}
		if (c==null) c='';
		return c;
	}-*/;
}
