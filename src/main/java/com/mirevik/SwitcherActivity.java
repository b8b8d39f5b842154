/*
 * Lists eight phone switches, reads their state from the system on every resume and after every
 * tap, and writes a tapped switch back through its service or setting. Rows are addressed by the
 * index constants, so the list order built in onCreate must match them. While the screen is
 * resumed, three observers sharing one main-thread Handler follow GPS, mobile data and sync
 * changes made elsewhere; onResume registers them and onPause removes them.
 */
package com.mirevik;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SyncStatusObserver;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the phone's switches with their real state and flips one on a tap. The observers bring
 * the GPS, mobile data and sync rows in step when they change elsewhere.
 */
public class SwitcherActivity extends Activity implements AdapterView.OnItemClickListener {
	/**
	 * Each constant is a row position. onCreate adds the rows in exactly this order, and item(),
	 * onItemClick and the adapter all index by it.
	 */
	static final int WIFI = 0, DATA = 1, BLUETOOTH = 2, SYNC = 3, ROTATE = 4, BRIGHTNESS = 5,
			RINGER = 6, GPS = 7;
	/**
	 * Key of the mobile data flag in Settings.Global. A value of 1 reads as on; any other value,
	 * or a missing key, reads as off.
	 */
	private static final String MOBILE_DATA = "mobile_data";

