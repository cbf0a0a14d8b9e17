/*
 * Modal, fixed-size shell for the forgot-password wizard. It holds a lock image in the west
 * region, a center region the controller swaps pages into, and a button bar with a status
 * indicator, Next and Cancel. PAGE records the current step. Each Next click disables the whole
 * bar and then, depending on PAGE, calls the listener or hides the dialog.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.util.Margins;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.LayoutContainer;
import com.extjs.gxt.ui.client.widget.Status;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.user.client.ui.AbstractImagePrototype;
import com.google.gwt.user.client.ui.Image;

import ms.fw.base.client.BaseRegistry;

public class ForgotDialog extends Dialog {

	ForgotDialogListener listener;
	/**
	 * Starts at FIRST. It is package-private so ForgotController can advance it when it swaps
	 * panels.
	 */
	int PAGE = 1;
	final int FIRST=1,EMAILORSMS = 2, SENDEMAIL = 3,
	SENDSMS = 4, GOODBYE = 5;
	Status status;
	
	public Button btNext;
	public Button btCancel;

	public ForgotDialog() {
		setBodyStyle("background-color: #F6F6F6");
		setButtons("");
		setClosable(false);
		setSize(460, 350);
		setModal(true);
		setHeading("Parolamı Unuttum");
		setBlinkModal(true);
		setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.key_go()));
		setLayout(new BorderLayout());

		LayoutContainer lcWest = new LayoutContainer();
		BorderLayoutData west = new BorderLayoutData(Style.LayoutRegion.WEST, 128);
		west.setMargins(new Margins(40, 0, 0, 0));
		add(lcWest, west);

		Image imgEmail = new Image(BaseRegistry.ICONS.lock());
		lcWest.add(imgEmail);

		status = new Status();
		getButtonBar().add(status);
		
		btNext = new Button("<b>İleri");
		btNext.setScale(Style.ButtonScale.MEDIUM);
		btNext.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.next_yellow()));
		btNext.addSelectionListener(new SelectionListener<ButtonEvent>(){
			public void componentSelected(ButtonEvent ce) {
				// Disabling the bar stops a second click from starting another request before the
				// first one answers. The listener must enable it again.
				getButtonBar().disable();;
				switch (PAGE) {
				case FIRST:
					listener.validateUsernamePanel();
					break;
				case EMAILORSMS:
					listener.validateEmailOrSms();
					break;
				// Both end pages just hide the dialog.
				case SENDEMAIL:
					hide();
					break;
				case SENDSMS:
					listener.validateSendSmsPanel();
					break;
				case GOODBYE:
					hide();
				}
			}

		});
		addButton(btNext);

		btCancel = new Button("<b>İptal");
		btCancel.setScale(Style.ButtonScale.MEDIUM);
		btCancel.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.cancel24()));
		btCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// Cancel only hides the dialog; PAGE and the shown panel stay as they are.
				hide();
			}
		});
		addButton(btCancel);
	}
	
	public ForgotDialogListener getListener() {
		return listener;
	}

	public void setListener(ForgotDialogListener listener) {
		this.listener = listener;
	}
}
