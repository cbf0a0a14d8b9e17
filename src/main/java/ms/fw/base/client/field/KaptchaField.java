/*
 * Builds a captcha block: a row with the captcha image, a flexible spacer and a refresh button,
 * and under it a text box that takes exactly four characters. The refresh button calls
 * refreshCaptcha, which empties the box, loads a new image through getImageURL and puts focus back
 * on the box. getValue returns what the user typed.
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

public class KaptchaField extends LayoutContainer {

	Image imgCaptcha;
	private Button btRefresh;

	public LimitedTextField<String> tfCaptcha;

	public KaptchaField() {
		super();

		LayoutContainer lcCaptcha = new LayoutContainer();
		HBoxLayout hblayout = new HBoxLayout();
		hblayout.setHBoxLayoutAlign(HBoxLayout.HBoxLayoutAlign.MIDDLE);
		lcCaptcha.setLayout(hblayout);
		lcCaptcha.setSize(250, 90);

		imgCaptcha = new Image();
		imgCaptcha.setUrl(getImageURL());
		imgCaptcha.setPixelSize(200, 70);

		btRefresh = new Button();
		btRefresh.setToolTip("Resmi Yenile");
		btRefresh.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.refresh16()));
		btRefresh.addSelectionListener(new SelectionListener<ButtonEvent>() {

			@Override
			public void componentSelected(ButtonEvent ce) {
				refreshCaptcha();
			}

		});

		lcCaptcha.add(imgCaptcha, new HBoxLayoutData());

		HBoxLayoutData flex = new HBoxLayoutData();
		flex.setFlex(1);

		// The empty Text gets flex 1, so it takes the spare width and pushes the button to the
		// right edge of the 250-pixel row.
		lcCaptcha.add(new Text(), flex);
		lcCaptcha.add(btRefresh, new HBoxLayoutData());

		add(lcCaptcha);

		tfCaptcha = new LimitedTextField<String>();
		// Setting both the minimum and the maximum to 4 makes any other length invalid, and
		// setAllowBlank(false) rejects an empty box.
		tfCaptcha.setMaxLength(4);
		tfCaptcha.setMinLength(4);
		tfCaptcha.setWidth(200);
		tfCaptcha.setEmptyText("Resimdeki 4 karakteri giriniz...");
		tfCaptcha.setAllowBlank(false);

		add(tfCaptcha);

	}

	public void refreshCaptcha() {
		// Clearing first keeps an answer typed for the old image from being sent with the new one.
		tfCaptcha.clear();
		imgCaptcha.setUrl(getImageURL());
		tfCaptcha.focus();
	}
	
	public String getValue() {
		return tfCaptcha.getValue();
	}
	
	public void focus() {
		tfCaptcha.focus();
	}

	/** The captcha image's address, which a page may point at its own login server. */
	public static String IMAGE_URL = "https://login.example/loginsrv/kaptcha.jpg";

	/**
	 * rnd is an int from 0 to 99999, so a suffix such as "?rnd=4217" is appended.
	 */
	public String getImageURL() {
		// random parameter keeps the browser from serving a cached image
		return IMAGE_URL + "?rnd=" + ((int) (Math.random() * 100000));
	}

}
