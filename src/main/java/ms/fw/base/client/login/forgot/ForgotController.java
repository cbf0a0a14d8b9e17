/*
 * Drives the multi-step forgot-password wizard shown inside one ForgotDialog. The dialog calls
 * back through ForgotDialogListener on each Next click. Each handler validates the current page
 * and sends a JSONP request to a login servlet action. On success it swaps the center panel and
 * sets the dialog's PAGE, so the next click reaches the right handler. currentUser is filled by
 * the username lookup and read by the e-mail, SMS and code-verification steps, so those steps must
 * run after the lookup. The dialog disables its button bar on every Next click, so each path that
 * stays on a page enables it again.
 */
package ms.fw.base.client.login.forgot;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.layout.BorderLayoutData;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.Scheduler;
import com.google.gwt.http.client.UrlBuilder;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.jsonp.client.JsonpRequestBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.BaseRegistry;
import ms.fw.base.client.model.UserMD;
import ms.fw.base.client.util.GWTHttpUtil;

public class ForgotController implements ForgotDialogListener{
	public ForgotDialog forgotDialog = new ForgotDialog();
	public static boolean IS_ADMIN;
	public UsernamePanel userPanel;
	private EmailorSMSPanel emailOrSmsPanel;
	private SendEmailPanel emailPanel;
	private SendSmsPanel sendSmsPanel;
	private GoodByePanel goodbyePanel;
	private UserMD currentUser;

	/**
	 * The listener is registered before anything else so the first Next click can reach
	 * validateUsernamePanel. The first page is added in a deferred command, which runs after the
	 * browser event in progress returns.
	 */
	public ForgotController() {
		forgotDialog.setListener(this);
		userPanel = new UsernamePanel(forgotDialog);
		Scheduler.get().scheduleDeferred(new Scheduler.ScheduledCommand() {
            public void execute() {
            	forgotDialog.add(userPanel, new BorderLayoutData(Style.LayoutRegion.CENTER));
    			forgotDialog.setFocusWidget(userPanel.tfUsername);
    			forgotDialog.layout();
            }
        });
	}

	public void show() {
		forgotDialog.show();
	}
	
	/**
	 * Moves from the username page to the choice page. Setting PAGE to EMAILORSMS makes the next
	 * click call validateEmailOrSms.
	 */
	private void addEmailOrSmsPanel(){
		forgotDialog.getButtonBar().enable();
		forgotDialog.PAGE = forgotDialog.EMAILORSMS;
		forgotDialog.remove(userPanel);
		emailOrSmsPanel = new EmailorSMSPanel();
		forgotDialog.add(emailOrSmsPanel,new BorderLayoutData(Style.LayoutRegion.CENTER));
		forgotDialog.layout();
	}

