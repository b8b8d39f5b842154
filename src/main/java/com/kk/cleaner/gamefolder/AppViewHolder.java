/*
 * Caches the child views of one grid cell so AppGridAdapter does not look them up on every bind.
 */
package com.kk.cleaner.gamefolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;

final class AppViewHolder {
	TextView titleView;
	SelectImageView checkView;
	ImageView iconView;
	final AppGridAdapter adapter;

	public AppViewHolder(AppGridAdapter adapter,
			View view) {
		this.adapter = adapter;
		// The adapter's layout resource picks which fields are set; for any other layout every
		// view field stays null.
		if (adapter.layoutRes == R.layout.selectshow_item) {
			checkView = (SelectImageView) view.findViewById(R.id.checkimage);
			titleView = (TextView) view.findViewById(R.id.checkTextview);
		} else if (adapter.layoutRes == R.layout.gamefolder_item) {
			iconView = (ImageView) view.findViewById(R.id.gamefoldericon);
			titleView = (TextView) view.findViewById(R.id.gamefoldertext);
		}
	}
}
