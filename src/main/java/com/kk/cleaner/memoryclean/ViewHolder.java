/*
 * Caches a row's views in its tag; group rows use groupTitle and groupSubtitle, and child rows use
 * the rest.
 */
package com.kk.cleaner.memoryclean;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public final class ViewHolder {
	ImageView icon;
	TextView title;
	TextView summary;
	TextView groupTitle;
	Button actionButton;
	TextView groupSubtitle;
}
