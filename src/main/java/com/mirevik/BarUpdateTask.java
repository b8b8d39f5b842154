package com.mirevik;

/** Shows the summed CPU % of the listed apps as text and as the level of the usage bar. */
final class BarUpdateTask implements Runnable {

	final CPUMonitorActivity activity;

	BarUpdateTask(CPUMonitorActivity activity) {
		this.activity = activity;
	}

	public void run() {
		float total = 0;
		for (int i = 0; i < activity.rows.size(); i++) {
			total += ((CpuUsageRow) activity.rows.get(i)).usagePercent;
		}
		total = Math.min(total, 100);
		activity.totalText.setText(activity.getString(R.string.cpu_total, Float.valueOf(total)));
		activity.loadText.setText(activity.getString(R.string.cpu_apps, activity.rows.size()));
		// A ClipDrawable shows level / 10000 of its width.
		activity.usageDrawable.setLevel((int) (total * 100));
		activity.barView.postDelayed(this, 1000);
	}
}
