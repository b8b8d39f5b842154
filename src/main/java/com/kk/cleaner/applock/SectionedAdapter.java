/*
 * List adapter that chains titled sections, each made of a header row followed by the rows of its
 * own Adapter. Each position-based method walks the sections in order and subtracts each section's
 * size (one plus its row count) until the position falls inside one section. It then delegates to
 * that section's adapter with the header row taken off. View type 0 is used for headers, and rows
 * get a running offset plus their child type; subclasses supply the header view.
 */
package com.kk.cleaner.applock;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

//区段适配器

public abstract class SectionedAdapter extends BaseAdapter {
	//适配器列表
	private List sections = new ArrayList();
	
	/**
	 * Sections appear in the order they are added; nothing here calls notifyDataSetChanged.
	 */
	public final void addSection (String sectionName, Adapter adapter) {
		sections.add (new TitledAdapter(sectionName, adapter));
	}
	
	@Override
	public int getCount () {
		int size = 0;
		TitledAdapter titledAdapter;
		// The update clause runs after the body has fetched the section and adds its header plus
		// its rows; sections of 3 and 2 items give a count of 7.
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext(); size += 1 + titledAdapter.getAdapter().getCount())
			titledAdapter = iterator.next();
		return size;
	}
	@Override
	public Object getItem (int position) {
		Object item = null;
		TitledAdapter titledAdapter;
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext();) {
			titledAdapter = iterator.next();
			// Position 0 within a section is its header, returned as the TitledAdapter itself.
			if (position == 0) {
				item = titledAdapter;
				break;
			}
			int size = 1 + titledAdapter.getAdapter().getCount();
			if (position < size) {
				item = titledAdapter.getAdapter().getItem(position - 1);
				break;
			}
			// With sections of 3 and 2 items, position 5 is not below 4, so it becomes 1 in the
			// second section and gives that section's item 0; a position past the end yields null.
			position -= size;
		}
		return item;
	}
	@Override
	public long getItemId (int position) {
		// The id is just the flat position, so ids change whenever rows move.
		return position;
	}
	@Override
	public View getView (int position, View convertView, ViewGroup viewGroup) {
		View view = null;
		TitledAdapter titledAdapter;
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext();) {
			titledAdapter = iterator.next();
			if (position == 0) {
				view = getHeaderView(titledAdapter.getTitle(), convertView);
				break;
			}
			int size = 1 + titledAdapter.getAdapter().getCount();
			if (position < size) {
				// getItemViewType keeps the types distinct per section, so the list hands back
				// only a recycled view of the matching kind here.
				view = titledAdapter.getAdapter().getView(position - 1, convertView, viewGroup);
				break;
			}
			position -= size;
		}
		// The result is null for a position past the last row.
		return view;
	}
	@Override
	public int getViewTypeCount () {
		// One type serves all headers, plus the type count of every section's adapter.
		int i = 1;
		TitledAdapter titledAdapter;
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext(); i = i + titledAdapter.getAdapter().getViewTypeCount())
			titledAdapter = iterator.next();
		return i;
	}
	@Override
	public int getItemViewType (int position) {
		int type = 1;
		TitledAdapter titledAdapter;
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext();) {
			titledAdapter = iterator.next();
			if (position == 0) {
				return 0;
			}
			int size = 1 + titledAdapter.getAdapter().getCount();
			if (position < size) {
				return type + titledAdapter.getAdapter().getItemViewType (position - 1);
			}
			position -= size;
			// Each later section's types start after all the types of the sections before it; if
			// the first section has 2 types, its rows get 1 or 2 and the next section starts at 3.
			type += titledAdapter.getAdapter().getViewTypeCount ();
		}
		// -1 is returned for a position past the last row.
		return -1;
	}
	
	/**
	 * Calls release on each section whose adapter is an AppListAdapter; other adapters are left
	 * alone.
	 */
	public final void refreshSections () {
		if ((sections == null) || (sections.isEmpty())){
			return;
		}
		TitledAdapter titledAdapter;
		for (Iterator<TitledAdapter> iterator = sections.iterator(); iterator.hasNext();) {
			titledAdapter = iterator.next();
			if (titledAdapter.getAdapter() instanceof AppListAdapter)
				((AppListAdapter)titledAdapter.getAdapter ()).release ();
		}
	}

	/**
	 * Subclasses build the header row for the given title and may reuse convertView.
	 */
	protected abstract View getHeaderView (String title, View convertView);
}
