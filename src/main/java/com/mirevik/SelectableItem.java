package com.mirevik;

/** While top is sampled, shows how many apps were found so far, every half second. */
final class SelectableItem implements Runnable {

	final CPUMonitorActivity activity;

	SelectableItem(CPUMonitorActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadText.setText(activity.getString(R.string.cpu_apps, activity.rows.size()));
		activity.totalText.postDelayed(this, 500);
	}
}
