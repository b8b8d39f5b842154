/*
 * Tests the CPU monitor against what BatterySaverSetup provides: installed apps, three running
 * processes and a top output file under target/. start() builds the screen and waits until
 * loadingView is gone. rows() joins each adapter row's label and usage text.
 */
package com.mirevik;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CPUMonitorActivityTest {

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each one starts from the same processes and top output.
		BatterySaverSetup.setUp(RuntimeEnvironment.getApplication());
	}

	private static CPUMonitorActivity start() throws Exception {
		final CPUMonitorActivity activity = Robolectric.buildActivity(CPUMonitorActivity.class).setup().get();
		// waitUntil polls up to 100 times at 50 ms, about five seconds.
		BatterySaverSetup.waitUntil(() -> activity.loadingView.getVisibility() == View.GONE);
		return activity;
	}

	private static String rows(CPUMonitorActivity activity) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < activity.appList.getAdapter().getCount(); i++) {
			CpuUsageRow row = (CpuUsageRow) activity.appList.getAdapter().getItem(i);
			text.append(row.label).append(' ').append(row.usageText).append(' ');
		}
		return text.toString().trim();
	}

	@Test
	public void listsAppsByTheCpuPercentOfTop() throws Exception {
		CPUMonitorActivity activity = start();
		// Sorted by top's CPU% column from highest to lowest: 12, 3, 0.
		assertEquals("Maps 12.0% Music 3.0% Notes 0.0%", rows(activity));

		// After a second, the total from top's header line shows 15.0%. The drawable's level of
		// 1500 is 15% of the 0 to 10000 range drawables use.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("Total CPU: 15.0%", ((TextView) activity.findViewById(R.id.total_text)).getText().toString());
		assertEquals(1500, activity.usageDrawable.getLevel());
	}

	@Test
	public void readsTheWholeColumnAndSkipsLinesOfNoListedApp() throws Exception {
		// Reads the pids back from the ActivityManager so the new top lines match the running
		// processes.
		int[] pids = new int[3];
		for (int i = 0; i < 3; i++) {
			pids[i] = ((android.app.ActivityManager) RuntimeEnvironment.getApplication()
					.getSystemService(android.content.Context.ACTIVITY_SERVICE)).getRunningAppProcesses().get(i).pid;
		}
		// Replaces the output with a header, a too-short line, the three apps out of order and a
		// pid that no listed app runs.
		BatterySaverSetup.writeTopOutput("  PID PR CPU% S  #THR     VSS     RSS PCY UID      Name\n"
				+ "short line\n"
				+ BatterySaverSetup.topLine(pids[2], 0, "com.example.notes")
				+ BatterySaverSetup.topLine(pids[0], 100, "com.example.music")
				+ BatterySaverSetup.topLine(pids[1], 0, "com.example.maps")
				+ BatterySaverSetup.topLine(4242, 50, "not.running"));
		// The first new row of a round that reads 0% shows 0.1%; the next ones keep 0.
		assertEquals("Music 100.0% Notes 0.1% Maps 0.0%", rows(start()));
	}
}
