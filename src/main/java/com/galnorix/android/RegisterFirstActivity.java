/*
 * Runs the first of two sign-up screens, collecting name, sender name, email, a password typed
 * twice and a mobile number prefilled from the SIM line number. A register click disables the
 * button, shows a progress dialog and starts a worker thread that checks connectivity, runs the
 * validators and calls Utils.saveAndroidTesterAndSendValCode. Failures are reported by writing the
 * shared alertMessage field and posting to a Handler made on the UI thread, which shows an error
 * dialog whose button re-enables registering. A reply starting with "$" carries the tester id and
 * an optional warning on to RegisterLastActivity.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnorix.util.Utils;

import ms.fw.base.client.util.SMSUtil;
import ms.fw.base.client.util.Verifier;

public class RegisterFirstActivity extends Activity {

	/**
	 * Bound once in onCreate; the validators and the request read them later from the worker
	 * thread.
	 */
	private EditText phonetext, orgedittext, emailedittext, usernameedittext,
			pwdedittext, pwdrepeatedittext;

	private Button btRegister;

	/**
	 * Holds the latest error text, written by whichever validator or branch fails and read by
	 * alertHandler, so it must be set before the message is sent.
	 */
	private String alertMessage;
	private TextWatcher userTextWatcher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before any content is set, which is why it
		// comes ahead of super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regfirst);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.texttitle);

		// Any failure while setting the background is swallowed, so the screen still opens with
		// its default background.
		try {
			// API 14 and above get a decoded bitmap background in RGB_565 window format; older
			// versions use a drawable resource instead.
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				getWindow().setFormat(PixelFormat.RGB_565);

				Bitmap gradient = BitmapFactory.decodeResource(
						getResources(), R.drawable.backblue);

				findViewById(R.id.regfirstScrollView).setBackgroundDrawable(
						new BitmapDrawable(gradient));

			} else {
				findViewById(R.id.regfirstScrollView).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.tabbar_selected_background));
			}
		} catch (Exception e) {
		}

		((TextView) findViewById(R.id.tvKontorex)).setText("Kay\u0131t Ekran\u0131  1/2");

		TextView text = (TextView) findViewById(R.id.textregpwdrepeat);

		// Wraps the label by turning each space into a line break.
		text.setText(text.getText().toString().replace(" ", "\n"));

		usernameedittext = ((EditText) findViewById(R.id.regisim));
		orgedittext = ((EditText) findViewById(R.id.regorg));
		emailedittext = ((EditText) findViewById(R.id.regmail));
		pwdedittext = ((EditText) findViewById(R.id.regpwd));
		pwdrepeatedittext = ((EditText) findViewById(R.id.regpwdrepeat));
		phonetext = ((EditText) findViewById(R.id.regtelefon));
		// Left empty when the number is unavailable, rejected or the lookup throws; see
		// getMyPhoneNumber.
		phonetext.setText(getMyPhoneNumber());

		btRegister = (Button) findViewById(R.id.buttonregfirst);

		btRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Stays disabled until an error dialog's OK is pressed; on success this activity
				// finishes instead.
				btRegister.setEnabled(false);

				final ProgressDialog dialog = ProgressDialog.show(
						RegisterFirstActivity.this, "", getResources().getString(R.string.errRetrievingInfo),
						true, false);

				// Both handlers are built here on the UI thread, so their handleMessage runs there
				// even though the worker thread posts to them.
				final Handler alertHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();

						showAlertDialog(getResources().getString(R.string.error), alertMessage);
					}
				};

				final Handler handler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();
					}
				};

				Thread startsecond = new Thread() {

					public void run() {

						ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo ni = cm.getActiveNetworkInfo();

						// With no connected active network, neither validation nor the request is
						// attempted.
						if (ni != null && ni.isConnected()) {

							try {

								// Short-circuit order is name, sender name, email, password,
								// phone; only the first failing check sets alertMessage, so the
								// dialog shows one error at a time.
								if (isValidName() && isValidOrg()
										&& isEmail()
										&& isValidPassword() && isValidPhoneNumber()) {

									String result = Utils
											.saveAndroidTesterAndSendValCode(usernameedittext
													.getText().toString().trim(),
													phonetext.getText().toString(), orgedittext
															.getText().toString(), emailedittext
															.getText().toString(), pwdedittext
															.getText().toString());

									// Success replies are "$" plus the id, optionally followed by
									// "@" and a code: "$42@7" gives id 42 and the warning
									// Utils.getRegistrationException("7"), while "$42" gives id 42
									// and a null warning. Any other reply is shown as the error
									// text unchanged.
									if (result.startsWith("$")) {

										String st = result.substring(1);
										String warning = null;
										if (st.contains("@")) {

											String arr[] = st.split("@");

											st = arr[0];
											warning = Utils.getRegistrationException(arr[1]);

										}
										
										// A non-numeric id throws here and ends in the
										// errSystemUpdate branch below.
										int idtester = Integer.parseInt(st);
										
										// Dismisses the progress dialog before handing over to the
										// second screen.
										handler.sendEmptyMessage(0);
										startSecondActivity(idtester, warning);
									} else {
										alertMessage = result;
										alertHandler.sendEmptyMessage(0);
									}
								} else {
									alertHandler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								alertMessage = getResources().getString(R.string.errSystemUpdate);
								alertHandler.sendEmptyMessage(0);
							}
						} else {
                            alertMessage = getResources().getString(R.string.errNetConnection);
							alertHandler.sendEmptyMessage(0);
						}
					}
				};

				startsecond.start();
			}
		});

		// On each change to the name field, the sender-name field is rewritten from the name text.
		userTextWatcher = new TextWatcher() {
			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				orgedittext
						.setText(orgedittext.getText().toString() != null ? usernameedittext
								.getText().toString() : orgedittext.getText()
								.toString()
								+ usernameedittext.getText().toString());

			}

		};

		usernameedittext.addTextChangedListener(userTextWatcher);

	}

	/**
	 * Hands the tester id, the possibly null warning and the trimmed name to RegisterLastActivity,
	 * then finishes so going back does not return to this step.
	 */
	protected void startSecondActivity(int idtester, String warning) {

		Intent i = new Intent(RegisterFirstActivity.this,
				RegisterLastActivity.class);
		
		i.putExtra("idtester", idtester);
		i.putExtra("warning", warning);
		i.putExtra("name", usernameedittext.getText().toString().trim());
		startActivity(i);
		finish();
	}

	protected boolean isValidPhoneNumber() {

		// Verifier.isGsmno decides what counts as a mobile number; only its boolean result is used
		// here.
		if (!Verifier.isGsmno(phonetext.getText().toString())) {

			alertMessage = "Ge\u00e7ersiz cep numaras\u0131!";
			return false;
		}

		return true;

	}

	protected boolean isValidPassword() {

		boolean result = false;

		// The length check (at least 6 characters) runs before the comparison with the repeat
		// field, so a short password reports only errCreatePass.
		if (pwdedittext.getText().toString().length() < 6) {
            alertMessage = getResources().getString(R.string.errCreatePass);
		} else if (!pwdedittext.getText().toString()
				.equals(pwdrepeatedittext.getText().toString())) {
			alertMessage = getResources().getString(R.string.errAgainPass);
		} else {
			result = true;
		}

		return result;

	}

	private boolean isEmail() {

		if (!Verifier.isEmail(emailedittext.getText().toString())) {

			alertMessage = "E-mail Hatal\u0131!!!";
			return false;
		}

		return true;

	}

	private boolean isValidName() {

		// Splits on single whitespace characters; any text with at least two parts, such as a
		// first and last name, passes, while a single word fails.
		String array[] = usernameedittext.getText().toString().split("\\s");

		if (array.length < 2) {

			alertMessage = getResources().getString(R.string.errFormUserandSurname);

			return false;
		}
		return true;

	}

	private boolean isValidOrg() {

		boolean result = false;

		// Turkish characters are rejected first, before the SMSUtil.isValidOriginator check runs.
		if (SMSUtil.hasTurkishChars(orgedittext.getText().toString())) {
			alertMessage = getResources().getString(R.string.errFormSenderName);
		} else if (!SMSUtil.isValidOriginator(orgedittext.getText().toString())) {
			alertMessage = "G\u00f6nderici ad\u0131 3 - 11 karakterli olmal\u0131d\u0131r.(*,^,+,$,#,@,',&,;,:...) gibi karakter kullan\u0131lamaz!";
		} else {
			result = true;
		}

		return result;
	}

	protected void showAlertDialog(String title, String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);

		// The register button comes back only when the user acknowledges the error.
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				btRegister.setEnabled(true);
			}
		});
		alertbox.show();
	}

	/**
	 * Returns the raw line number with no normalization, which may be null.
	 */
	public String myNO() {
		TelephonyManager tMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String mPhoneNumber = tMgr.getLine1Number();

		return mPhoneNumber;
	}

	/**
	 * Normalizes the SIM line number through SMSUtil.validateGsmNo and returns "" whenever the
	 * number is null, empty, rejected or the lookup throws.
	 */
	private String getMyPhoneNumber() {
		String number = "";

		try {

			TelephonyManager mTelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

			number = mTelephonyMgr.getLine1Number();

			if (number != null && number.length() != 0) {

				number = SMSUtil.validateGsmNo(number);

				if (number == null) {
					number = "";
				}
			} else {
				number = "";
			}

		} catch (Exception e) {
			e.printStackTrace();
			number = "";
		}
		return number;

	}
}
