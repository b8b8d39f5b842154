/*
 * Caches one checked_item row's four views, found once when DailyCleanAdapter inflates that row.
 */
package com.kk.cleaner.dailyclean;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ViewHolder 
{
	public TextView title;
	public ProgressBar progressBar;
	public ImageView checkIcon;
	public ImageView iconView;
}
