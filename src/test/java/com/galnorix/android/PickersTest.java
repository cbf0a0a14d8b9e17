/*
 * Robolectric tests of the contacts and groups tabs of TabPanelActivity, and how their picks reach
 * the message tab's recipients and count. Before each test the static lists and caches are
 * cleared, a four-contact phone book is set, a session is stored and a fresh panel is built, its
 * message tab taken from the LocalActivityManager. Tests then switch tabs, click rows or
 * checkboxes and wait for background loads through AppTestSupport.waitFor before checking counts.
 */
package com.galnorix.android;

import static com.galnorix.android.AppTestSupport.*;
import static org.junit.Assert.*;

import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galnorix.model.SimpleStandardAdapter;
import com.galnorix.util.ContactsLoader;
import com.galnorix.util.GroupsLoader;
import com.galnorix.util.Utils;

import ms.fw.vo.ContactVO;
import ms.fw.vo.TreeVO;
import pl.polidea.treeview.TreeViewList;
import standin.StandInFixture;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * A6 picking contacts, A7 picking groups.
 */
@RunWith(RobolectricTestRunner.class)
public class PickersTest {
	/**
	 * Rebuilt in openPanel before each test, so no test sees another's panel.
	 */
	private TabPanelActivity panel;
	private SMSPanelActivity sms;

	@BeforeClass
	public static void server() throws Exception {
		StandInFixture.start();
	}

	@Before
	public void openPanel() {
		// These statics outlive the panel, so they are cleared before a new one is built.
		SMSPanelActivity.personList.clear();
		SimpleStandardAdapter.selected.clear();
		SimpleStandardAdapter.loadedCache.clear();
		GroupsLoader.isLoadedGroup = false;
		ContactsLoader.clearCache();
		// Numbers come in several shapes, with spaces, a leading 0 or +90; "0532 100 00 01" must
		// become "5321000001", as checked after the click below.
		phoneBook("Ayşe Demir", "05321000002", "Ali Kaya", "0532 100 00 01", "Can Ak", "+905321000003", "Sabit", "02121234567");
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		logIn(RuntimeEnvironment.getApplication(), "demo", "Demo1234");
		panel = Robolectric.buildActivity(TabPanelActivity.class).setup().get();
		// Tabs are found by their tags in the panel's LocalActivityManager.
		sms = (SMSPanelActivity) panel.getLocalActivityManager().getActivity("Mesaj");
	}

