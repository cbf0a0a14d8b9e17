/*
 * Shows a modal, uncloseable warning that the session is about to expire and counts down five
 * minutes on screen, logging the user out when the count reaches zero. The constructor builds the
 * layout, shows the dialog with a slide-in and starts a one-second repeating timer. The timer
 * changes the shared min and sec fields and rewrites the label on each tick. "Devam" asks the
 * server whether the session is still valid and, on success, stops the countdown, passes the new
 * expiry to the controller and hides the dialog; the other button logs out at once.
 */
package ms.fw.base.client.login;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.fx.FxConfig;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.LabelField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.BaseRegistry;
import ms.fw.base.client.model.SessionMD;

/**
 * Oturum sonlanıyor diyaloğudur.
 */
public class SessionTimeoutDialog extends Dialog {
	private Timer timer;
	/**
	 * Countdown state shared with the timer callback; starting at 0 seconds and 5 minutes, the
	 * first tick rolls over to 04:59.
	 */
	int sec = 0;
	int min = 5;
	private BaseController controller;
	private LabelField lfTimer;

	public SessionTimeoutDialog(BaseController controller) {
		this.controller = controller;
		setBodyStyle("background-color:#F6F6F6;");
		setButtons("");// Varsayılan butonları kaldır
		setSize(500, 280);
		setModal(true);
		setHeading("Oturumunuz Sona Eriyor");
		setBlinkModal(true);
		setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.clock()));
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setClosable(false);
		setLayout(new BorderLayout());

		// west
		BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 128);
		west.setMargins(new Margins(30, 0, 0, 0));
		Image imgUser = new Image(BaseRegistry.ICONS.old_clock());
		add(imgUser, west);

		// center
		FormPanel fp = new FormPanel();
		fp.setHeaderVisible(false);
		fp.setLayout(new FormLayout());
		fp.setBodyBorder(false);
		fp.setFieldWidth(335);

		lfTimer = new LabelField();
		// The first text is built from min before any tick, so with min 5 it reads "05:00 sn";
		// single-digit minutes are zero-padded.
		lfTimer.setText((min <= 9 ? "0" + min : min) + ":00 sn");
		lfTimer.setStyleAttribute("font-size", "24px");
		lfTimer.setStyleAttribute("color", "red");
		lfTimer.setStyleAttribute("font-weight", "bold");
		lfTimer.setWidth("80");
		fp.add(lfTimer);

		Label lInfo = new Label(
				"<br><b>Uzun süredir işlem yapmadınız.<br><br>İşlemlerinize devam etmek istiyorsanız <font color=red>Devam</font> butonuna tıklayınız.<br><br>Aksi durumda yeniden giriş yapmanız gerekmektedir.<br><br>");
		lInfo.setStyleAttribute("color", "#15428B");
		lInfo.setStyleAttribute("font-size", "14px");
		fp.add(lInfo);

		add(fp, new BorderLayoutData(Style.LayoutRegion.CENTER));

		Button btOk = new Button("Devam");
		btOk.setScale(Style.ButtonScale.MEDIUM);
		btOk.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.ok24()));
		btOk.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				isSessionValid();
			}// componentSelected
		});
		addButton(btOk);

		Button btCancel = new Button("Oturumu Sonlandır");
		btCancel.setScale(Style.ButtonScale.MEDIUM);
		btCancel.setIcon(AbstractImagePrototype
				.create(BaseRegistry.ICONS.cancel24()));
		btCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				BaseController.logout();
			}// componentSelected
		});
		addButton(btCancel);

		// The dialog must be shown, so that its element exists, before el() can run the slide-in
		// effect.
		show();
		el().slideIn(Style.Direction.DOWN, FxConfig.NONE);
		// Başlangıç için
		startTimer();
	}// SessionTimeoutDialog

	/**
	 * Returns nothing: it only fires an asynchronous server check and acts in the callback.
	 */
	private void isSessionValid() {
		BaseRegistry.getBaseService().isSessionValid(
				new AsyncCallback<SessionMD>() {
					public void onSuccess(SessionMD md) {
						// Stops the countdown so it cannot log the user out after the session was
						// extended; the null check covers a click before startTimer ran.
						if (timer != null)// Önceki timer cancel
							timer.cancel();

						// Timer'i yeniden başlat ve sayacı yeniden set et!
						controller.updateTimer(md.getExpireTime());
						hide();
					}// onSuccess

					@Override
					public void onFailure(Throwable caught) {
						// On failure the dialog stays open and the countdown keeps running.
						BaseController.handleException(caught);
					}// onFailure
				});// AsyncCallback
	}// isSessionValid

	/**
	 * Timer'i başlat, saniyede bir tetiklenicek.
	 */
	public void startTimer() {
		// Each tick decrements sec, then checks for zero, then borrows a minute. From 05:00 the
		// ticks show 04:59 down to 00:01, and at min 0, sec 1 the decrement gives 0, which logs
		// out after 300 ticks in all.
		timer = new Timer() {
			public void run() {
				sec--;

				// Hiçbir işlem yapılmamış
				if (min == 0 && sec == 0) {
					BaseController.logout();
					cancel();// Durdur
				}// if

				// A decrement below zero borrows from min and resets sec to 59; because this runs
				// after the zero check, 01:00 becomes 00:59 rather than logging out.
				if (sec == -1) // Geri saymaya ayarla
				{
					sec = 59;
					min--;
				}

				// Both parts are zero-padded to two digits, e.g. min 4, sec 7 gives "04:07 sn".
				final String time = (min <= 9 ? "0" + min : min) + ":"
						+ (sec <= 9 ? "0" + sec : sec) + " sn";
				lfTimer.setText(time);
			}// run
		};// timer new
		timer.scheduleRepeating(1000);// her saniyede bir
	}// startTimer
}// class
