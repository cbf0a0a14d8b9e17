/*
 * Drives the SMS tab of the logged-in tab panel through Robolectric. openPanel logs a user in,
 * builds TabPanelActivity and takes the activity behind its "Mesaj" tab. Each test then types into
 * that activity's fields, clicks its buttons and answers the dialogs it raises. The app's static
 * selections and caches outlive a test, so cleanSelections empties them before every test. Each
 * test sets the BTK flag before opening the panel, because that flag decides whether opening it
 * also starts the notice activity.
 */
package com.galnorix.android;

import static com.galnorix.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.Calendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.TimePicker;

import com.galnorix.model.SimpleStandardAdapter;
import com.galnorix.util.ContactsLoader;
import com.galnorix.util.Utils;

import standin.StandInFixture;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A5: composing and sending SMS, the BTK notice.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsPanelTest {

	/**
	 * Runs once before the first test of the class, so every test here shares whatever
	 * StandInFixture.start sets up.
	 */
	@BeforeClass
	public static void server() throws Exception {
		StandInFixture.start();
	}

	@Before
	public void cleanSelections() {
		// personList, selected and loadedCache are static, so picks left by one test would
		// otherwise leak into the next.
		SMSPanelActivity.personList.clear();
		SimpleStandardAdapter.selected.clear();
		SimpleStandardAdapter.loadedCache.clear();
		ContactsLoader.clearCache();
		phoneBook();
	}

	/**
	 * The panel is set up fully first, because the tab's activity is only there once the panel has
	 * started it; TemplatesTest reuses this helper.
	 */
	static SMSPanelActivity openPanel(String user, String password) {
		logIn(RuntimeEnvironment.getApplication(), user, password);
		TabPanelActivity panel = Robolectric.buildActivity(TabPanelActivity.class).setup().get();
		return (SMSPanelActivity) panel.getLocalActivityManager().getActivity("Mesaj");
	}

	private static int credit(SMSPanelActivity sms) {
		String text = ((TextView) sms.findViewById(R.id.tvKontor)).getText().toString();
		// Reads the number after the first colon of the credit label, so a label ending in ": 120"
		// gives 120; a label with no number there throws NumberFormatException.
		return Integer.parseInt(text.substring(text.indexOf(':') + 1).trim());
	}

	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void btkNoticeShowsUntilItsBoxIsChecked() {
		Utils.saveHideBTK(false, RuntimeEnvironment.getApplication());
		openPanel("demo", "Demo1234");
		// With the notice not hidden, opening the panel is expected to start BTKDialogActivity,
		// which the test then builds by hand from that intent.
		Intent btk = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(BTKDialogActivity.class.getName(), btk.getComponent().getClassName());
		BTKDialogActivity notice = Robolectric.buildActivity(BTKDialogActivity.class, btk).setup().get();
		((CheckBox) notice.findViewById(R.id.cb_btk)).setChecked(true);
		notice.findViewById(R.id.bt_btk).performClick();
		assertTrue(notice.isFinishing());
		// Drops any start left from the first opening, so the null check below sees only what the
		// second opening started.
		shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		openPanel("demo", "Demo1234");
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void counterFollowsTextAndOriginator() {
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		SMSPanelActivity sms = openPanel("demo", "Demo1234");
		type(sms, R.id.smstext, "Merhaba dünya");
		// Thirteen characters fit one part; the next text has three characters and is expected to
		// count six, so some characters weigh more than one.
		assertEquals("13/1", text(sms, R.id.textSMSLength));
		type(sms, R.id.smstext, "şİ[");
		assertEquals("6/1", text(sms, R.id.textSMSLength));
		StringBuilder long160 = new StringBuilder();
		for (int i = 0; i < 160; i++)
			long160.append('a');
		type(sms, R.id.smstext, long160.toString());
		// a text originator costs five characters
		assertEquals("160/2", text(sms, R.id.textSMSLength));
		// Two numbers split by a comma, one with spaces and one with a suffix after a dash, are
		// expected to count as two recipients.
		type(sms, R.id.aliciText, "0532 100 00 01, 5321000002-123");
		assertEquals("2", text(sms, R.id.tvTotalCount));
	}

	@Test
	public void sendingNowChargesTheCredit() throws Exception {
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		SMSPanelActivity sms = openPanel("demo", "Demo1234");
		int before = credit(sms);
		type(sms, R.id.aliciText, "05321000001, 5321000002");
		type(sms, R.id.smstext, "Merhaba");
		sms.findViewById(R.id.btSend).performClick();
		dialogWith("2 " + sms.getString(R.string.errWill_BeSend)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogWith("2 " + sms.getString(R.string.errHasBeenSent));
		// Two recipients of a one-part message are expected to cost two credits.
		assertEquals(before - 2, credit(sms));
	}

	@Test
	public void sendingLaterGoesThroughTheDueTimeDialog() throws Exception {
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		SMSPanelActivity sms = openPanel("demo", "Demo1234");
		type(sms, R.id.aliciText, "05321000001");
		type(sms, R.id.smstext, "Yarın görüşelim");
		sms.findViewById(R.id.btSend).performClick();
		// The neutral button chooses sending later and starts the due-time dialog instead of
		// sending.
		dialogWith("1 " + sms.getString(R.string.errWill_BeSend)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		Intent due = nextStarted();
		assertEquals("com.galnorix.android.DueTimeDialogActivity", due.getAction());

		DueTimeDialogActivity picker = Robolectric.buildActivity(DueTimeDialogActivity.class, due).setup().get();
		picker.findViewById(R.id.btSetDueTime).performClick();
		// now is not at least a minute ahead
		assertFalse(picker.isFinishing());
		Calendar later = Calendar.getInstance();
		later.add(Calendar.HOUR_OF_DAY, 2);
		TimePicker time = (TimePicker) picker.findViewById(R.id.timePicker1);
		android.widget.DatePicker date = (android.widget.DatePicker) picker.findViewById(R.id.datePicker1);
		date.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		// Only the hour is set, so the minute stays the current one, and the minute-level
		// comparison below matches later even though the picker keeps no seconds.
		time.setHour(later.get(Calendar.HOUR_OF_DAY));
		picker.findViewById(R.id.btSetDueTime).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(later.getTimeInMillis() / 60000, result.getLongExtra("date", 0) / 60000);

		// The panel and the picker were built apart, so the result is handed to the panel by hand
		// under request code 89.
		sms.onActivityResult(89, Activity.RESULT_OK, result);
		// the back key on the confirmation gives the send button back
		dialogWith("1 adet mesaj, ").cancel();
		final android.view.View send = sms.findViewById(R.id.btSend);
		// The send button is enabled again asynchronously, so the test polls instead of checking
		// at once.
		waitFor(new java.util.concurrent.Callable<Boolean>() {
			public Boolean call() {
				return send.isEnabled();
			}
		});
		sms.onActivityResult(89, Activity.RESULT_OK, result);
		dialogWith("1 adet mesaj, ").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogWith("1 " + sms.getString(R.string.errHasBeenSent));
	}

	@Test
	public void emptyRecipientsAndTheTestAccountAreStopped() throws Exception {
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		SMSPanelActivity sms = openPanel("demo", "Demo1234");
		type(sms, R.id.smstext, "Merhaba");
		sms.findViewById(R.id.btSend).performClick();
		dialogWith(sms.getString(R.string.errDontSlctAnyNumber));

		// The deneme account is expected to be stopped with the activation message even with a
		// recipient and a text present.
		SMSPanelActivity test = openPanel("deneme", "Deneme123");
		type(test, R.id.aliciText, "05321000001");
		type(test, R.id.smstext, "Merhaba");
		test.findViewById(R.id.btSend).performClick();
		dialogWith(test.getString(R.string.errActivationDontMade_and_DontSms));
	}
}
