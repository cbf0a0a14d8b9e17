/*
 * Robolectric tests that drive the app's screens against the server StandInFixture starts,
 * covering registration, reports, phone-book upload, log out, the rating prompt and buying credit.
 * Each test builds activities, types into their views and clicks, then waits through
 * AppTestSupport for the next started intent or a dialog holding a given text, because the app
 * finishes its server calls asynchronously. Static lists and caches are cleared and the
 * two-contact phone book is set before each test, so selections don't carry from one test to the
 * next.
 */
package com.galnorix.android;

import static com.galnorix.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.galnorix.model.ReportDetailsAdapter;
import com.galnorix.model.ReportDetailsMD;
import com.galnorix.model.ReportMD;
import com.galnorix.model.SimpleStandardAdapter;
import com.galnorix.util.ContactsLoader;
import com.galnorix.util.GroupsLoader;
import com.galnorix.util.Utils;

import ms.fw.base.client.ex.SessionInvalidException;
import ms.fw.server.util.LoginServiceUtil;
import ms.fw.sms.BulkSMS;
import ms.fw.vo.ContactVO;
import ms.fw.vo.TreeVO;
import standin.StandInFixture;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * A3 registration, A9 reports, A10 phone-book upload, A11 log out, A12 rating, A13 credit.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAndReportsTest {

	@BeforeClass
	public static void server() throws Exception {
		// Started once for the whole class; clean() resets only app-side state, not the server.
		StandInFixture.start();
	}

	@Before
	public void clean() {
		// These statics outlive any activity, so without clearing, picks and loaded contacts from
		// an earlier test would reach the next one.
		SMSPanelActivity.personList.clear();
		SimpleStandardAdapter.selected.clear();
		SimpleStandardAdapter.loadedCache.clear();
		ContactsLoader.clearCache();
		// Set before any activity is built, so every test starts from the same value.
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		// Two contacts, each a name followed by its number; PhoneBook pairs them by position.
		phoneBook("Ayşe Demir", "05321000002", "Ali Kaya", "05321000001");
	}

	/**
	 * Sets the text directly, so checks run only when the screen's button is clicked.
	 */
	private static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	@Test
	public void registrationOpensAnAccountThatLogsIn() throws Exception {
		RegisterFirstActivity first = Robolectric.buildActivity(RegisterFirstActivity.class).setup().get();
		type(first, R.id.regisim, "Veli Yılmaz");
		type(first, R.id.regorg, "VELIYILMAZ");
		type(first, R.id.regmail, "veli@example.com");
		type(first, R.id.regpwd, "Veli1234");
		type(first, R.id.regpwdrepeat, "Veli1234");
		type(first, R.id.regtelefon, "0505 123 45 67");
		first.findViewById(R.id.buttonregfirst).performClick();
		Intent second = nextStarted();
		assertEquals(RegisterLastActivity.class.getName(), second.getComponent().getClassName());

		// Built from the intent the first screen started, so its extras carry the typed name
		// checked on the next line.
		RegisterLastActivity last = Robolectric.buildActivity(RegisterLastActivity.class, second).setup().get();
		assertEquals("Veli Yılmaz", ((TextView) last.findViewById(R.id.isimlast)).getText().toString());
		type(last, R.id.regtc, "12345678950");
		type(last, R.id.regyear, "1980");
		type(last, R.id.regadres, "Atatürk Cad. 1");
		type(last, R.id.regsehir, "Ankara");
		type(last, R.id.regonay, "0000");
		last.findViewById(R.id.buttonreglast).performClick();
		// 0000 is tried first; the test expects a dialog holding that message and dismisses it
		// before the real code is typed.
		dialogWith("Onay kodunu yanlış girdiniz").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();

		// Built before registration completes, so its username field can be checked once the
		// registration screen finishes.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// The typed phone is normalized to ten digits: "0505 123 45 67" becomes "5051234567", the
		// number the fixture's code was sent to.
		type(last, R.id.regonay, StandInFixture.smsCode("5051234567"));
		last.findViewById(R.id.buttonreglast).performClick();
		dialogWith("5051234567").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		final RegisterLastActivity done = last;
		// Registration completes asynchronously, so isFinishing is polled rather than asserted at
		// once.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return done.isFinishing();
			}
		});
		assertEquals("5051234567", ((TextView) login.findViewById(R.id.etUsername)).getText().toString());
		type(login, R.id.etPassword, "Veli1234");
		login.findViewById(R.id.btLogin).performClick();
		assertEquals("com.galnorix.android.TabPanelActivity", nextStarted().getAction());
	}

	@Test
	public void reportsListTheWindowsSendsAndTheirDetails() throws Exception {
		// Logs in outside the UI so the send below carries a stored session.
		logIn(RuntimeEnvironment.getApplication(), "demo", "Demo1234");
		BulkSMS bulk = new BulkSMS();
		bulk.setOriginator("4441234");
		bulk.put("5321000001", "Rapor deneme");
		bulk.put("5321000002", "Rapor deneme");
		// Sent through Utils.sendBulk directly; originator 4441234 is how the loop below finds
		// this send among others on the server.
		assertFalse(Utils.sendBulk(bulk, RuntimeEnvironment.getApplication()).isError());

		ReportActivity reports = Robolectric.buildActivity(ReportActivity.class).setup().get();
		final ListView list = (ListView) reports.findViewById(R.id.reportsList);
		// The loop doesn't break, so the last row whose originator matches is kept.
		int row = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((ReportMD) list.getAdapter().getItem(i)).getOriginator().equals("4441234"))
				row = i;
		}
		ReportMD rep = (ReportMD) list.getAdapter().getItem(row);
		String idbulk = rep.getIdBulk();
		// The total comes back as text; two numbers were put into the bulk.
		assertEquals("2", rep.getTotal());
		list.performItemClick(null, row, row);
		Intent details = nextStarted();
		assertEquals(idbulk, details.getStringExtra("idbulk"));
		ReportDetailsActivity detail = Robolectric.buildActivity(ReportDetailsActivity.class, details).setup().get();
		ListView numbers = (ListView) detail.findViewById(R.id.reportdetailsList);
		assertEquals(2, numbers.getAdapter().getCount());
		assertEquals("Başarılı", ((ReportDetailsMD) numbers.getAdapter().getItem(0)).getState());
		// a number shorter than ten digits, with the phone book loaded
		ContactActivity.contactList = java.util.Arrays.asList(new ContactVO("Ali Kaya", "5321000001"));
		// A hand-built one-row adapter, so the shown number comes from getView alone, with a
		// seven-digit number and a one-contact phone book.
		ReportDetailsAdapter shortNumber = new ReportDetailsAdapter(detail, java.util.Arrays.asList(new ReportDetailsMD("4441234", "Başarılı", "x")));
		assertEquals("4441234", ((TextView) shortNumber.getView(0, null, numbers).findViewById(R.id.rdnumber)).getText().toString());
		// contactList is static, so it is reset before later tests read it.
		ContactActivity.contactList = null;

		reports.findViewById(R.id.ivSetDate).performClick();
		Intent window = nextStarted();
		// Built from the intent the reports screen started, so the picker sees the start date that
		// screen passed in.
		DueTimeReportDialogActivity picker = Robolectric.buildActivity(DueTimeReportDialogActivity.class, window).setup().get();
		type(picker, R.id.tvStartDate, "01-01-2020");
		type(picker, R.id.tvFinishDate, "02-01-2020");
		picker.findViewById(R.id.btSet).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// Robolectric does not route the picker's result back by itself, so it is handed to
		// onActivityResult; 91 is the request code the screen is expected to match.
		reports.onActivityResult(91, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		// Only the date is typed, so the time is the part of the startdate extra after its first
		// space: an extra of "d t" with "01-01-2020" typed must show "01-01-2020 t".
		assertEquals("01-01-2020 " + window.getStringExtra("startdate").split(" ")[1],
				((TextView) reports.findViewById(R.id.tvStartDate)).getText().toString());
		// The chosen window holds none of the server's sends, so once the reload finishes the list
		// is empty.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 0;
			}
		});
	}

	@Test
	public void phoneBookUploadBecomesAGroup() throws Exception {
		// Reset so the wait below sees the load started by this panel, not one from an earlier
		// test.
		GroupsLoader.isLoadedGroup = false;
		SMSPanelActivity sms = SmsPanelTest.openPanel("demo", "Demo1234");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GroupsLoader.isLoadedGroup;
			}
		});
		// menuitem3 uploads the phone book; its dialog counts the two contacts set in clean().
		sms.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem3));
		dialogWith("2 kişi").getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		TabPanelActivity panel = (TabPanelActivity) sms.getParent();
		panel.getTabHost().setCurrentTab(2);
		GroupActivity groups = (GroupActivity) panel.getLocalActivityManager().getActivity("Gruplar");
		ListView tree = (ListView) groups.findViewById(R.id.mainTreeView);
		// The uploaded group is named after the device's manufacturer and model, upper-cased, as
		// Robolectric reports them.
		String uploaded = (android.os.Build.MANUFACTURER + "-" + android.os.Build.MODEL).toUpperCase();
		boolean found = false;
		for (int i = 0; i < tree.getAdapter().getCount(); i++)
			found |= ((TreeVO) tree.getAdapter().getItem(i)).getName().equals(uploaded);
		assertTrue(found);
	}

	@Test
	public void logoutEndsTheSession() throws Exception {
		SMSPanelActivity sms = SmsPanelTest.openPanel("demo", "Demo1234");
		// Read before logout, which clears the stored token.
		String token = Utils.getToken(sms);
		sms.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem4));
		assertEquals("com.galnorix.android.Login", nextStarted().getAction());
		assertNull(Utils.getToken(sms));
		assertTrue(sms.getParent().isFinishing());
		try {
			// The old token must now be refused; a return without SessionInvalidException fails
			// the test.
			LoginServiceUtil.authenticateWithToken(token, "100", 0);
			fail();
		} catch (SessionInvalidException expected) {
		}
	}

	@Test
	public void ratingPromptComesAfterLaunchesUntilNever() throws Exception {
		// Clearing the rater's preferences restarts its counting, so the prompt depends only on
		// the three openings below.
		RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0).edit().clear().commit();
		SmsPanelTest.openPanel("demo", "Demo1234");
		SmsPanelTest.openPanel("demo", "Demo1234");
		SMSPanelActivity sms = SmsPanelTest.openPanel("demo", "Demo1234");
		send(sms);
		// The negative button refuses for good; the wait then looks for that answer in the
		// fixture's outbox.
		dialogWith("değerlendirmek").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return StandInFixture.outbox().contains("rtandrdapp demo never");
			}
		});
		// Forgets earlier dialogs so getLatestDialog is the one from the second send.
		ShadowDialog.reset();
		send(sms);
		// After the refusal a later send shows its result dialog, not the rating one.
		assertFalse(shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString().contains("Değerlendir"));

		sms.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem2));
		// menuitem2 still opens the store page on demand after the prompt was refused.
		assertEquals("market://details?id=com.galnorix.android", nextStarted().getDataString());
	}

	/** Sends one message and closes the result dialog. */
	private static void send(SMSPanelActivity sms) throws Exception {
		type(sms, R.id.aliciText, "05321000001");
		type(sms, R.id.smstext, "Merhaba");
		sms.findViewById(R.id.btSend).performClick();
		// The first dialog confirms how many messages will go, here 1; its positive button sends
		// them.
		dialogWith("1 " + sms.getString(R.string.errWill_BeSend)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogWith(sms.getString(R.string.errHasBeenSent)).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs work the send posted to the main thread, so the caller sees its effects.
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}

	@Test
	public void buyCreditOpensTheCreditPage() throws Exception {
		SMSPanelActivity sms = SmsPanelTest.openPanel("demo", "Demo1234");
		sms.onOptionsItemSelected(new RoboMenuItem(R.id.menuitem6));
		Intent browser = nextStarted();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// The credit page's address carries the logged-in username, demo here.
		assertEquals("https://login.panel.example/creditbuy?un=demo", browser.getDataString());
	}
}
