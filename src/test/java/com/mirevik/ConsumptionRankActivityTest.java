/*
 * Tests AppConsumptionRanker's shares of CPU time, once through the rank screen and once by a
 * direct call. The first test uses BatterySaverSetup's three running processes, whose pids are
 * real. The second installs packages with chosen ApplicationInfo flags and lists processes by
 * hand, calling getAppUsageList directly.
 */
package com.mirevik;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsumptionRankActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void ranksRunningAppsByTheirShareOfCpuTime() throws Exception {
		BatterySaverSetup.setUp(context);
		final ConsumptionRankActivity activity = Robolectric.buildActivity(ConsumptionRankActivity.class).setup().get();
		// The rank progress view going GONE marks the list as filled.
		BatterySaverSetup.waitUntil(() -> activity.findViewById(R.id.rank_progress).getVisibility() == View.GONE);

		ListView list = (ListView) activity.findViewById(R.id.rank_list);
		// Only the three running apps are ranked, not the idle fourth one.
		assertEquals(3, list.getAdapter().getCount());
		double sum = 0;
		for (int i = 0; i < 3; i++) {
			AppUsageItem item = (AppUsageItem) list.getAdapter().getItem(i);
			sum += item.percent;
			if (i > 0) {
				AppUsageItem before = (AppUsageItem) list.getAdapter().getItem(i - 1);
				// Each row is at or below the one before it in both time and percent.
				assertEquals(true, before.getTime() >= item.getTime() && before.percent >= item.percent);
			}
		}
		// The shares add up to 100 within 0.001.
		assertEquals(100.0, sum, 0.001);
	}

	/**
	 * Installs a package with the given ApplicationInfo flags and no label.
	 */
	private void install(String packageName, int flags) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.flags = flags;
		shadowOf(context.getPackageManager()).installPackage(info);
	}

	@Test
	public void countsUserAndUpdatedSystemAppsAndEachPackageOfASharedProcess() {
		install("com.example.shared.one", 0);
		install("com.example.shared.two", 0);
		install("com.example.byname", 0);
		install("com.example.system", ApplicationInfo.FLAG_SYSTEM);
		install("com.example.updated", ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
		// This JVM's own pid, so /proc/<pid>/stat exists for every process but one.
		int self = (int) ProcessHandle.current().pid();
		// A pid with no process behind it, and a null package list, so the package can only be
		// found by the process name.
		RunningAppProcessInfo byName = new RunningAppProcessInfo("com.example.byname", 999999, null);
		byName.pkgList = null;
		List<RunningAppProcessInfo> processes = Arrays.asList(
				new RunningAppProcessInfo("shared", self, new String[] {"com.example.shared.one", "com.example.shared.two"}),
				byName,
				new RunningAppProcessInfo("com.example.system", self, new String[] {"com.example.system"}),
				new RunningAppProcessInfo("com.example.updated", self, new String[] {"com.example.updated"}));
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);

		List ranked = new AppConsumptionRanker(context).getAppUsageList();
		// Five packages are listed, but only four rows come back; the three read from this JVM's
		// pid get about a third each.
		assertEquals(4, ranked.size());
		for (int i = 0; i < 3; i++) {
			// The same process read three times: a third each, give or take the ticks in between.
			assertEquals(100.0 / 3, ((AppUsageItem) ranked.get(i)).percent, 1.0);
		}
		// No /proc file for that pid: no time, kept at 0 %.
		assertEquals("com.example.byname", ((AppUsageItem) ranked.get(3)).packageName);
		// Kept at exactly 0, with no tolerance.
		assertEquals(0.0, ((AppUsageItem) ranked.get(3)).percent, 0);
	}
}
