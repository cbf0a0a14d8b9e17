/*
 * Exercises the template list and its editor as a pair. MsgTemplatesActivity starts the editor
 * through an intent, and edit builds AddMsgTemplatesActivity from that intent and saves. It then
 * hands the result back by calling the list's onActivityResult with request code 92. The list
 * reloads asynchronously, so waitForRows polls until the row count matches. A picked template
 * travels on as the list's result intent into the SMS panel, and a fresh list instance shows that
 * templates persist between activities.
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

import com.actionbarsherlock.internal.view.menu.MenuItemWrapper;
import com.galnorix.util.Utils;

import ms.fw.vo.MsgTemplateVO;
import standin.StandInFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

/**
 * A8: message templates listed, picked into the text, added, edited and deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplatesTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInFixture.start();
	}

	/**
	 * Waits for an exact count, so a count of 0 also waits for the adapter to exist rather than
	 * passing at once.
	 */
	private static void waitForRows(final ListView list, final int rows) throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter() != null && list.getAdapter().getCount() == rows;
			}
		});
	}

	/** Saves in the editor the intent opens, and hands its result back to the list. */
	private static void edit(MsgTemplatesActivity templates, Intent editor, String name, String text) throws Exception {
		final AddMsgTemplatesActivity add = Robolectric.buildActivity(AddMsgTemplatesActivity.class, editor).setup().get();
		((TextView) add.findViewById(R.id.et_msgtemplateName)).setText(name);
		((TextView) add.findViewById(R.id.et_msgtemplateText)).setText(text);
		// The save action is a menu item; wrapping a RoboMenuItem lets the test call
		// onOptionsItemSelected with the id the editor handles.
		add.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_addmsgtemplate)));
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return add.isFinishing();
			}
		});
		assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
		templates.onActivityResult(92, Activity.RESULT_OK, null);
	}

	@Test
	public void templatesAreAddedEditedPickedAndDeleted() throws Exception {
		logIn(RuntimeEnvironment.getApplication(), "demo", "Demo1234");
		MsgTemplatesActivity templates = Robolectric.buildActivity(MsgTemplatesActivity.class).setup().get();
		final ListView list = (ListView) templates.findViewById(R.id.lvMsgTemplates);
		waitForRows(list, 0);
		// two copies of one template are one entry of a set
		assertEquals(1, new java.util.HashSet<MsgTemplateVO>(java.util.Arrays.asList(new MsgTemplateVO(5, "a", "x"),
				new MsgTemplateVO(5, "b", "y"))).size());

		templates.onOptionsItemSelected(new MenuItemWrapper(new RoboMenuItem(R.id.menu_newmsgtemplate)));
		Intent editor = nextStarted();
		// A new template's editor gets the current number of templates, 0 here.
		assertEquals(0, editor.getIntExtra("tempsize", -1));
		edit(templates, editor, "Bayram", "İyi bayramlar {isim}");
		waitForRows(list, 1);
		assertEquals("Bayram", list.getAdapter().getItem(0));

		longTap(list, 0);
		editor = nextStarted();
		assertEquals("İyi bayramlar {isim}", ((MsgTemplateVO) editor.getSerializableExtra("msgvo")).getText());
		edit(templates, editor, "Bayram 2", "Mutlu bayramlar {isim}");
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "Bayram 2".equals(list.getAdapter().getItem(0));
			}
		});

		// A plain click picks the row and closes the list with the template in its result intent.
		list.performItemClick(null, 0, 0);
		assertTrue(templates.isFinishing());
		Intent picked = shadowOf(templates).getResultIntent();
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		SMSPanelActivity sms = SmsPanelTest.openPanel("demo", "Demo1234");
		// Request code 90 feeds the pick into the panel, which is expected to put the template
		// text into the message field.
		sms.onActivityResult(90, Activity.RESULT_OK, picked);
		assertEquals("Mutlu bayramlar {isim}", ((TextView) sms.findViewById(R.id.smstext)).getText().toString());

		templates = Robolectric.buildActivity(MsgTemplatesActivity.class).setup().get();
		final ListView again = (ListView) templates.findViewById(R.id.lvMsgTemplates);
		waitForRows(again, 1);
		// A new list instance finds the template saved earlier, and item 1 of the long-tap dialog
		// deletes it.
		longTap(again, 1);
		waitForRows(again, 0);
	}

	/** A long tap on a row, then the dialog's item: 0 edits, 1 deletes. */
	private static void longTap(ListView list, int item) throws Exception {
		// Calls the long-click listener directly for row 0, so the item argument only chooses the
		// dialog entry.
		list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
	}
}
