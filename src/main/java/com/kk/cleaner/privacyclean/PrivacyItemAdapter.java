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

/**
 * Binds PrivacyItem rows to the list; holds the activity's own list, so changes there appear after
 * notifyDataSetChanged.
 */
final class PrivacyItemAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private ArrayList items;
	ViewHolder holder;
	final PrivacyActivity activity;

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int pPosition) {
		// Returns the position index itself, not the item; the listeners here read activity.items
		// instead.
		return pPosition;
	}

	@Override
	public final long getItemId(int pPosition) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public final View getView(int pPosition, View pConvertView, ViewGroup pParent) {
		// A fresh row is inflated and its holder stored in the tag; a recycled row gets its holder
		// back from the tag.
		if (pConvertView == null) {
			pConvertView = inflater.inflate(2130968654, null);
			this.holder = new ViewHolder(this);
			this.holder.label = ((TextView) pConvertView
					.findViewById(R.id.appName));
			this.holder.icon = ((ImageView) pConvertView
					.findViewById(R.id.appIcon));
			this.holder.checkBox = ((CheckBox) pConvertView
					.findViewById(R.id.checkBox));
			pConvertView.setTag(this.holder);
		} else {
			this.holder = ((ViewHolder) pConvertView.getTag());
		}

		PrivacyItem item = (PrivacyItem) this.items.get(pPosition);

		this.holder.label.setText(item.getTitle());
		this.holder.icon.setImageDrawable(item.getIcon());
		this.holder.checkBox.setChecked(item.isChecked());

		// A new listener is set on every bind so a recycled checkbox toggles the item it now
		// shows, not the one it was first bound to.
		this.holder.checkBox.setOnClickListener(new CheckBoxClickListener(this,
				item));

		return pConvertView;
	}

	public PrivacyItemAdapter(PrivacyActivity act, Context context,
			ArrayList data) {
		super();
		activity = act;
		this.items = data;
		this.inflater = LayoutInflater.from(context);
	}
}
