/*
 * Lets a user whose credentials match several systems pick one to log into. The constructor stores
 * the credentials and at once requests, over JSONP, the systems tied to the username and
 * application ID; the reply becomes SystemMD models that prepareView renders as a thumbnail list.
 * Selecting an entry asks for confirmation, then signIn resends the credentials with the chosen
 * system ID. A usable session goes back to the owning login dialog through
 * registerTokenToServerSide, while a null reply or a "-1" token only shows a message.
 */
package ms.fw.base.client.login;

import com.extjs.gxt.ui.client.Style;
import com.extjs.gxt.ui.client.event.Events;
import com.extjs.gxt.ui.client.event.ListViewEvent;
import com.extjs.gxt.ui.client.event.Listener;
import com.extjs.gxt.ui.client.event.MessageBoxEvent;
import com.extjs.gxt.ui.client.store.ListStore;
import com.extjs.gxt.ui.client.widget.Dialog;
import com.extjs.gxt.ui.client.widget.ListView;
import com.extjs.gxt.ui.client.widget.MessageBox;
import com.extjs.gxt.ui.client.widget.layout.FitLayout;
import com.google.gwt.core.client.GWT;
import com.google.gwt.core.client.JavaScriptObject;
import com.google.gwt.core.client.JsArray;
import com.google.gwt.http.client.UrlBuilder;
import com.google.gwt.jsonp.client.JsonpRequestBuilder;
import com.google.gwt.user.client.rpc.AsyncCallback;

import java.util.ArrayList;
import java.util.List;

import ms.fw.base.client.BaseController;
import ms.fw.base.client.model.SessionJSO;
import ms.fw.base.client.model.SessionMD;
import ms.fw.base.client.model.SystemJSO;
import ms.fw.base.client.model.SystemMD;
import ms.fw.base.client.util.GWTHttpUtil;
import ms.fw.base.client.util.JsonStringExConverter;

/**
 * 
 * Bu iç içe sistem listesinin göründüğü modeldir.
 * 
 */
public class SystemSelectionDialog extends Dialog {
	/**
	 * The login dialog that receives the session once sign-in succeeds.
	 */
	private BaseLoginDialog loginDialog;
	private String username;
	/**
	 * Kept from the login form because signIn resends the password together with the chosen
	 * system.
	 */
	private String password;
	private String appID;
	private boolean rememberme;

	public SystemSelectionDialog(BaseLoginDialog loginDialog, String username,
			String password, String appID, boolean rememberme) {
		// Initialize
		this.loginDialog = loginDialog;
		this.username = username;
		this.password = password;
		this.appID = appID;
		this.rememberme = rememberme;

		setHeading("Giriş Yapmak İstediğiniz Sistemi Aşağıdan Seçiniz");
		setLayout(new FitLayout());
		setScrollMode(Style.Scroll.AUTO);
		setClosable(false);
		setModal(true);
		setBlinkModal(true);
		setResizable(false);
		setButtons("");// Varsayılan butonları kaldır

		// The list is filled asynchronously; the dialog gets its size and content only when
		// prepareView runs from the success callback.
		loadSystems();
	}// SystemSelectionDialog

	private void loadSystems() {
		// İlk başta kullanıcıya bağlı sistemleri yükle ve listview'a ekle
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("getauthSys");
		url.setParameter("un", username);
		url.setParameter("appid", appID);
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		// Names the URL parameter through which the server reports errors, so they arrive in
		// onFailure rather than onSuccess.
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestObject(url.buildString(),
				new AsyncCallback<JsArray<SystemJSO>>() {
					public void onSuccess(JsArray<SystemJSO> result) {
						// Önce Modele dönüştür
						String host = GWT.getHostPageBaseURL().substring(0,
								GWT.getHostPageBaseURL().length() - 1);
						// host already holds the page base URL without its trailing slash; cutting
						// at the last slash drops the final path segment, so a base ending in
						// /x/app/ yields .../x/images/system.png.
						host = host.substring(0, host.lastIndexOf("/"))
								+ "/images/system.png";

						// Every system gets the same icon; only id, username, subscriber number
						// and label come from the response.
						List<SystemMD> list = new ArrayList<SystemMD>();
						for (int i = 0; i < result.length(); i++) {
							final SystemJSO so = result.get(i);
							list.add(new SystemMD(so.getIdSystem(), so
									.getUsername(), so.getAboneno(), so
									.getLabel(), host));
						}// for

						prepareView(list);// Asıl olanı
					}// onSuccess

					@Override
					public void onFailure(Throwable caught) {
						// The failure message carries a serialized exception that is converted
						// back so its own message is shown; closing the alert reloads the page,
						// since the dialog has nothing to list.
						MessageBox.alert(
								"Hata",
								JsonStringExConverter.getException(
										caught.getMessage()).getMessage(),
								new Listener<MessageBoxEvent>() {
									public void handleEvent(MessageBoxEvent be) {
										BaseController.reloadPage();
									}// handleEvent
								});// MessageBox
					}// onFailure
				});// AsyncCallback;

	}// loadSystems