	List items = new ArrayList();
	LocationManager locationManager;
	private WifiManager wifiManager;
	private AudioManager audioManager;
	private BluetoothAdapter bluetoothAdapter;
	private ContentResolver resolver;
	private ArrayAdapter adapter;
	private ContentObserver gpsObserver;
	private ContentObserver dataObserver;
	private ContentObserver syncObserver;
	private Object syncListenerHandle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_switcher);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		resolver = getContentResolver();
		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
		bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		addItem(R.drawable.battery_switch_wifi_on, R.string.switch_wifi);
		addItem(R.drawable.battery_switch_network_on, R.string.switch_data);
		addItem(R.drawable.battery_switch_bluetooth_on, R.string.switch_bluetooth);
		addItem(R.drawable.battery_switch_sync_on, R.string.switch_sync);
		addItem(R.drawable.battery_switch_auto_rotate_on, R.string.switch_rotate);
		addItem(R.drawable.battery_switch_brightness_auto, R.string.switch_brightness);
		// The ringer row sits at position RINGER. Its enabled flag is never updated by readStates;
		// the adapter reads the mode from AudioManager instead.
		items.add(new SwitcherOptionItem(this, getResources().getDrawable(R.drawable.battery_switch_ringtone),
				getString(R.string.switch_ringer), true));
		addItem(R.drawable.battery_switch_gps_on, R.string.switch_gps);

		adapter = new SwitcherAdapter();
		ListView list = (ListView) findViewById(R.id.switcher_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(this);

		Handler handler = new Handler();
		gpsObserver = new GpsStateObserver(this, handler);
		dataObserver = new DataStateObserver(this, handler);
		syncObserver = new SyncStateObserver(this, handler);
	}

	private void addItem(int icon, int name) {
		items.add(new SwitcherItem(this, getResources().getDrawable(icon), getString(name), false));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Observes LOCATION_MODE, while the GPS row itself is read from LocationManager's GPS
		// provider.
		resolver.registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_MODE), false, gpsObserver);
		resolver.registerContentObserver(Settings.Global.getUriFor(MOBILE_DATA), false, dataObserver);
		// Sync setting changes arrive through a status listener rather than a URI. Its callback
		// forwards to syncObserver, whose Handler carries the update onto the main thread. The
		// returned handle is what onPause needs to remove the listener.
		syncListenerHandle = ContentResolver.addStatusChangeListener(
				ContentResolver.SYNC_OBSERVER_TYPE_SETTINGS, new SyncStatusObserver() {
					public void onStatusChanged(int which) {
						syncObserver.dispatchChange(false);
					}
				});
		// Reading after registering means a change made while the screen was paused still shows.
		readStates();
	}

	@Override
	protected void onPause() {
		resolver.unregisterContentObserver(gpsObserver);
		resolver.unregisterContentObserver(dataObserver);
		ContentResolver.removeStatusChangeListener(syncListenerHandle);
		super.onPause();
	}

	/** Reads every switch from the phone. */
	void readStates() {
		item(WIFI).enabled = wifiManager.isWifiEnabled();
		updateDataState();
		// With no Bluetooth adapter the row always reads off, and taps on it change nothing.
		item(BLUETOOTH).enabled = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
		updateSyncState();
		item(ROTATE).enabled = Settings.System.getInt(resolver, Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
		item(BRIGHTNESS).enabled = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, 0)
				== Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
		item(GPS).enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		refreshItems();
	}

	void updateDataState() {
		item(DATA).enabled = Settings.Global.getInt(resolver, MOBILE_DATA, 0) == 1;
	}

	void updateSyncState() {
		item(SYNC).enabled = ContentResolver.getMasterSyncAutomatically();
	}

	void refreshItems() {
		adapter.notifyDataSetChanged();
	}

	/**
	 * Casts the row at index; any row passed here must be a SwitcherItem.
	 */
	private SwitcherItem item(int index) {
		return (SwitcherItem) items.get(index);
	}

	/** Flips the tapped switch. GPS can only be changed by the user, on the system's location page. */
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The requested state is the opposite of what the row last read. It is unused for RINGER
		// and GPS.
		boolean on = !item(position).enabled;
		try {
			switch (position) {
			case WIFI:
				wifiManager.setWifiEnabled(on);
				break;
			case DATA:
				Settings.Global.putInt(resolver, MOBILE_DATA, on ? 1 : 0);
				break;
			case BLUETOOTH:
				if (bluetoothAdapter != null) {
					if (on) {
						bluetoothAdapter.enable();
					} else {
						bluetoothAdapter.disable();
					}
				}
				break;
			case SYNC:
				ContentResolver.setMasterSyncAutomatically(on);
				break;
			case ROTATE:
				Settings.System.putInt(resolver, Settings.System.ACCELEROMETER_ROTATION, on ? 1 : 0);
				break;
			case BRIGHTNESS:
				Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE, on
						? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
						: Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
				break;
			case RINGER:
				// Sound (2), then vibrate (1), then silent (0), then sound again.
				audioManager.setRingerMode((audioManager.getRingerMode() + 2) % 3);
				break;
			case GPS:
				// GPS only opens the location settings page. The row updates when the user comes
				// back, through onResume or the location observer.
				startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
				break;
			}
		} catch (SecurityException e) {
			// The phone keeps this switch for its own settings pages.
			startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
		// Rereads every switch, so the rows show what the phone now reports rather than the
		// requested state.
		readStates();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	/** Rows: icon (faded when off), name, and On/Off or the ringer mode. */
	private final class SwitcherAdapter extends ArrayAdapter {
		SwitcherAdapter() {
			super(SwitcherActivity.this, R.layout.mirevik_item_app, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.mirevik_item_app, parent, false);
			}
			SwitcherItem item = item(position);
			// The ringer counts as on only in normal mode; vibrate and silent fade its icon.
			boolean on = position == RINGER ? audioManager.getRingerMode() == AudioManager.RINGER_MODE_NORMAL
					: item.enabled;
			ImageView icon = (ImageView) convertView.findViewById(R.id.item_icon);
			icon.setImageDrawable(item.icon);
			icon.setImageAlpha(on ? 255 : 90);
			((TextView) convertView.findViewById(R.id.item_name)).setText(item.name);
			TextView state = (TextView) convertView.findViewById(R.id.item_value);
			// The ringer's text indexes switch_ringer_modes by the mode value, so the array must
			// list silent, vibrate and normal at 0, 1 and 2.
			state.setText(position == RINGER
					? getResources().getStringArray(R.array.switch_ringer_modes)[audioManager.getRingerMode()]
					: getString(on ? R.string.switch_on : R.string.switch_off));
			state.setTextColor(getResources().getColor(on ? R.color.switch_on_color : R.color.switch_off_color));
			return convertView;
		}
	}
}
