/*
 * Builds a captcha input: a 250x90 row holding the 200x70 challenge image and a refresh button,
 * with a text box below it for the answer. The refresh button and refreshCaptcha clear the answer,
 * load a fresh image and refocus the box; getValue returns what was typed.
 */
package ms.fw.base.client.field;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Text;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayout;
import com.extjs.gxt.ui.client.widget.layout.HBoxLayoutData;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;

import ms.fw.base.client.BaseRegistry;

public class CaptchaField extends LayoutContainer {
	Image imgCaptcha;
	private Button btRefresh;
	public LimitedTextField<String> tfCaptcha;
						
	public CaptchaField() {
		LayoutContainer lcCaptcha = new LayoutContainer();
		HBoxLayout hblayout = new HBoxLayout();
	    hblayout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);   
		lcCaptcha.setLayout(hblayout);
		lcCaptcha.setSize(250,90);
				
		imgCaptcha = new Image();
		// IMAGE_URL is read here at construction, so a page must change it before creating the
		// field for the first image to use the new address.
		imgCaptcha.setUrl(getImageURL());
		imgCaptcha.setPixelSize(200, 70);
		
		btRefresh = new Button();
		btRefresh.setToolTip("Resmi Yenile");
		btRefresh.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.refresh16()));
		btRefresh.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				refreshCaptcha();				
			}
		});
		
		lcCaptcha.add(imgCaptcha,new HBoxLayoutData());
		// The empty Text with flex 1 takes up the row's spare width, which pushes the refresh
		// button to the right edge.
		HBoxLayoutData flex = new HBoxLayoutData();  
		flex.setFlex(1);  
		Text spacer = new Text();  
		lcCaptcha.add(spacer, flex); 
		lcCaptcha.add(btRefresh,new HBoxLayoutData());
		
		add(lcCaptcha);
		
		tfCaptcha = new LimitedTextField<String>();
		// Minimum and maximum are both 7, so only an answer of exactly seven characters validates,
		// as the empty text asks.
		tfCaptcha.setMaxLength(7);
		tfCaptcha.setMinLength(7);
		tfCaptcha.setWidth(200);
		tfCaptcha.setEmptyText("Resimdeki 7 karakteri giriniz...");
		tfCaptcha.setAllowBlank(false);			
		add(tfCaptcha);
	}
	
	public void refreshCaptcha(){
		// The answer is cleared before the new image loads, since any typed text belonged to the
		// old challenge.
		tfCaptcha.clear();
		imgCaptcha.setUrl(getImageURL());
		tfCaptcha.focus();
	}
	
	public String getValue(){
		return tfCaptcha.getValue();
	}
	
	public void focus(){
		tfCaptcha.focus();
	}
	
	/** The captcha image's address, which a page may point at its own login server. */
	public static String IMAGE_URL = "http://login.smsportal.example:8080/loginsrv/jcaptcha.jpg";

	// random query parameter keeps the browser from serving a cached image
	public String getImageURL(){
		// Math.random()*100000 cast to int gives 0 to 99999, so 0.12345 yields "?xdr=12345"; two
		// loads can, rarely, draw the same number.
		return IMAGE_URL + "?xdr=" + (int)(Math.random()*100000);
	}
}
