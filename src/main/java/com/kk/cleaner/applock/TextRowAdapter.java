/*
 * Supplies the section headers for the app list. Each header row is inflated from
 * applock_list_header or reused, and its app_label view shows the section title.
 */
package com.kk.cleaner.applock;

import android.view.View;
import android.widget.TextView;

final class TextRowAdapter extends SectionedAdapter
{
	final AppListShowActivity owner;

	TextRowAdapter(AppListShowActivity activity)
	{
		this.owner = activity;
	}

	@Override
	protected final View getHeaderView(String title, View convertView)
	{
		if (convertView == null)
			convertView = owner.getLayoutInflater().inflate(R.layout.applock_list_header, null);
		((TextView)convertView.findViewById(R.id.app_label)).setText(title);
		return convertView;
	}
}
