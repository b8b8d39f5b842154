package com.mirevik;

/** While top is sampled, shows how many apps were found so far, every half second. */
final class AppCountTask implements Runnable {

	final CPUMonitorActivity activity;

	AppCountTask(CPUMonitorActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.loadText.setText(activity.getString(R.string.cpu_apps, activity.rows.size()));
		activity.totalText.postDelayed(this, 500);
	}
}
