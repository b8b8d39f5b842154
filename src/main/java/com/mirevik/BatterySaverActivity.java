package com.mirevik;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the battery level from the battery broadcast, animates it while charging, and leads to
 * the hibernate, CPU monitor, consumption rank and switcher screens.
 */
public class BatterySaverActivity extends Activity implements View.OnClickListener {
	/** The missing charge, 100 - level; the charge animation runs up to 100 - missingCharge. */
	int missingCharge;
	ProgressBar progressBar;
	int progress = -1;
	boolean animating;
	boolean plugged;

	private TextView levelText;
	private TextView statusText;
	private BatteryLevelReceiver levelReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_battery_saver);
		if (getActionBar() != null) {
			getActionBar().setDisplayHomeAsUpEnabled(true);
		}
		progressBar = (ProgressBar) findViewById(R.id.battery_progress);
		levelText = (TextView) findViewById(R.id.battery_level_text);
		statusText = (TextView) findViewById(R.id.battery_status_text);
		findViewById(R.id.hibernate_button).setOnClickListener(this);
		findViewById(R.id.cpu_button).setOnClickListener(this);
		findViewById(R.id.rank_button).setOnClickListener(this);
		findViewById(R.id.switcher_button).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		levelReceiver = new BatteryLevelReceiver(this);
		// The battery broadcast is sticky: the last one comes back at once and is also delivered.
		Intent battery = registerReceiver(levelReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		if (battery != null) {
			plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
			progress = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			progressBar.setProgress(progress);
			updateChargingView(false);
		}
	}

	@Override
	protected void onPause() {
		unregisterReceiver(levelReceiver);
		super.onPause();
	}

	/** Shows the level the bar has reached and whether the phone is charging. */
	void updateChargingView(boolean animating) {
		this.animating = animating;
		levelText.setText(getString(R.string.battery_level, Math.max(progress, 0)));
		statusText.setText(plugged ? R.string.battery_charging : R.string.battery_discharging);
	}

	void setKeepScreenOn(boolean keep) {
		if (keep) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Class<?> screen = id == R.id.hibernate_button ? HibernateActivity.class
				: id == R.id.cpu_button ? CPUMonitorActivity.class
				: id == R.id.rank_button ? ConsumptionRankActivity.class
				: SwitcherActivity.class;
		startActivity(new Intent(this, screen));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
}
