/*
 * Walks the app's launch under Robolectric and prints each screen it reaches. After the fixture,
 * the phone book and an optional stored login are set up, the splash is built from the launcher
 * intent, then the main looper is polled for started intents and each is resolved to its activity
 * class and built in turn. Each screen is printed by walking its view tree depth-first and listing
 * the visible TextViews.
 */
package com.galnorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import standin.StandInFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start under Robolectric (the README's start command, not part of the test run): the
 * launcher activity runs against the stand-in server, and each screen it opens is followed and
 * printed with its texts. -Dapp.user and -Dapp.password log in first, as a stored session.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		StandInFixture.start();
		AppTestSupport.phoneBook("Ali Kaya", "05321000001", "Ayşe Demir", "05321000002");
		if (System.getProperty("app.user") != null)
			AppTestSupport.logIn(RuntimeEnvironment.getApplication(), System.getProperty("app.user"), System.getProperty("app.password"));
		// Taken from the package manager so the splash gets the same intent the launcher would
		// send.
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity screen = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
		print(screen);
		// 200 rounds of 50 ms, about ten seconds; each round takes at most one started intent, so
		// a burst of starts is followed one per round.
		for (int i = 0; i < 200; i++) {
			Thread.sleep(50);
			org.robolectric.shadows.ShadowLooper.idleMainLooper();
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null)
				continue;
			// Maps the intent, which may carry only an action, to the activity class the manifest
			// declares for it.
			ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(next, 0);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
			screen = Robolectric.buildActivity(cls, next).setup().get();
			print(screen);
		}
		// The last activity built, or the splash when nothing was started.
		System.out.println("Landed on: " + screen.getClass().getSimpleName());
	}

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "  ");
	}

	private static void print(View v, String indent) {
		// Returning here also skips the hidden view's children.
		if (v.getVisibility() != View.VISIBLE)
			return;
		if (v instanceof TextView) {
			CharSequence hint = ((TextView) v).getHint();
			// The hint is added in brackets only when non-empty: an empty field with a hint prints
			// as "EditText:  [hint]".
			System.out.println(indent + v.getClass().getSimpleName() + ": " + ((TextView) v).getText()
					+ (hint != null && hint.length() > 0 ? " [" + hint + "]" : ""));
		}
		if (v instanceof ViewGroup) {
			// Children keep the parent's indent, so the output is a flat list.
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				print(((ViewGroup) v).getChildAt(i), indent);
		}
	}
}
