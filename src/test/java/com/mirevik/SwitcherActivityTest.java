package com.mirevik;

import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SwitcherActivityTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private SwitcherActivity activity;
	private ListView list;

	@Before
	public void start() throws Exception {
		BatterySaverSetup.setUp(context);
		activity = Robolectric.buildActivity(SwitcherActivity.class).setup().get();
		list = (ListView) activity.findViewById(R.id.switcher_list);
	}

	private String state(int position) {
		// Idles first so that updates posted by the screen's observers reach the adapter.
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.item_value)).getText().toString();
	}

	@Test
	public void showsAndFlipsTheRealSwitches() {
		// Starting values: Wi-Fi on from setup, sync off, rotation off, the ringer on sound, GPS
		// on.
		assertEquals("On Off Off Sound On", state(SwitcherActivity.WIFI) + " " + state(SwitcherActivity.SYNC) + " "
				+ state(SwitcherActivity.ROTATE) + " " + state(SwitcherActivity.RINGER) + " " + state(SwitcherActivity.GPS));

		// One click flips each of these five. The asserts then check the system settings
		// themselves, not only the labels.
		for (int position : new int[] {SwitcherActivity.WIFI, SwitcherActivity.DATA, SwitcherActivity.SYNC,
				SwitcherActivity.ROTATE, SwitcherActivity.RINGER}) {
			shadowOf(list).performItemClick(position);
		}
		assertEquals(false, ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled());
		assertEquals(0, Settings.Global.getInt(context.getContentResolver(), "mobile_data", -1));
		assertEquals(true, ContentResolver.getMasterSyncAutomatically());
		assertEquals(1, Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, -1));
		// From sound, one click moves the ringer to vibrate.
		assertEquals(AudioManager.RINGER_MODE_VIBRATE, ((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
		assertEquals("Off Off On On Vibrate", state(SwitcherActivity.WIFI) + " " + state(SwitcherActivity.DATA) + " "
				+ state(SwitcherActivity.SYNC) + " " + state(SwitcherActivity.ROTATE) + " " + state(SwitcherActivity.RINGER));

		// GPS is not flipped in place; its click opens the system location settings instead.
		shadowOf(list).performItemClick(SwitcherActivity.GPS);
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void observersFollowChangesMadeElsewhere() throws Exception {
		// Each change made outside the screen is followed by the signal its observer waits for: a
		// content change for location mode and for mobile_data, and a status call to the sync
		// listeners.
		shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
				.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		context.getContentResolver().notifyChange(Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), null);
		Settings.Global.putInt(context.getContentResolver(), "mobile_data", 0);
		context.getContentResolver().notifyChange(Settings.Global.getUriFor("mobile_data"), null);
		ContentResolver.setMasterSyncAutomatically(true);
		BatterySaverSetup.syncSettingsChanged();

		assertEquals("Off Off On", state(SwitcherActivity.GPS) + " " + state(SwitcherActivity.DATA) + " " + state(SwitcherActivity.SYNC));
	}
}
