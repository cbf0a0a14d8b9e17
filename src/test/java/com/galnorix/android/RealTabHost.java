package com.galnorix.android;

import java.lang.reflect.Field;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivityGroup;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Take the place of Robolectric's own TabHost, TabSpec and TabActivity shadows, which keep tabs
 * in a list and hand out a TabHost of their own, so that the real tab classes run as on a device.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(TabActivity.class)
	public static class RealTabActivity extends ShadowActivityGroup {
	}

	/**
	 * Robolectric's ActivityThread can't launch an activity inside another, so a tab's activity
	 * is built by Robolectric with the tab activity as its parent, as the device does.
	 */
	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		@RealObject
		private LocalActivityManager realObject;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			Field parentField = LocalActivityManager.class.getDeclaredField("mParent");
			parentField.setAccessible(true);
			@SuppressWarnings("unchecked")
			Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			ActivityController<? extends Activity> child = Robolectric.buildActivity(cls, intent);
			Field mParent = Activity.class.getDeclaredField("mParent");
			mParent.setAccessible(true);
			mParent.set(child.get(), parentField.get(realObject));
			child.create().start().postCreate(null).resume();
			return child.get().getWindow();
		}
	}
}
