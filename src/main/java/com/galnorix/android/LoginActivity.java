/*
 * Runs the login screen: it fills the fields from stored values when "remember me" is set and
 * sends the credentials to Utils.authenticate on a worker thread. A Handler then brings the
 * outcome back to the UI thread. The worker puts null in the message on success, after saving the
 * token, username, password, subscriber number and remember flag; otherwise it puts the text to
 * show in an alert. Success starts the tab panel and closes this screen.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnorix.util.Utils;

import ms.fw.server.util.Jsonutil;
import ms.fw.session.SessionInfo;

/**
 * Login screen. A right username and password store the session and open the tab panel.
 */
public class LoginActivity extends Activity {

	/**
	 * Static so that setUser can fill the field of the screen that is open.
	 */
	private static EditText usernameText;
	private EditText passwordText;
	private CheckBox cbRemember;
	private Button btLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		usernameText = (EditText) findViewById(R.id.etUsername);
		passwordText = (EditText) findViewById(R.id.etPassword);
		cbRemember = (CheckBox) findViewById(R.id.cbRemember);
		btLogin = (Button) findViewById(R.id.btLogin);

		// Stored credentials are loaded only when the remember flag was saved as true by an
		// earlier successful login.
		if (Utils.isRememberMe(this)) {
			cbRemember.setChecked(true);
			usernameText.setText(Utils.getUsername(this));
			passwordText.setText(Utils.getPassword(this));
		}

		btLogin.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				login();
			}
		});
		findViewById(R.id.tvRegister).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterFirstActivity.class));
			}
		});
		findViewById(R.id.tvForgotPwd).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				try {
					// Any exception from the start, such as there being no browser to handle the
					// link, is caught and printed so the tap does nothing.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://login.panel.example/")));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Does nothing before any login screen has run onCreate.
	 */
	public static void setUser(String username) {
		if (usernameText != null)
			usernameText.setText(username);
	}

	/**
	 * Runs Utils.authenticate off the main thread. The handler gets null on success, or the
	 * message to show.
	 */
	private void login() {
		// Only the username is trimmed; the password is sent exactly as typed.
		final String un = usernameText.getText().toString().trim();
		final String pwd = passwordText.getText().toString();
		final boolean remember = cbRemember.isChecked();
		// The button stays disabled until the handler runs, so a second login cannot start while
		// one is in flight.
		btLogin.setEnabled(false);
		// The dialog is indeterminate and cannot be cancelled, so it stays until the handler
		// dismisses it.
		final ProgressDialog dialog = ProgressDialog.show(this, "", getResources().getString(R.string.logging), true, false);
		// Created on the UI thread inside a click, so handleMessage runs on the UI thread and may
		// touch views.
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				dialog.dismiss();
				btLogin.setEnabled(true);
				if (msg.obj != null) {
					showAlertDialog((String) msg.obj);
				} else {
					// Opens the tab panel by action string, and finish() takes the login screen
					// off the back stack.
					startActivity(new Intent("com.galnorix.android.TabPanelActivity"));
					finish();
				}
			}
		};
		new Thread() {
			public void run() {
				// obj starts out null, and a null obj is what the handler reads as success.
				Message msg = new Message();
				try {
					String reply = Utils.authenticate(un, pwd, remember);
					// 11 is the length of "Exception: ", so "Exception: Timeout" gives "Timeout".
					if (reply.startsWith("Exception: ")) {
						msg.obj = reply.substring(11);
					} else {
						SessionInfo session = Jsonutil.fromJsonToObj(reply, SessionInfo.class);
						if (session == null || session.getIdsession() == null) {
							msg.obj = "Geçersiz Kullanıcı/Parola";
						} else if (session.getIdsession().equals("-1")) {
							msg.obj = "Bu hesap pasiftir!";
						} else {
							Utils.saveToken(LoginActivity.this, session.getIdsession());
							Utils.saveUsername(LoginActivity.this, session.getUsername());
							Utils.savePassword(LoginActivity.this, pwd);
							// A null subscriber number is stored as "0".
							Utils.saveAboneno(LoginActivity.this, session.getAboneno() != null ? session.getAboneno() + "" : "0");
							Utils.saveRememberMe(LoginActivity.this, remember);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure here, including a null reply or JSON that cannot be parsed, is
					// shown as the network-connection error.
					msg.obj = getResources().getString(R.string.errNetConnection);
				}
				handler.sendMessage(msg);
			}
		}.start();
	}

	private void showAlertDialog(String message) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(getResources().getString(R.string.error));
		alertbox.setMessage(message);
		alertbox.setNeutralButton("Ok", null);
		alertbox.show();
	}
}
