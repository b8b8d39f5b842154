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
			paramView = owner.getLayoutInflater().inflate(2130968667, null);
		((TextView)paramView.findViewById(2131492956)).setText(paramString);
		return paramView;
	}
}
