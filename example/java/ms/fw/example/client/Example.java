/*
 * Builds a demo page for the client library from the GWT module entry point. It first points the
 * login-server and captcha URLs at this page's host and sets up themes. It then fills one form
 * with each library field and a second form whose buttons open the library's dialogs. The dialog
 * buttons read the username and password typed into that second form only when they are clicked.
 */
package ms.fw.example.client;

import com.extjs.gxt.ui.client.event.ButtonEvent;
import com.extjs.gxt.ui.client.event.SelectionListener;
import com.extjs.gxt.ui.client.widget.ContentPanel;
import com.extjs.gxt.ui.client.widget.button.Button;
import com.extjs.gxt.ui.client.widget.form.FormPanel;
import com.extjs.gxt.ui.client.widget.form.TextField;
import com.extjs.gxt.ui.client.widget.layout.FlowLayout;
import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.user.client.Window;
import com.google.gwt.user.client.ui.RootPanel;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.field.CaptchaField;
import ms.fw.base.client.field.CityTownField;
import ms.fw.base.client.field.CreditCardField;
import ms.fw.base.client.field.DateTimeField;
import ms.fw.base.client.field.EmailField;
import ms.fw.base.client.field.GsmnoField;
import ms.fw.base.client.field.KaptchaField;
import ms.fw.base.client.field.MonthChooserField;
import ms.fw.base.client.field.OriginatorField;
import ms.fw.base.client.field.PasswordField;
import ms.fw.base.client.field.TCNoField;
import ms.fw.base.client.field.TutarField;
import ms.fw.base.client.field.UsernameField;
import ms.fw.base.client.field.ValCodeField;
import ms.fw.base.client.field.VdVnField;
import ms.fw.base.client.login.BaseLoginDialog;
import ms.fw.base.client.login.SessionTimeoutDialog;
import ms.fw.base.client.login.SystemSelectionDialog;
import ms.fw.base.client.login.WeakPasswordAlertDialog;
import ms.fw.base.client.login.forgot.ForgotController;
import ms.fw.base.client.util.Downloader;
import ms.fw.base.client.util.GWTHttpUtil;
import ms.fw.base.client.util.MyThemeManager;

/**
 * The library's fields in one form, and a button for each dialog. The login server is this
 * page's own host (https, port 443), under /loginsrv.
 */
public class Example implements EntryPoint {
	/**
	 * Passed as the application id to SystemSelectionDialog and WeakPasswordAlertDialog.
	 */
	static final String APP_ID = "200";

	public void onModuleLoad() {
		GWTHttpUtil.LOGINMODULE_HOST = Window.Location.getHostName() + "/loginsrv";
		CaptchaField.IMAGE_URL = "https://" + Window.Location.getHostName() + "/loginsrv/jcaptcha.jpg";
		KaptchaField.IMAGE_URL = "https://" + Window.Location.getHostName() + "/loginsrv/kaptcha.jpg";
		// Runs before any widget below is created.
		MyThemeManager.initThemes();

		FormPanel fields = new FormPanel();
		fields.setHeading("Alanlar");
		fields.setLabelWidth(150);
		fields.setFieldWidth(220);
		fields.add(new UsernameField());
		fields.add(new OriginatorField());
		fields.add(new EmailField());
		fields.add(new GsmnoField());
		fields.add(new TCNoField());
		// The confirm field is built first because PasswordField takes it in its constructor. It
		// is added to the form after the password field, so it shows below it.
		TextField<String> confirm = new TextField<String>();
		confirm.setPassword(true);
		confirm.setFieldLabel("Parola Tekrar");
		PasswordField password = new PasswordField(confirm);
		password.setFieldLabel("Parola");
		fields.add(password);
		fields.add(confirm);
		fields.add(new TutarField());
		fields.add(new CreditCardField());
		fields.add(new DateTimeField());
		fields.add(new MonthChooserField());
		fields.add(new CityTownField());
		fields.add(new VdVnField());
		fields.add(new CaptchaField());
		fields.add(new KaptchaField());
		// The result is neither kept nor added with fields.add. Any effect on the form comes from
		// the constructor, which is given the form and 5.
		new ValCodeField(fields, 5);

		// These are final because the button listeners below read them, and the reads happen at
		// click time.
		final TextField<String> username = new TextField<String>();
		username.setFieldLabel("Giriş: Kullanıcı");
		final TextField<String> pwd = new TextField<String>();
		pwd.setFieldLabel("Giriş: Parola");
		pwd.setPassword(true);
		FormPanel login = new FormPanel();
		login.setHeading("Diyaloglar");
		login.add(username);
		login.add(pwd);
		// Shared with the session-timeout button so that every dialog it opens gets the same
		// controller.
		final BaseController controller = new BaseController();
		login.addButton(new Button("Parolamı Unuttum", new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				new ForgotController().show();
			}
		}));
		login.addButton(new Button("Sistem Seçimi", new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// Receives whatever is in the two login fields at the moment of the click; empty
				// fields give null or empty values.
				new SystemSelectionDialog(new BaseLoginDialog(), username.getValue(), pwd.getValue(), APP_ID, false).show();
			}
		}));
		login.addButton(new Button("Oturum Zaman Aşımı", new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				// Only the constructor is called here with no show(), the same way
				// BaseController.updateTimer opens this dialog.
				new SessionTimeoutDialog(controller);
			}
		}));
		login.addButton(new Button("Zayıf Parola", new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				new WeakPasswordAlertDialog(pwd.getValue(), APP_ID);
			}
		}));
		login.addButton(new Button("Dosya İndir", new SelectionListener<ButtonEvent>() {
			public void componentSelected(ButtonEvent ce) {
				Downloader.download("ornek.txt");
			}
		}));

		// FlowLayout(10) puts a 10-pixel margin around each of the two forms, which are stacked
		// vertically.
		ContentPanel page = new ContentPanel(new FlowLayout(10));
		page.setHeading("ms.fw istemci kütüphanesi");
		page.add(fields);
		page.add(login);
		RootPanel.get().add(page);
	}
}