	private static void click(ListView list, int position) {
		// The row's view is built first, so item-click handlers that read the clicked view get
		// one.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	@Test
	public void filteredAndCheckedContactsBecomeRecipients() throws Exception {
		// Loaded synchronously and put in the static list, so the tab shows the contacts as soon
		// as it opens.
		ContactActivity.contactList = ContactsLoader.getPhoneDataSet(sms);
		panel.getTabHost().setCurrentTab(1);
		ContactActivity contacts = (ContactActivity) panel.getLocalActivityManager().getActivity("Rehber");
		final ListView list = (ListView) contacts.findViewById(R.id.mainListView);
		// All four phone book entries are listed before filtering.
		assertEquals(4, list.getAdapter().getCount());
		((TextView) contacts.findViewById(R.id.search_box)).setText("kay");
		// Filtering runs asynchronously, so the count is polled until only the match for "kay"
		// remains.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return list.getAdapter().getCount() == 1;
			}
		});
		assertEquals("Ali Kaya", ((ContactVO) list.getAdapter().getItem(0)).getName());
		// Send stays disabled until a contact is checked.
		assertFalse(contacts.findViewById(R.id.btSendMsg).isEnabled());
		click(list, 0);
		assertTrue(contacts.findViewById(R.id.btSendMsg).isEnabled());
		// The checked number reaches the shared recipients already normalized to ten digits.
		assertEquals("5321000001", SMSPanelActivity.personList.get(0).getGsmno());

		((TextView) contacts.findViewById(R.id.search_box)).setText("a");
		// Picks every row the "a" filter shows and switches back to the message tab.
		contacts.findViewById(R.id.btSelect).performClick();
		// "Ayşe Demir", "Ali Kaya" and "Can Ak" have a word starting with "a"; the fixed line
		// number is not a mobile one and never made the list
		assertEquals(0, panel.getTabHost().getCurrentTab());
		// The contact checked earlier also matches "a", yet the size is three, so a number already
		// in personList is not added twice.
		assertEquals(3, SMSPanelActivity.personList.size());
		// The message tab's count label follows personList.
		assertEquals("3", ((TextView) sms.findViewById(R.id.tvTotalCount)).getText().toString());
	}

	@Test
	public void groupsTreeLoadsChildrenAndSelectsForTheSend() throws Exception {
		// The groups load starts with the panel, so the tab is opened only once it has finished.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GroupsLoader.isLoadedGroup;
			}
		});
		panel.getTabHost().setCurrentTab(2);
		GroupActivity groups = (GroupActivity) panel.getLocalActivityManager().getActivity("Gruplar");
		final TreeViewList tree = (TreeViewList) groups.findViewById(R.id.mainTreeView);
		final ListAdapter adapter = tree.getAdapter();
		// Three top-level rows before any group is expanded.
		assertEquals(3, adapter.getCount());
		assertEquals("Müşteriler", ((TreeVO) adapter.getItem(0)).getName());
		// Clicking the first group expands it; its children load in the background, so the count
		// is polled until it reaches six.
		click(tree, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return adapter.getCount() == 6;
			}
		});
		assertEquals("İstanbul", ((TreeVO) adapter.getItem(1)).getName());
		assertEquals("5321000001", ((TreeVO) adapter.getItem(2)).getGsmno());

		// selected holds four entries after this check while the message tab counts three
		// recipients below, so selected entries and recipients are not one to one.
		tree.getAdapter().getView(0, null, tree).findViewById(R.id.demo_list_checkbox).performClick();
		assertEquals(4, SimpleStandardAdapter.selected.size());
		assertTrue(groups.findViewById(R.id.btSendMsgGrp).isEnabled());
		groups.findViewById(R.id.btSendMsgGrp).performClick();
		assertEquals(0, panel.getTabHost().getCurrentTab());
		// the loaded group counts through its children: two members and the subgroup's one
		assertEquals("3", ((TextView) sms.findViewById(R.id.tvTotalCount)).getText().toString());

		// The credit label is reduced to its digits so the number can be compared after the send.
		int before = Integer.parseInt(((TextView) sms.findViewById(R.id.tvKontor)).getText().toString().replaceAll("\\D", ""));
		((TextView) sms.findViewById(R.id.smstext)).setText("Merhaba {isim}");
		sms.findViewById(R.id.btSend).performClick();
		// The confirmation counts three messages, matching the recipients taken from the group.
		dialogWith("3 " + sms.getString(R.string.errWill_BeSend)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		dialogWith("3 " + sms.getString(R.string.errHasBeenSent));
		// The label drops by three, one per message sent here.
		assertEquals(before - 3, Integer.parseInt(((TextView) sms.findViewById(R.id.tvKontor)).getText().toString().replaceAll("\\D", "")));
	}

	@Test
	public void groupTreeSurvivesRecreationAndAnEarlyRefresh() throws Exception {
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return GroupsLoader.isLoadedGroup;
			}
		});
		// A standalone GroupActivity, outside the panel, is recreated to check the tree is rebuilt
		// from the loaded groups.
		ActivityController<GroupActivity> groups = Robolectric.buildActivity(GroupActivity.class).setup();
		groups.recreate();
		assertEquals(3, ((TreeViewList) groups.get().findViewById(R.id.mainTreeView)).getAdapter().getCount());

		// the phone book upload refreshed the groups while their first load was still running
		GroupsLoader.isLoadedGroup = false;
		// Static, so it is set before the activity is built and cleared at the end for the tests
		// that follow.
		GroupActivity.ISREFRESH = true;
		GroupActivity early = Robolectric.buildActivity(GroupActivity.class).setup().get();
		// A second load with the message activity as context while the tree is shown; idling the
		// looper delivers its result.
		GroupsLoader.load(sms);
		ShadowLooper.idleMainLooper();
		// Still three top-level rows after the refresh, with no duplicated groups.
		assertEquals(3, ((TreeViewList) early.findViewById(R.id.mainTreeView)).getAdapter().getCount());
		GroupActivity.ISREFRESH = false;
	}
}
