/*
 * Adapts the hibernate screen's mix of section titles and app rows, drawing from a snapshot that
 * notifyDataSetChanged copies from activity.items. The copy is shallow, so the snapshot and the
 * activity share the AppListItem objects, and flipping checked in onItemClick changes the item the
 * activity later reads.
 */
package com.mirevik;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the hibernate items: section titles and apps with a check box; a tap on an app flips its
 * choice. It shows the items as they stood at the last notifyDataSetChanged, since the loader
 * thread fills the activity's list meanwhile.
 */
final class ItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private final HibernateActivity activity;
	private List shown = new ArrayList();

	ItemAdapter(HibernateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void notifyDataSetChanged() {
		// Copies the activity's list before telling the view, so the count and the rows stay fixed
		// until the next call.
		shown = new ArrayList(activity.items);
		super.notifyDataSetChanged();
	}

	public int getCount() {
		return shown.size();
	}

	public Object getItem(int position) {
		return shown.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * View type 0 is a title, with no ApplicationInfo, and 1 is an app; this is not
	 * AppListItem.type, which marks the section. The two types keep recycled title views out of
	 * app rows, which is why getView can cast a title's view to TextView.
	 */
	@Override
	public int getItemViewType(int position) {
		return ((AppListItem) shown.get(position)).info == null ? 0 : 1;
	}

	@Override
	public boolean isEnabled(int position) {
		// Titles are disabled, so taps reach onItemClick only for app rows.
		return getItemViewType(position) == 1;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		AppListItem item = (AppListItem) shown.get(position);
		boolean title = item.info == null;
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					title ? R.layout.mirevik_item_title : R.layout.mirevik_item_app, parent, false);
		}
		if (title) {
			((TextView) convertView).setText(item.title);
			return convertView;
		}
		((ImageView) convertView.findViewById(R.id.item_icon)).setImageDrawable(item.icon);
		((TextView) convertView.findViewById(R.id.item_name)).setText(item.title);
		CheckBox check = (CheckBox) convertView.findViewById(R.id.item_check);
		check.setVisibility(View.VISIBLE);
		check.setChecked(item.checked);
		return convertView;
	}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		AppListItem item = (AppListItem) shown.get(position);
		item.checked = !item.checked;
		// Calls the base class directly, so the views redraw without taking a new snapshot of the
		// activity's list.
		super.notifyDataSetChanged();
	}
}
