/*
 * Feeds a list of cleaning groups to a list view, one checked_item row per group. Each row shows
 * the group's icon and name, and either a progress bar or a done mark. Rows are recycled through
 * ViewHolder tags. checked is public so callers can mark a position finished before the list is
 * redrawn.
 */
package com.kk.cleaner.dailyclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.cleaner.R;

import java.util.List;
import java.util.Map;

final class DailyCleanAdapter extends BaseAdapter 
{
	private LayoutInflater inflater;
	private List items;
	/**
	 * Reassigned on every getView call, so it only refers to the row being bound at that moment.
	 */
	ViewHolder holder;
	public boolean[] checked;

	public DailyCleanAdapter(DailyClean clean,Context context, List items) 
	{
		this.clean = clean;
		this.items = items;
		inflater = LayoutInflater.from(context);
		// One false slot per item at construction, so every row starts with its progress bar
		// showing.
		checked = new boolean[items.size()];
	}
	public void setItems(List items)
	{
		this.items = items;
	}
	@Override
	public int getCount() 
	{
		return items.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return 0L;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		// Only a fresh row is inflated and has its child views looked up; a recycled row gets its
		// holder back from the tag.
		if (convertView == null) 
		{
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.checked_item,null);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progress_bar);
			holder.checkIcon = (ImageView)convertView.findViewById(R.id.finished_icon);
			holder.iconView = (ImageView)convertView.findViewById(R.id.class_icon);
			//将Holder存储到convertView中
			convertView.setTag(holder);
		} else 
		{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.iconView.setBackgroundResource(clean.groupIcons[position]);
		// Each item is a Map whose "group" entry holds a GroupInfo. The icon comes from
		// clean.groupIcons at the same position, so that array must be at least as long as the
		// list.
		GroupInfo group = (GroupInfo) (((Map) items.get(position)).get("group"));
		holder.title.setText(group.name);
		if (checked[position]) 
		{
			holder.progressBar.setVisibility(View.GONE);
			holder.checkIcon.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.progressBar.setVisibility(View.VISIBLE);
			holder.checkIcon.setVisibility(View.GONE);
		}
		return convertView;
	}
	final DailyClean clean;
}
