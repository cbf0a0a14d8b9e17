/*
 * Shows a rating dialog once the launch count kept elsewhere reaches the threshold and the user
 * has not opted out. Each of the three buttons updates the preferences and reports the choice on a
 * background thread.
 */
package com.galnorix.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

/**
 * Asks for a rating once the app has been opened often enough. SMSPanelActivity counts the
 * launches in the "apprater" preferences; this only reads the count.
 */
public class AppRaterT {
	/**
	 * With 3, counts 0 to 2 return at once and any count of 3 or more shows the dialog.
	 */
	private static final int LAUNCHES_UNTIL_PROMPT = 3;

	public static void app_launched(final Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
		if (prefs.getBoolean("dontshowagain", false) || prefs.getLong("launch_count", 0) < LAUNCHES_UNTIL_PROMPT)
			return;
		new AlertDialog.Builder(context).setTitle("Uygulamayı Değerlendir")
				.setMessage("Uygulamamızı beğendiyseniz değerlendirmek için bir dakikanızı ayırır mısınız?")
				.setPositiveButton("Değerlendir", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Set before opening the store so that the prompt never appears again,
						// even when the store cannot be opened.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						report(context, "rate");
						try {
							// A failure to open the store link, for example when no app can handle
							// the market URI, is caught and printed.
							context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galnorix.android")));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).setNeutralButton("Daha Sonra", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// counting starts again, so the next prompt comes after as many launches
						prefs.edit().putLong("launch_count", 0).commit();
						report(context, "later");
					}
				}).setNegativeButton("Hayır, Teşekkürler", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Declining stops the prompt for good, the same as rating does.
						prefs.edit().putBoolean("dontshowagain", true).commit();
						report(context, "never");
					}
				}).show();
	}

	/**
	 * Runs the report on its own thread so the dialog's click handler never waits on the network.
	 */
	private static void report(final Context context, final String rate) {
		new Thread() {
			public void run() {
				Utils.rateAndroidApplication(context, rate);
			}
		}.start();
	}
}