	/**
	 * Removes sendSmsPanel, so this method only fits the end of the SMS branch. Next is relabelled
	 * as a close button, and the GOODBYE page makes the next click hide the dialog.
	 */
	private void addGoodbyePanel(){
		forgotDialog.getButtonBar().enable();
		forgotDialog.PAGE = forgotDialog.GOODBYE;
		forgotDialog.remove(sendSmsPanel);
		goodbyePanel = new GoodByePanel();
		forgotDialog.add(goodbyePanel,new BorderLayoutData(Style.LayoutRegion.CENTER));
		forgotDialog.layout();
		forgotDialog.btNext.setText("<b>Kapat");
		forgotDialog.btNext.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.ok24()));
	}

	/**
	 * panel is whichever page is showing: userPanel when an address was typed, or emailOrSmsPanel
	 * when the e-mail option was picked. The SENDEMAIL page makes Next simply hide the dialog.
	 */
	private void addSendEmailPanel(FormPanel panel, String email){
		forgotDialog.getButtonBar().enable();
		forgotDialog.PAGE = forgotDialog.SENDEMAIL;
		forgotDialog.remove(panel);

		emailPanel = new SendEmailPanel(email);
		forgotDialog.add(emailPanel,new BorderLayoutData(Style.LayoutRegion.CENTER));
		forgotDialog.layout();
		forgotDialog.btNext.setText("<b>Kapat");
		forgotDialog.btNext.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.ok24()));
	}

	/**
	 * The SMS page receives this controller and the phone number. The SENDSMS page routes the next
	 * click to validateSendSmsPanel.
	 */
	private void addSendSmsPanel(FormPanel panel,String gsmno){
		forgotDialog.getButtonBar().enable();
		forgotDialog.PAGE = forgotDialog.SENDSMS;
		forgotDialog.remove(panel);
		sendSmsPanel = new SendSmsPanel(this,gsmno);
		forgotDialog.add(sendSmsPanel,new BorderLayoutData(Style.LayoutRegion.CENTER));
		forgotDialog.layout();
	}
	
	/**
	 * Reached when the typed value contains '@'. The address and captcha go to the spremail
	 * action. currentUser is not set on this path, and the confirmation page it leads to only
	 * closes the dialog.
	 */
	private void validateAndSendEmail(final String email){
		forgotDialog.status.setVisible(true);
		forgotDialog.status.setBusy("Lütfen Bekleyin...");

		String captcha = userPanel.captcha.getValue();
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("spremail");
		url.setParameter("email", new String[]{email});
		url.setParameter("captcha", new String[]{captcha});
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestString(url.buildString(), new AsyncCallback<String>(){
			public void onSuccess(String result) {
				forgotDialog.status.setVisible(false);
				addSendEmailPanel(userPanel, email);

			}
			// Every failure re-enables the field and the button bar and refreshes the captcha, so
			// any retry sends a fresh captcha value.
			public void onFailure(Throwable caught) {
				userPanel.tfUsername.disableEvents(false);
				forgotDialog.status.setVisible(false);
				forgotDialog.getButtonBar().enable();
				userPanel.captcha.refreshCaptcha();
				// The error kind is read from the message prefix. For example, a message starting
				// with "CaptchaWrongException" takes the captcha branch, and any other prefix goes
				// to the generic error box.
				if(caught.getMessage().startsWith("InvalidValueException")){
					MessageBox.alert("Hata", "Sistemimizde böyle bir e-posta yoktur!", null);
					userPanel.tfUsername.markInvalid("Sistemimizde böyle bir e-posta yoktur!");
					forgotDialog.setFocusWidget(userPanel.tfUsername);
				}
				else if(caught.getMessage().startsWith("CaptchaWrongException")){
					MessageBox.alert("Hata", "Resimdeki yazıyı yanlış girdiniz! Lütfen tekrar deneyiniz", null);
					userPanel.captcha.refreshCaptcha();
					forgotDialog.setFocusWidget(userPanel.captcha.tfCaptcha);
				}else{
					BaseController.showErrorBox(caught);
				}
			}
		});
	}

	/**
	 * Requires currentUser from validateUsername. In the e-mail branch the confirmation page is
	 * shown before the request is sent, and the request's answer is not awaited.
	 */
	public void validateEmailOrSms(){
		if(emailOrSmsPanel.rdEpostaIle.getValue())
		{
			addSendEmailPanel(emailOrSmsPanel, currentUser.getEmail());
			sendEmailByUsername();
		}
		else
		{
			addSendSmsPanel(emailOrSmsPanel,currentUser.getGsm());
		}
	}
	
	/**
	 * Only the username is sent. Success changes nothing, because the confirmation page is already
	 * visible, and failures only open the error box.
	 */
	private void sendEmailByUsername(){
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("sprebu");
		url.setParameter("un", new String[]{currentUser.getUsername()});
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestString(url.buildString(), new AsyncCallback<String>(){
			public void onSuccess(String result) {
	
			}
			public void onFailure(Throwable caught) {
				BaseController.showErrorBox(caught);
			}
		});
	}
	
	/**
	 * A disabled code field means sendValCode has not yet succeeded, because only its callbacks
	 * enable that field. An invalid panel just re-enables the bar so the user can correct the
	 * fields.
	 */
	public void validateSendSmsPanel(){
		if(!sendSmsPanel.valCodeField.isEnabled()){
			MessageBox.alert("Uyarı", "Cep Telefonuma Onay Kodu Gönder butonuna tıklamalısınız!", null);
			forgotDialog.getButtonBar().enable();
		}else if(!sendSmsPanel.isValid()){
			forgotDialog.getButtonBar().enable();
		}else{
			final String value = sendSmsPanel.valCodeField.getValue();
			final String newpwd = sendSmsPanel.passwordField.getValue();
			// Username, code and new password go together to vprcode. Success leads to the goodbye
			// page.
			UrlBuilder url = GWTHttpUtil.getLoginServletURL("vprcode");
			url.setParameter("un", new String[]{currentUser.getUsername()});
			url.setParameter("code", new String[]{value});
			url.setParameter("newpwd", new String[]{newpwd});
			JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
			reqBuilder.setFailureCallbackParam("failure");
			reqBuilder.requestString(url.buildString(), new AsyncCallback<String>(){

				public void onSuccess(String result) {
					addGoodbyePanel();
				}

				public void onFailure(Throwable caught) {
					forgotDialog.getButtonBar().enable();

					// A wrong code is marked on the inner text field and reported. The bar is
					// already enabled again, so the user can retry.
					if(caught.getMessage().startsWith("InvalidValueException")){
						sendSmsPanel.valCodeField.tfValCode.markInvalid("Onay kodu yanlış!");
						MessageBox.alert("Hata", "Onay kodunu yanlış girdiniz. Lütfen kontrol ederek tekrar deneyiniz!", null);
					}
					else{
						BaseController.showErrorBox(caught);
					}
				}
			});
		}
	}
	
	/**
	 * The guffpwd action answers with an object holding "email" and "gsmno" strings. These, with
	 * the typed username, form currentUser for every later step.
	 */
	private void validateUsername(final String username) {
		String captcha = userPanel.captcha.getValue();
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("guffpwd");
		url.setParameter("un", new String[]{username});
		url.setParameter("captcha", new String[]{captcha});
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestObject(url.buildString(), new AsyncCallback<JavaScriptObject>(){
			public void onSuccess(JavaScriptObject result) {
				JSONObject object = new JSONObject(result);
				String email = object.get("email").isString().stringValue();
				String gsmno = object.get("gsmno").isString().stringValue();
				currentUser = new UserMD(username, email, gsmno);
				addEmailOrSmsPanel();
			}
			// Failure handling mirrors validateAndSendEmail but with the unknown-user message.
			public void onFailure(Throwable caught) {
				userPanel.tfUsername.disableEvents(false);
				forgotDialog.getButtonBar().enable();
				userPanel.captcha.refreshCaptcha();
				if(caught.getMessage().startsWith("InvalidValueException")){
					MessageBox.alert("Hata", "Sistemimizde böyle bir kullanıcı bulunmamaktadır!", null);
					userPanel.tfUsername.markInvalid("Sistemimizde böyle bir kullanıcı bulunmamaktadır!");
					forgotDialog.setFocusWidget(userPanel.tfUsername);
				}
				else if(caught.getMessage().startsWith("CaptchaWrongException")){
					MessageBox.alert("Hata", "Resimdeki yazıyı yanlış girdiniz! Lütfen tekrar deneyiniz", null);
					userPanel.captcha.refreshCaptcha();
					forgotDialog.setFocusWidget(userPanel.captcha.tfCaptcha);
				}else{
					BaseController.showErrorBox(caught);
				}
			}
		});
	}

	public void validateUsernamePanel() {
		userPanel.tfUsername.disableEvents(true);
		if(userPanel.isValid()){
			String value = userPanel.tfUsername.getValue();
			if(value.contains("@"))
				validateAndSendEmail(value);
			else
				validateUsername(value);
		}else{
			forgotDialog.getButtonBar().enable();
			userPanel.tfUsername.disableEvents(false);
		}
	}
	
	/**
	 * Asks the sprsms action to send a code to the current user's phone. Success enables the code
	 * and password fields and starts the field's timer.
	 */
	public void sendValCode(){
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("sprsms");
		url.setParameter("un", new String[]{currentUser.getUsername()});
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestString(url.buildString(), new AsyncCallback<String>(){
			public void onSuccess(String result) {
				sendSmsPanel.valCodeField.enable();
				sendSmsPanel.passwordField.enable();
				sendSmsPanel.tfConfirmPassword.enable();
				sendSmsPanel.valCodeField.startTimer();

			}
			public void onFailure(Throwable caught) {
				// A code already sent is treated like success: the same fields are enabled and the
				// timer started. The send button is also enabled again, so the earlier code can be
				// entered.
				if( caught.getMessage().startsWith("CodeAlreadySentException"))
				{

					MessageBox.alert("Hata", "Size daha önceden gönderilen onay kodunu giriniz!", null);
					sendSmsPanel.valCodeField.enable();
					sendSmsPanel.passwordField.enable();
					sendSmsPanel.tfConfirmPassword.enable();
					sendSmsPanel.valCodeField.startTimer();
					sendSmsPanel.btSendValCode.enable();

				}
				else
				{
					BaseController.showErrorBox(caught);
				}
			}
		});
	}
	

}
