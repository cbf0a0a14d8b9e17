/*
 * Shared statics for the app's Robolectric tests. waitFor runs the main looper and checks a
 * condition in turns, and nextStarted and dialogWith build on it to wait for work the app finishes
 * off the main thread. phoneBook serves given contacts through a ContentProvider, and logIn stores
 * a session where the app's screens read it.
 */
package com.galnorix.android;

import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.galnorix.util.Utils;

import ms.fw.server.util.LoginServiceUtil;
import ms.fw.session.SessionInfo;

/**
 * Helpers for the app's tests: waiting on background threads, a phone book, a logged-in session.
 */
public class AppTestSupport {

	/** Runs the main looper until the condition holds (at most ten seconds). */
	public static void waitFor(Callable<Boolean> condition) throws Exception {
		// 200 tries with 50 ms sleeps, about ten seconds; the looper runs before each check so
		// callbacks posted from other threads get delivered.
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			Thread.sleep(50);
		}
		// One more check after the loop, so a condition that became true during the last sleep
		// still passes; otherwise the test fails with "timed out".
		assertTrue("timed out", condition.call());
	}

	/** Waits for the next activity the app starts. */
	public static Intent nextStarted() throws Exception {
		// One-element array so the anonymous Callable can hand the intent back to this method.
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// getNextStartedActivity removes the intent it returns, so each started intent
				// reaches only one nextStarted call.
				next[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
				return next[0] != null;
			}
		});
		return next[0];
	}

	/** Waits for a shown alert whose message holds the text, and returns it. */
	public static AlertDialog dialogWith(final String text) throws Exception {
		final AlertDialog[] found = new AlertDialog[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// Every shown dialog is checked each round; when several match, the last in the
				// list wins.
				for (Dialog d : ShadowDialog.getShownDialogs()) {
					// Only dialogs still showing count, so a dismissed one with the same text is
					// not returned again.
					if (d instanceof AlertDialog && d.isShowing() && Shadows.shadowOf((AlertDialog) d).getMessage() != null
							&& Shadows.shadowOf((AlertDialog) d).getMessage().toString().contains(text))
						found[0] = (AlertDialog) d;
				}
				return found[0] != null;
			}
		});
		return found[0];
	}

	/** The phone's contacts: name and number pairs. */
	public static void phoneBook(final String... nameAndNumber) {
		// Registered under the contacts authority, so the app's contact queries reach PhoneBook
		// instead of an empty provider.
		Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
		// Static and shared by every PhoneBook instance, so each call replaces the rows of the one
		// before.
		PhoneBook.rows = nameAndNumber;
	}

	public static class PhoneBook extends ContentProvider {
		/**
		 * Flat array: a name at each even index, its number at the next odd one.
		 */
		static String[] rows = {};

		public boolean onCreate() {
			return true;
		}

		/**
		 * URI, projection, selection and sort are ignored; every query returns all rows in the two
		 * columns.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor c = new MatrixCursor(new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
					ContactsContract.CommonDataKinds.Phone.NUMBER });
			// i + 1 < rows.length drops a trailing name with no number: five entries give two
			// rows.
			for (int i = 0; i + 1 < rows.length; i += 2)
				c.addRow(new Object[] { rows[i], rows[i + 1] });
			return c;
		}

		public String getType(Uri uri) {
			return null;
		}

		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** Stores a session of the stand-in's user as LoginActivity does. */
	public static String logIn(Context context, String username, String password) {
		SessionInfo s = LoginServiceUtil.authenticate(username, password, "" + Utils.APP_ID, false);
		Utils.saveToken(context, s.getIdsession());
		Utils.saveUsername(context, s.getUsername());
		Utils.savePassword(context, password);
		// A missing aboneno is stored as "0", otherwise as its decimal text.
		Utils.saveAboneno(context, s.getAboneno() == null ? "0" : "" + s.getAboneno());
		// The token is returned so a test can compare it or use it later.
		return s.getIdsession();
	}
}
