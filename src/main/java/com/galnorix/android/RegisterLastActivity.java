/*
 * Runs the second sign-up screen, which receives the tester id, name and optional warning from
 * RegisterFirstActivity and shows that warning. It collects a confirmation code, national id,
 * birth year, address and city while a two-minute countdown is displayed. A register click
 * disables the button, shows a progress dialog and runs a worker thread that checks connectivity,
 * validates the fields and calls Utils.validateAndroidCodeAndSaveUser. The reply prefix picks one
 * of three UI-thread handlers, and both success dialogs pass the returned username to
 * LoginActivity.setUser and finish.
 */
package com.galnorix.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.galnorix.util.Utils;

import ms.fw.base.client.util.Verifier;

public class RegisterLastActivity extends Activity {

	/**
	 * Read by the validators and the request on the worker thread.
	 */
	private EditText tcnotext, yeartext, addresstext, cityttext, onaytext,
			untext;
	private TextView timertext;

	private Button btRegister;

	/**
	 * alertMessage carries error text from the validators and the worker thread to alertHandler;
	 * resultDialogUsername carries the username parsed from the reply to the two finish handlers.
	 */
	private String username, alertMessage, resultDialogUsername;

	/**
	 * Id sent by the first screen and passed back unchanged with the confirmation code.
	 */
	private int idtester;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reglast);
		getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE,
				R.layout.texttitle);

		try {
			if (android.os.Build.VERSION.SDK_INT >= 14) {
				getWindow().setFormat(PixelFormat.RGB_565);

				Bitmap gradient = BitmapFactory.decodeResource(
						getResources(), R.drawable.backblue);

				findViewById(R.id.reglastScrollView).setBackgroundDrawable(
						new BitmapDrawable(gradient));

			} else {
				findViewById(R.id.reglastScrollView).setBackgroundDrawable(
						getResources().getDrawable(
								R.drawable.tabbar_selected_background));
			}
		} catch (Exception e) {
		}

		// The unboxing cast throws if the extra is missing; RegisterFirstActivity always puts it
		// as an int.
		idtester = (Integer) getIntent().getSerializableExtra("idtester");
		username = (String) getIntent().getSerializableExtra("name");
		String warning = (String) getIntent().getSerializableExtra("warning");

		// The warning is null when the first step's reply had no "@" part, and then no dialog is
		// shown.
		if (warning != null) {
			showAlertDialog("Uyar\u0131", warning);
		}

		((TextView) findViewById(R.id.tvKontorex)).setText("Kay\u0131t Ekran\u0131  2/2");
		TextView text = (TextView) findViewById(R.id.textyear);

		text.setText(text.getText().toString().replace(" ", "\n"));

		untext = (EditText) findViewById(R.id.isimlast);
		onaytext = (EditText) findViewById(R.id.regonay);
		onaytext.requestFocus();
		tcnotext = (EditText) findViewById(R.id.regtc);
		yeartext = (EditText) findViewById(R.id.regyear);
		addresstext = (EditText) findViewById(R.id.regadres);
		cityttext = (EditText) findViewById(R.id.regsehir);

		timertext = (TextView) findViewById(R.id.timer);

		// The name extra must be present, or trim throws; the first screen always supplies it.
		untext.setText(username.trim());

		btRegister = (Button) findViewById(R.id.buttonreglast);

		btRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				btRegister.setEnabled(false);

				final ProgressDialog dialog = ProgressDialog.show(
						RegisterLastActivity.this, "", getResources().getString(R.string.errRetrievingInfo),
						true, false);

				// All three handlers are created on the UI thread, so the dialogs they open run
				// there.
				final Handler finishHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();

						showFinishDialog(resultDialogUsername);
					}
				};

				final Handler finishWarningHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();

						showFinishWarningDialog(resultDialogUsername);
					}
				};

				final Handler alertHandler = new Handler() {
					@Override
					public void handleMessage(Message msg) {
						dialog.dismiss();

						showAlertDialog(getResources().getString(R.string.error), alertMessage);
					}
				};

				Thread createUser = new Thread() {

					public void run() {

						ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						NetworkInfo ni = cm.getActiveNetworkInfo();

						if (ni != null && ni.isConnected()) {

							try {

								// isEmptyField runs first so the Long.parseLong calls in isValidTC
								// and isValidBirthDay never see empty text; non-numeric text still
								// throws and lands in the errSystemUpdate branch.
								if (!isEmptyField() && isValidTC()
										&& isValidName() && isValidBirthDay()) {

									String result = Utils
											.validateAndroidCodeAndSaveUser(
													idtester,
													untext.getText()
															.toString().trim(),
													onaytext.getText()
															.toString(),
													tcnotext.getText()
															.toString(),
													yeartext.getText()
															.toString(),
													addresstext.getText()
															.toString(),
													cityttext.getText()
															.toString());

									// "$abc" opens the new-account dialog and "#abc" the
									// already-exists dialog, both with username "abc"; any other
									// reply is shown as the error text.
									if (result.startsWith("$")) {

										resultDialogUsername = result
												.substring(1);

										finishHandler.sendEmptyMessage(0);

									} else if (result.startsWith("#")) {

										resultDialogUsername = result
												.substring(1);
										finishWarningHandler
												.sendEmptyMessage(0);

									} else {
										alertMessage = result;
										alertHandler.sendEmptyMessage(0);
									}

								} else {
									// The failing validator has already set alertMessage.
									alertHandler.sendEmptyMessage(0);
								}
							} catch (Exception e) {
								e.printStackTrace();
								alertMessage = getResources().getString(R.string.errSystemUpdate);
								alertHandler.sendEmptyMessage(0);
							}
						} else {
							alertMessage = "\u0130nternet Ba\u011flant\u0131s\u0131 Yok!";
							alertHandler.sendEmptyMessage(0);
						}
					}
				};

				createUser.start();
			}
		});

		// Shows a 120-second countdown updated every second; it only changes the label and does
		// not block or enable registering.
		new CountDownTimer(120000, 1000) {

			public void onTick(long millisUntilFinished) {
				// Worked example: 95000 ms left gives dk 1 and sn 35, shown as "1:35 sn"; 65000 ms
				// gives sn 5, padded to "1:05 sn".
				int dk = (int) (millisUntilFinished / 60000);
				int sn = (int) (millisUntilFinished % 60000) / 1000;
				String sntext = Integer.toString(sn);
				if (sntext.length() == 1) {
					sntext = "0" + sntext;
				}

				timertext.setText(dk + ":" + sntext + " sn");
			}

			public void onFinish() {
				timertext.setText("0:00 sn");
			}
		}.start();

	}

	/**
	 * Returns true and sets alertMessage when any of the six fields is empty; whitespace alone
	 * still counts as filled.
	 */
	protected boolean isEmptyField() {

		boolean result = false;

		if (tcnotext.getText().toString().length() > 0
				&& yeartext.getText().toString().length() > 0
				&& addresstext.getText().toString().length() > 0
				&& cityttext.getText().toString().length() > 0
				&& untext.getText().toString().length() > 0
				&& onaytext.getText().toString().length() > 0) {

			result = false;
		} else {
            alertMessage = getResources().getString(R.string.errInformationComple);
			result = true;
		}

		return result;

	}

	protected boolean isValidTC() {

		boolean result = false;
		String tc = tcnotext.getText().toString();

		// Only numbers from 10000000000 to 89999999999 reach Verifier.isTCno, and both failures
		// share the errInvalidTC message. Text that is not a number, or is too large for a long,
		// throws instead.
		if ((Long.parseLong(tc) >= Long.parseLong("10000000000") && Long
				.parseLong(tc) <= Long.parseLong("89999999999"))) {

			if (!Verifier.isTCno(tc)) {
                alertMessage = getResources().getString(R.string.errInvalidTC);
			} else {
				result = true;
			}
		} else {
            alertMessage = getResources().getString(R.string.errInvalidTC);
		}

		return result;
	}

	protected boolean isValidBirthDay() {

		boolean result = false;
		String birth = yeartext.getText().toString();

		// Accepts any four-digit year from 1000 to 9999, with no check against the current date.
		if ((Long.parseLong(birth) >= Long.parseLong("1000") && Long
				.parseLong(birth) <= Long.parseLong("9999"))) {
			result = true;
		} else {
			alertMessage = getResources().getString(R.string.errInvalidBirthDate);
			result = false;
		}

		return result;

	}

	protected void showAlertDialog(String title, String msg) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(title);
		alertbox.setMessage(msg);
		// The dialog can't be cancelled, so OK is the only way to close it, and OK re-enables the
		// register button.
		alertbox.setCancelable(false);
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				btRegister.setEnabled(true);
			}
		});
		alertbox.show();
	}

	private boolean isValidName() {

		// Same two-part rule as the first screen, applied to the name shown here, which may have
		// been edited.
		String array[] = untext.getText().toString().split("\\s");

		if (array.length < 2) {

			alertMessage = getResources().getString(R.string.errFormUserandSurname);

			return false;
		} else {
			return true;
		}

	}

	/**
	 * OK stores the username through LoginActivity.setUser and finishes, returning to the previous
	 * screen.
	 */
	protected void showFinishDialog(final String username) {
		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(getResources().getString(R.string.errInformation));
		alertbox.setMessage(getResources().getString(R.string.errUsername) + "=\" " + username
				+ "\" " + getResources().getString(R.string.errLoginandSend));
		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				btRegister.setEnabled(true);
				LoginActivity.setUser(username);
				finish();
			}
		});
		alertbox.show();
	}

	/**
	 * Used when the reply starts with "#": it names the existing username and adds the
	 * forgotten-password hint, and its OK does the same as showFinishDialog.
	 */
	protected void showFinishWarningDialog(final String username) {

		AlertDialog.Builder alertbox = new AlertDialog.Builder(this);
		alertbox.setTitle(getResources().getString(R.string.errInformation));

		alertbox.setMessage(getResources().getString(R.string.errAccountAlreadyExist)
				+ "\n"
				+ getResources().getString(R.string.errUsername)
				+ "=\" "
				+ username
				+ "\" "
				+ getResources().getString(R.string.errdontRememberPass)
				+ getResources().getString(R.string.forgotpwd)
				+ getResources().getString(R.string.errdontRememberPass2));

		alertbox.setNeutralButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {

				btRegister.setEnabled(true);
				LoginActivity.setUser(username);
				finish();
			}
		});
		alertbox.show();
	}

}
