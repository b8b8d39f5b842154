/*
 * Binds the activity's PrivacyItem list to list rows, showing each item's title, icon and checked
 * state and giving its checkbox a fresh listener that toggles that item. Row views are reused
 * through a ViewHolder stored as the view's tag, so the three child lookups happen once per
 * inflated view.
 */
package com.kk.cleaner.privacyclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;

import java.util.ArrayList;

final class PrivacyItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	ViewHolder holder;
	final PrivacyActivity activity;

	@Override
	public final int getCount() {
		return items.size();
	}

	/**
	 * Returns the position itself rather than the item; the click listener reads items by index
	 * from the activity's list instead.
	 */
	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.privacy_item, null);
			this.holder = new ViewHolder(this);
			this.holder.label = ((TextView) convertView
					.findViewById(R.id.appName));
			this.holder.icon = ((ImageView) convertView
					.findViewById(R.id.appIcon));
			this.holder.checkBox = ((CheckBox) convertView
					.findViewById(R.id.checkBox));
			convertView.setTag(this.holder);
		} else {
			// A recycled view brings its holder back from the tag, so only the bound values
			// change.
			this.holder = ((ViewHolder) convertView.getTag());
		}

		PrivacyItem item = (PrivacyItem) this.items.get(position);

		this.holder.label.setText(item.getTitle());
		this.holder.icon.setImageDrawable(item.getIcon());
		this.holder.checkBox.setChecked(item.isChecked());

		// Replaced on every bind so a recycled checkbox toggles the item now at this position, not
		// the one it showed before.
		this.holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
				item));

		return convertView;
	}

	public PrivacyItemAdapter(PrivacyActivity activity, Context context,
			ArrayList items) {
		super();
		this.activity = activity;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}
}
