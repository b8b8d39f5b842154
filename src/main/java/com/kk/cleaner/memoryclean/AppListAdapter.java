/*
 * Shows AppMemoryItem entries from a shared list as rows with an icon, a label, a memory status
 * and a checkbox. The list is held by reference, so callers change it and then call
 * notifyDataSetChanged; getView fills in the memory status the first time a row is shown and ties
 * the checkbox to that row's item.
 */
package com.kk.cleaner.memoryclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;

import java.util.List;

public final class AppListAdapter extends BaseAdapter {
	/**
	 * Public and held by reference, so other classes add or remove AppMemoryItem entries here
	 * directly; getView casts each element to AppMemoryItem.
	 */
	public List items;
	private LayoutInflater inflater;
	
	public AppListAdapter(final Context context, final List items) {
		super();
		this.items = items;
		inflater = LayoutInflater.from(context);
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public final int getCount() {
		return(this.items.size());
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public final Object getItem(final int position) {
		return null;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public final long getItemId(final int position) {
		return 0;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent) {
		if(convertView == null) {
			// Android passes a recycled row in convertView when it has one, so a row is inflated
			// only when none is given.
			convertView = inflater.inflate(R.layout.app_list_item, null);
		}
		
		final AppMemoryItem item = (AppMemoryItem)this.items.get(position);
		
		final ImageView iconHolder = (ImageView)convertView.findViewById(R.id.handle);
		final TextView labelHolder = (TextView)convertView.findViewById(R.id.label);
		final TextView statusHolder = (TextView)convertView.findViewById(R.id.status);
		final CheckBox checkHolder = (CheckBox)convertView.findViewById(R.id.checkbox);
		
		iconHolder.setImageDrawable(item.getIcon());
		labelHolder.setText(item.getLabel());
		// An item still marked "loading" gets its memory total computed here once, and later binds
		// reuse the stored text.
		if(item.status.equals("loading")){
			item.status = item.formatMemoryUsage();
		}
		statusHolder.setText(item.status);
		checkHolder.setChecked(item.isSelected());
		// A new listener is set on each bind because a reused row may now show a different item.
		checkHolder.setOnClickListener(new CheckChangeListener(this, item));
		
		return convertView;
	}
}
