package com.kk.cleaner.dailyclean;

import android.view.View;
import android.widget.CheckBox;

/**
 * The tick box of a junk group (item null) or of one row.
 */
final class CleanCheckListener implements View.OnClickListener
{
	private final CleanAdapter	adapter;
	private final int			groupPosition;
	private final CleanItem		item;

	CleanCheckListener(CleanAdapter adapter, int groupPosition, CleanItem item)
	{
		this.adapter = adapter;
		this.groupPosition = groupPosition;
		this.item = item;
	}

	@Override
	public final void onClick(View view)
	{
		if (item == null)
		{
			adapter.toggleGroup(groupPosition, (CheckBox) view);
		}
		else
		{
			adapter.toggleChild(groupPosition, item, (CheckBox) view);
		}
	}
}
