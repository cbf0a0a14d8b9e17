/*
 * Checks the app's first screens under Robolectric. SplashActivity is built again and again while
 * the stored token and the network change, and each time the test checks the action of the
 * activity it starts or the error dialog it shows. The login test fills LoginActivity's fields and
 * reads back what it stores. The panel test switches tabs and compares each tab's background
 * resource. Within a test, the token stored by logIn stays in the app until it is replaced.
 */
package com.galnorix.android;

import static com.galnorix.android.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.Callable;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TabWidget;
import android.widget.TextView;

import com.galnorix.util.Utils;

import standin.StandInFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A1 start, A2 log in, A4 tab panel.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@BeforeClass
	public static void server() throws Exception {
		StandInFixture.start();
	}

	@Test
	public void splashRoutesByTokenAndNetwork() throws Exception {
		phoneBook("Ali", "05321112233");
		// With no stored session the splash is expected to route to the login screen.
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("com.galnorix.android.Login", nextStarted().getAction());

		Context context = RuntimeEnvironment.getApplication();
		logIn(context, "demo", "Demo1234");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("com.galnorix.android.TabPanelActivity", nextStarted().getAction());

		// The test expects a token the server does not know to send the splash back to login, so
		// having some token is not enough.
		Utils.saveToken(context, "gecersiz-token");
		Robolectric.buildActivity(SplashActivity.class).setup();
		assertEquals("com.galnorix.android.Login", nextStarted().getAction());

		// Clearing the active network makes the splash show the connection error; the dialog
		// appears later, so the test polls for it.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Robolectric.buildActivity(SplashActivity.class).setup();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		assertEquals(context.getString(R.string.errNetConnection),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void loginStoresTheSessionOrShowsTheError() throws Exception {
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) login.findViewById(R.id.etUsername)).setText("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("yanlis");
		login.findViewById(R.id.btLogin).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return ShadowAlertDialog.getLatestAlertDialog() != null;
			}
		});
		AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(error).getMessage().toString().contains("Geçersiz Kullanıcı/Parola"));
		assertFalse(login.isFinishing());
		// A failed login must leave no token behind.
		assertNull(Utils.getToken(login));

		LoginActivity.setUser("demo");
		((TextView) login.findViewById(R.id.etPassword)).setText("Demo1234");
		login.findViewById(R.id.btLogin).performClick();
		assertEquals("com.galnorix.android.TabPanelActivity", nextStarted().getAction());
		assertTrue(login.isFinishing());
		assertEquals("demo", Utils.getUsername(login));
		assertEquals("1001", Utils.getAboneno(login));
		// The stored token is checked with the server-side login utility, which must map it back
		// to the user name.
		assertEquals("demo", ms.fw.server.util.LoginServiceUtil.authenticateWithToken(Utils.getToken(login), "100", 0));
	}

	@Test
	public void tabPanelMarksOnlyTheCurrentTab() throws Exception {
		phoneBook();
		logIn(RuntimeEnvironment.getApplication(), "demo", "Demo1234");
		Utils.saveHideBTK(true, RuntimeEnvironment.getApplication());
		TabPanelActivity panel = Robolectric.buildActivity(TabPanelActivity.class).setup().get();
		TabWidget tabs = panel.getTabHost().getTabWidget();
		assertEquals(3, tabs.getTabCount());
		// getCreatedFromResId tells which drawable a background was inflated from, so the selected
		// tab and the grey tabs can be told apart.
		int selected = shadowOf(tabs.getChildTabViewAt(0).getBackground()).getCreatedFromResId();
		assertEquals(R.drawable.tabbar_selected_background, selected);
		assertEquals(R.drawable.backgray, shadowOf(tabs.getChildTabViewAt(1).getBackground()).getCreatedFromResId());
		panel.getTabHost().setCurrentTab(2);
		assertEquals(R.drawable.tabbar_selected_background, shadowOf(tabs.getChildTabViewAt(2).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.backgray, shadowOf(tabs.getChildTabViewAt(0).getBackground()).getCreatedFromResId());
	}
}
