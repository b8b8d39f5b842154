/*
 * Tests the hibernate screen. Once the progress view is gone, it reads the adapter's items,
 * putting headers (items with no info) in brackets. It checks that the running apps come first and
 * the other apps after a second header. It then ticks Maps, presses stop, and checks that Maps is
 * the package the activity manager was asked to stop.
 */
package com.mirevik;

import android.app.ActivityManager;
import android.content.Context;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HibernateActivityTest {

	@Test
	public void listsRunningAppsThenTheOthersAndStopsTheChosenOne() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		BatterySaverSetup.setUp(context);
		final HibernateActivity activity = Robolectric.buildActivity(HibernateActivity.class).setup().get();
		final View progress = activity.findViewById(R.id.hibernate_progress);
		BatterySaverSetup.waitUntil(() -> progress.getVisibility() == View.GONE);

		ListView list = (ListView) activity.findViewById(R.id.hibernate_list);
		List<String> shown = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			AppListItem item = (AppListItem) list.getAdapter().getItem(i);
			shown.add(item.info == null ? "[" + item.title + "]" : item.title);
		}
		// Running apps come in no fixed order; this app itself is never counted as running.
		assertEquals(0, shown.indexOf("[Running apps]"));
		// A header at 0 and three running apps put the second header at 4, with Maps before it and
		// the idle Camera after it.
		assertEquals(4, shown.indexOf("[Other apps]"));
		assertTrue(shown.indexOf("Maps") < 4 && shown.indexOf("Camera") > 4);

		shadowOf(list).performItemClick(shown.indexOf("Maps"));
		activity.findViewById(R.id.hibernate_stop).performClick();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Robolectric's activity manager shadow records the package last passed to
		// killBackgroundProcesses.
		assertEquals("com.example.maps", shadowOf(activityManager).getBackgroundPackage());
		// Waits for the progress view to be gone again before the test ends.
		BatterySaverSetup.waitUntil(() -> progress.getVisibility() == View.GONE);
	}
}
