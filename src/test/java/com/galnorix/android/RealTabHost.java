package com.galnorix.android;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import android.app.Activity;
import android.app.LocalActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.view.Window;
import android.widget.TabHost;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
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
	 * is built by Robolectric with the tab activity as its parent, and kept: showing another tab
	 * pauses it and showing it again resumes it, as the device does.
	 */
	@Implements(LocalActivityManager.class)
	public static class RealLocalActivityManager {
		@RealObject
		private LocalActivityManager realObject;
		private final Map<String, ActivityController<? extends Activity>> activities = new HashMap<String, ActivityController<? extends Activity>>();
		private ActivityController<? extends Activity> resumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			ActivityController<? extends Activity> child = activities.get(id);
			if (resumed != null && resumed != child)
				resumed.pause();
			if (child == null) {
				Field parentField = LocalActivityManager.class.getDeclaredField("mParent");
				parentField.setAccessible(true);
				@SuppressWarnings("unchecked")
				Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
				child = Robolectric.buildActivity(cls, intent);
				Shadows.shadowOf(child.get()).setParent((Activity) parentField.get(realObject));
				child.create().start().postCreate(null).resume();
				activities.put(id, child);
			} else if (child != resumed)
				child.resume();
			resumed = child;
			return child.get().getWindow();
		}

		@Implementation
		protected Activity getActivity(String id) {
			return activities.containsKey(id) ? activities.get(id).get() : null;
		}
	}
}
