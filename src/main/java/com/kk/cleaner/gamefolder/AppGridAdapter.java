/*
 * Binds a list of AppInfo entries to grid cells in one of two cell layouts, chosen by the layout
 * resource passed in. getView reuses a recycled cell when it carries an AppViewHolder tag;
 * otherwise it inflates a new cell and tags it. For each position it loads the app's icon through
 * the package manager. The selection layout shows a checkable icon with the item's selected flag,
 * the folder layout a plain icon, and both show the label.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.kk.cleaner.R;

import java.util.List;

public final class AppGridAdapter extends BaseAdapter {

	/**
	 * AppViewHolder reads this to decide which child views to look up, so both classes must agree
	 * on the two supported layouts.
	 */
	int layoutRes = 0;
	private List apps = null;
	Context context;
	LayoutInflater inflater = null;

	public AppGridAdapter(Context context, List apps, int layoutRes) {
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		this.apps = apps;
		this.layoutRes = layoutRes;

	}

	public final int getCount() {
		return apps.size();
	}

	public final Object getItem(int position) {
		return apps.get(position);
	}

	public final long getItemId(int position) {
		// Ids are positions, so they hold only while the list is unchanged.
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		
		AppViewHolder holder = null;

		if (convertView != null && convertView.getTag() != null) {
			holder = (AppViewHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(layoutRes, null);
			holder = new AppViewHolder(this, convertView);
			convertView.setTag(holder);
		}

		AppInfo appInfo = (AppInfo) getItem(position);
		Drawable icon = context.getPackageManager().getDrawable(
				appInfo.getPackageName(), appInfo.getIconResource(), null);

		if (layoutRes == R.layout.selectshow_item) {
			holder.checkView.setImageDrawable(icon);
			holder.checkView.setChecked(appInfo.isSelected());
			holder.titleView.setText(appInfo.getLabel());
		} else if (layoutRes == R.layout.gamefolder_item) {
			holder.iconView.setImageDrawable(icon);
			holder.titleView.setText(appInfo.getLabel());
		}

		return convertView;
	}

}
