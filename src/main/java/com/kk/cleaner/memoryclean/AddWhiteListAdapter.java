/*
 * Shows each candidate app in the picker with its icon, label and an add-to-whitelist button. Rows
 * reuse views through a holder stored in the view tag. Each bind creates a fresh
 * AddWhiteListClickListener with the current position, so after a row is removed and the list
 * refreshed, every button points at the right entry again.
 */
package com.kk.cleaner.memoryclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;

import java.util.List;

/**
 * Adapter for the add-to-whitelist picker list.
 */
final class AddWhiteListAdapter extends BaseAdapter {
	private Context context;
	/**
	 * The same list object as activity.apps, which getView reads; the click listener reads through
	 * this field and removes through the activity.
	 */
	List apps;
	final AddWhiteListActivity activity;
	private LayoutInflater inflater;

	public AddWhiteListAdapter(AddWhiteListActivity activity,  Context context, List items) {
		super();
		this.activity = activity;
		this.context = context;
		this.apps = items;
		this.inflater = LayoutInflater.from(this.context);
	}

	public final int getCount() {
		return this.apps.size();
	}

	public final Object getItem(int position) {
		// Rows are looked up by position in apps, so getItem and getItemId play no part in that.
		return null;
	}

	public final long getItemId(int position) {
		return 0;
	}

	public final View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = this.inflater.inflate(R.layout.applist_cell_boost, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.appIcon);
			holder.title = (TextView) convertView.findViewById(R.id.appLabel);
			holder.summary = (TextView) convertView.findViewById(R.id.summary);
			holder.actionButton = (Button) convertView.findViewById(R.id.action_btn);
			// The holder spares repeated findViewById calls when a row view is recycled.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The picker has no summary line, so it is hidden.
		holder.summary.setVisibility(View.GONE);
		holder.actionButton.setText(R.string.add_to_whitelist);
		// A new listener on each bind replaces the one left from the row's previous position.
		holder.actionButton.setOnClickListener(new AddWhiteListClickListener(this, position));
		holder.title.setText(((AppEntry) this.activity.apps.get(position)).getLabel());
		holder.icon.setImageDrawable(((AppEntry) this.activity.apps.get(position)).icon);
		return convertView;
	}
}
