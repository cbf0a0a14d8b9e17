/*
 * Asks a user whose password was flagged as weak to set a new one and sends the change to the
 * login servlet over JSONP. The constructor builds a form with the current password prefilled, the
 * new password and a confirmation field, plus a busy indicator and two buttons in the button bar,
 * then shows itself. "Değiştir" submits only when the new and confirmation fields both validate.
 * changePassword then reports success, clears the "mc-weak" cookie and closes, or on failure tells
 * a wrong current password apart from other errors. "Şimdi Değil" just hides the dialog.
 */
package ms.fw.base.client.login;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.Label;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.Status;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.BorderLayout;
import com.extjs.gxt.ui.client.widget.layout.FormLayout;
import com.google.gwt.http.client.UrlBuilder;
import com.google.gwt.jsonp.client.JsonpRequestBuilder;
import com.google.gwt.user.client.Cookies;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.AbstractImagePrototype;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.BaseRegistry;
import ms.fw.base.client.ex.InvalidValueException;
import ms.fw.base.client.field.LimitedTextField;
import ms.fw.base.client.field.PasswordField;
import ms.fw.base.client.util.GWTHttpUtil;
import ms.fw.base.client.util.JsonStringExConverter;

/**
 * Güçsüz parola diyaloğudur.
 */
public class WeakPasswordAlertDialog extends Dialog {
	private TextField<String> tfOldPassword;
	/**
	 * Read by the confirmation field's validator and by changePassword, so both compare against
	 * this one instance.
	 */
	public PasswordField passwordField;
	private LimitedTextField<String> tfConfirmPassword;
	/**
	 * Busy indicator in the button bar, visible only while a change request is pending.
	 */
	private Status status;// Gösterge
	private Button btSave;
	private Button btCancel;

