/*
 * Binds the CPU monitor's rows to a list. Every call reads activity.rows directly, so the count
 * and the contents follow that list as it changes, and the adapter keeps no copy of its own.
 */
package com.mirevik;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

/** The CPU monitor's rows: icon, app name and CPU %. */
final class AppUsageAdapter extends BaseAdapter {

	private final CPUMonitorActivity activity;
	private final LayoutInflater inflater;

	AppUsageAdapter(CPUMonitorActivity activity, Context context) {
		this.activity = activity;
		this.inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return activity.rows.size();
	}

	public Object getItem(int position) {
		return activity.rows.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses a recycled row when one is given, then refills its icon, label and preformatted usage
	 * text, such as "12.0%", from the CpuUsageRow at that position.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.mirevik_item_app, parent, false);
		}
		CpuUsageRow row = (CpuUsageRow) activity.rows.get(position);
		((ImageView) convertView.findViewById(R.id.item_icon)).setImageDrawable(row.icon);
		((TextView) convertView.findViewById(R.id.item_name)).setText(row.label);
		((TextView) convertView.findViewById(R.id.item_value)).setText(row.usageText);
		return convertView;
	}
}
