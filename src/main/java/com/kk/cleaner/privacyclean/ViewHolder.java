/*
 * Caches a row's label, icon and checkbox views so the adapter can refill a reused row without
 * looking them up again.
 */
package com.kk.cleaner.privacyclean;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	public TextView label;
	public ImageView icon;
	public CheckBox checkBox;
	final PrivacyItemAdapter adapter;

	public ViewHolder(final PrivacyItemAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