	/*
	 * Listeleme özelliklerini ayarla
	 */
	protected void prepareView(List<SystemMD> list) {
		// Slightly wider when more than four systems are listed.
		if (list.size() > 4)
			setSize(550, 280);
		else
			setSize(535, 280);

		final ListView<SystemMD> view = new ListView<SystemMD>() {
			// Runs before a model is rendered: both null and the literal string "null" display as
			// empty, and a present subscriber number gets its caption prefixed. The model itself
			// is changed, not a copy.
			@Override
			protected SystemMD prepareData(SystemMD model) {
				if (model.getLabel() == null
						|| model.getLabel().equals("null"))
					model.setLabel("");

				if (model.getAboneno() == null
						|| model.getAboneno().equals("null"))
					model.setAboneno("");
				else
					model.setAboneno("Abone No: " + model.getAboneno());

				return model;
			}// prepareData

		};// ListView

		final ListStore<SystemMD> store = new ListStore<SystemMD>();
		store.add(list);

		view.setTemplate(getTemplate());
		view.setStore(store);
		// Must match the wrapper div class in getTemplate so that a click inside a thumbnail
		// resolves to its model.
		view.setItemSelector("div.thumb-wrap");
		view.addListener(Events.Select, new Listener<ListViewEvent<SystemMD>>() {
			public void handleEvent(ListViewEvent<SystemMD> be) {
				final SystemMD selectedSystemMD = be.getModel();
				if (selectedSystemMD != null)
					MessageBox.confirm("Onay", "<font color=red><b>"
							+ selectedSystemMD.getUsername()
							+ "</b></font> sistemine giriş yapmak istediğinize emin misiniz?",
							new Listener<MessageBoxEvent>() {
								public void handleEvent(MessageBoxEvent be) {
									// Only the "yes" button proceeds; any other answer leaves the
									// list open for another choice.
									if (be.getButtonClicked().getItemId()
											.equals("yes"))
										signIn(selectedSystemMD.getIdsystem());
								}// handleEvent
							});// MessageBox
			}// handleEvent
		});// listener

		add(view);
		layout();
	}// prepareView

	/*
	 * Sisteme giriş yap
	 */
	private void signIn(String idSystem) {
		UrlBuilder url = GWTHttpUtil.getLoginServletURL("sgnfrsys");
		url.setParameter("un", username);
		url.setParameter("pwd", password);
		url.setParameter("idApp", appID);
		url.setParameter("idSystem", idSystem);
		url.setParameter("remMe", rememberme + "");// boolean string
		JsonpRequestBuilder reqBuilder = new JsonpRequestBuilder();
		reqBuilder.setFailureCallbackParam("failure");
		reqBuilder.requestObject(url.buildString(),
				new AsyncCallback<JavaScriptObject>() {
					public void onSuccess(JavaScriptObject result) {
						// A null reply means the credentials were rejected; the dialog stays open.
						if (result == null)
							MessageBox.alert("Uyarı",
									"Kullanıcı adı/Parola hatalı!", null);
						else {
							// Başarılı bir şekilde giriş yapmış!
							SessionJSO so = (SessionJSO) result;
							SessionMD md = new SessionMD(so.getUsername(),
									so.getToken(), null,
									so.getAboneno(), so.getSubUsername());
							// The dialog closes before the token is inspected, so in the "-1" case
							// only the information box remains.
							hide();
							// Eğer token -1 döndüyse bu kullanıcı pasif
							// demektir.
							if (md.getToken().equals("-1"))// Pasif
							{
								MessageBox
										.info("Bilgilendirme",
												"Hesabınız pasif durumda, <b style='color:red'>444 00 00</b>`i arayarak hesabınızın aktifleştirilmesini isteyebilirsiniz!",
												null);
							} else
								// Pasif değilse
								loginDialog.registerTokenToServerSide(md);
						}// else
					}// onSuccess

					@Override
					public void onFailure(Throwable caught) {
						BaseController.handleException(caught);
					}// onFailure
				});// AsyncCallback
	}// signIn

	/**
	 * Returns the XTemplate markup as one joined string; {host}, {username}, {label} and {aboneno}
	 * are filled from each item's model properties.
	 */
	private native String getTemplate() /*-{
		return [
				'<tpl for=".">',
				'<div class="thumb-wrap">',
				// Resim Logosu veya varsayılan logosu
				'<div class="thumb" style="min-width:70px"><img src="{host}" title="{username}"></div>',
				// Tema İsmi
				'<span><nobr><b style="color:#15428B;font-size:10px;word-wrap:normal;">{username}<b></nobr></span>',
				// Abone Bilgisi
				'<span><nobr><b style="color:#000000;font-size:9px;word-wrap:normal;">{label}</b></nobr></span>',
				// No Bilgisi
				'<span><nobr><b style="color:#4E4E4E;font-style:italic;font-size:9px;word-wrap:normal;">{aboneno}</b></nobr></span>',
				'</div>', '</tpl>', '<div class="x-clear"></div>' ]
				.join("");
	}-*/;
}// class
