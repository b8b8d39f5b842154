package com.kk.cleaner.applock;

import android.view.View;
import android.widget.TextView;

final class TextRowAdapter extends SectionedAdapter
{
	final AppListShowActivity owner;

	TextRowAdapter(AppListShowActivity paramAppListShowActivity)
	{
		this.owner = paramAppListShowActivity;
	}

	@Override
	protected final View getHeaderView(String paramString, View paramView)
	{
		if (paramView == null)
			paramView = owner.getLayoutInflater().inflate(R.layout.applock_list_header, null);
		((TextView)paramView.findViewById(R.id.app_label)).setText(paramString);
		return paramView;
	}
}