	public WeakPasswordAlertDialog(String oldpwd, final String appid) {
		setSize(370, 300);
		setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.key_go()));
		setButtonAlign(Style.HorizontalAlignment.CENTER);
		setButtons("");// Varsayılan butonları kaldır
		setHeading("Parolanızı Değiştirin!");
		setLayout(new BorderLayout());
		setBodyStyle("background-color:#F6F6F6; padding:10px");

		FormLayout layout = new FormLayout();
		layout.setLabelAlign(FormPanel.LabelAlign.RIGHT);
		layout.setDefaultWidth(160);
		// This FormLayout replaces the border layout set above, so children stack as form rows
		// with right-aligned labels and 160-pixel fields.
		setLayout(layout);

		Label lInfo = new Label("<b>Hesabınızın güvenliği için parolanızı değiştirmelisiniz.<br>Aşağıdaki alanları doldurarak yeni parolanızı alabilirsiniz.");
		lInfo.setStyleAttribute("font-size", "12px");
		lInfo.setStyleAttribute("line-height", "20px");
		lInfo.setStyleAttribute("color", "#15428B");
		add(lInfo);
		
		Label lInfo1 = new Label("<br><br>Parola oluştururken;<br>(*) En az 6 en fazla 20 karakter olmalı!<br>(*) En az bir karakter ve bir rakam içermelidir! <br><br>");
		lInfo1.setStyleAttribute("font-size", "10px");		
		lInfo1.setStyleAttribute("color", "#615f5f");
		add(lInfo1);		

		tfOldPassword = new TextField<String>();
		tfOldPassword.setAllowBlank(false);
		tfOldPassword.setMinLength(6);
		tfOldPassword.setFieldLabel("Şimdiki Parolanız");
		tfOldPassword.setPassword(true);
		add(tfOldPassword);
		// Prefilled with the password just used to log in, so usually only the new fields need
		// typing; its raw text is what gets sent.
		tfOldPassword.setValue(oldpwd);// Varsayılan olarak old pwd

		passwordField = new PasswordField(null);// Yeni parola
		passwordField.setFieldLabel("Yeni Parola");
		add(passwordField);

		/**
		 * ConfirmPassword
		 */
		tfConfirmPassword = new LimitedTextField<String>() {
			// The base checks (not blank, 6 to 20 characters) run first, and only if they pass is
			// the value compared with the new password. Any failure returns false, and a mismatch
			// also marks the field with its own message.
			@Override
			protected boolean validateValue(String value) {
				boolean result = super.validateValue(value);

				if (result) {
					if (value.equals(passwordField.getValue()))
						return true;
					else
						markInvalid("Parola tekrarı yanlış!");
				}

				return false;// Geçersiz
			}// validateValue
		};// LimitedTextField
		tfConfirmPassword.setAllowBlank(false);
		tfConfirmPassword.setMinLength(6);
		tfConfirmPassword.setMaxLength(20);
		tfConfirmPassword.setFieldLabel("Parola Tekrarı");
		tfConfirmPassword.setPassword(true);
		add(tfConfirmPassword);

		/** Status Bar **/
		status = new Status();
		status.setBusy("Lütfen Bekleyin...");
		status.setVisible(false);// Visible false
		getButtonBar().add(status);

		/** Buttons **/
		// Tamam
		btSave = new Button("Değiştir");
		btSave.setScale(Style.ButtonScale.MEDIUM);
		btSave.setIcon(AbstractImagePrototype.create(BaseRegistry.ICONS.ok24()));
		btSave.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				// Both fields must pass; the old-password field is not validated here and its raw
				// value is passed as is.
				if (passwordField.isValid() && tfConfirmPassword.isValid()) // Karşılıklı
																			// geçerler
					changePassword(tfOldPassword.getRawValue(), appid);
			}// componentSelected
		});
		getButtonBar().add(btSave);

		// İptal
		btCancel = new Button("Şimdi Değil");
		btCancel.setScale(Style.ButtonScale.MEDIUM);
		btCancel.setIcon(AbstractImagePrototype
				.create(BaseRegistry.ICONS.cancel24()));
		btCancel.addSelectionListener(new SelectionListener<ButtonEvent>() {
			@Override
			public void componentSelected(ButtonEvent ce) {
				hide();// Kapat
			}// componentSelected
		});
		getButtonBar().add(btCancel);

		show();
	}// WeakPasswordAlertDialog

	/*
	 * Parola değiştirme isteğini gönder ve sonucu kullanıcıya bildir.
	 */
	protected void changePassword(final String oldPassword, String appid) {
		// Shown before the request is sent and hidden again in both callbacks.
		status.setVisible(true);// GOSTERGE

		UrlBuilder url = GWTHttpUtil.getLoginServletURL("chngpwd");
		// The request is tied to the current session through the token held in BaseRegistry.
		url.setParameter("token", BaseRegistry.getToken());
		url.setParameter("appid", appid);
		url.setParameter("oldpwd", oldPassword);
		url.setParameter("newpwd", passwordField.getValue());
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		// Names the parameter the servlet uses to signal an error, routing it to onFailure.
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestString(url.buildString(), new AsyncCallback<String>() {
			public void onSuccess(String result) {
				hide();
				// Bilgilendir
				status.setVisible(false);

				// After informing the user, the weak-password marker cookie at path "/" is removed
				// so the prompt does not come back.
				MessageBox.info(
								"Bilgi",
								"Parolanız başarılı bir şekilde değiştirilmiştir, bundan sonraki girişlerinizi yeni parolanızla yapacağınızı unutmayınız!",
								null);

				// Temizlik yap
				Cookies.removeCookie("mc-weak", "/");// Sil
			}// onSuccess

			@Override
			public void onFailure(Throwable caught) {
				status.setVisible(false); // Gostergeyi kapat
				// Leaves Save usable for another attempt.
				btSave.enable();// ENABLE

				final RuntimeException exc = JsonStringExConverter
						.getException(caught.getMessage());
				// An InvalidValueException from the server is read as a wrong current password;
				// any other exception goes to the common handler.
				if (exc instanceof InvalidValueException)
					MessageBox.alert("Hata",
							"Şimdiki parolanızı yanlış girdiniz!", null);
				else
					BaseController.handleException(exc);
			}// onFailure
		});// AsyncCallback;
	}// changePassword
}// class
