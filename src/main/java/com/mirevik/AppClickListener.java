package com.mirevik;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

/** A tap on a CPU monitor row opens the system's details page of that app, where it can be stopped. */
final class AppClickListener implements AdapterView.OnItemClickListener {

	final CPUMonitorActivity activity;

	AppClickListener(CPUMonitorActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		CpuUsageRow row = (CpuUsageRow) activity.rows.get(position);
		activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.fromParts("package", row.appInfo.packageName, null)));
	}
}
