/*
 * Tests the battery saver screen by feeding it ACTION_BATTERY_CHANGED intents: a sticky one gives
 * the level at start, and later plain ones update it. After each broadcast the main looper is run
 * for two seconds so the progress animation can finish. The tests check the level text, the status
 * text, the progress bar and the screen each of the four buttons opens.
 */
package com.mirevik;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatterySaverActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Carries only the level and plugged extras; plugged 0 shows "On battery", and 1 or 2 show
	 * "Charging".
	 */
	private static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("plugged", plugged);
	}

	private static String text(BatterySaverActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheBroadcastLevelAndLeadsToTheFourTools() {
		// Sticky, so it is delivered as soon as the screen registers its receiver.
		context.sendStickyBroadcast(battery(40, 0));
		BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
		assertEquals("40%", text(activity, R.id.battery_level_text));
		assertEquals("On battery", text(activity, R.id.battery_status_text));

		// A plain broadcast after start moves both the bar and the text to 38 once the looper
		// runs.
		context.sendBroadcast(battery(38, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(38, activity.progressBar.getProgress());
		assertEquals("38%", text(activity, R.id.battery_level_text));

		// Paired by index: buttons[i] must start screens[i].
		int[] buttons = {R.id.hibernate_button, R.id.cpu_button, R.id.rank_button, R.id.switcher_button};
		Class<?>[] screens = {HibernateActivity.class, CPUMonitorActivity.class, ConsumptionRankActivity.class, SwitcherActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			activity.findViewById(buttons[i]).performClick();
			// getNextStartedActivity takes each intent off the queue, so each pass sees only the
			// one its own click started.
			assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void chargingAnimatesFromZeroUpToEachNewLevel() {
		context.sendStickyBroadcast(battery(65, 2));
		// The sticky broadcast, delivered as the screen registers, starts the animation.
		BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(65, activity.progressBar.getProgress());
		assertEquals("65%", text(activity, R.id.battery_level_text));
		assertEquals("Charging", text(activity, R.id.battery_status_text));

		// A later broadcast restarts the animation from 0, not from where the last one ended.
		context.sendBroadcast(battery(50, 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(50, activity.progressBar.getProgress());

		// The animation to level 0 ends at 0 rather than staying at the previous level.
		context.sendBroadcast(battery(0, 2));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(0, activity.progressBar.getProgress());
	}

	@Test
	public void pluggingInOrOutWhileOpenFollowsTheBroadcast() {
		context.sendStickyBroadcast(battery(19, 0));
		BatterySaverActivity activity = Robolectric.buildActivity(BatterySaverActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals("On battery", text(activity, R.id.battery_status_text));

		// Plugging in at the same level restarts the animation. With the looper idle but no time
		// advanced, the bar stands at 0; two seconds later it reaches 19.
		context.sendBroadcast(battery(19, 1));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, activity.progressBar.getProgress());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(19, activity.progressBar.getProgress());
		assertEquals("Charging", text(activity, R.id.battery_status_text));

		// Unplugging also updates the level and turns the status back.
		context.sendBroadcast(battery(63, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(63, activity.progressBar.getProgress());
		assertEquals("63%", text(activity, R.id.battery_level_text));
		assertEquals("On battery", text(activity, R.id.battery_status_text));
	}
}
