/*
 * Feeds an expandable list with two fixed groups whose titles come from string resources. Only
 * group 0 has children, taken from the children list of AppEntry objects, and group 1 reports
 * none. Each child row in group 0 shows an icon, a label and a remove button wired to
 * RemoveChildListener. That listener deletes the entry from this same list and asks this adapter
 * to redraw.
 */
package com.kk.cleaner.memoryclean;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;

import java.util.ArrayList;
import java.util.List;

public final class GroupedAppAdapter extends BaseExpandableListAdapter {
	private List groupTitles;
	private Context context;
	private LayoutInflater childInflater;
	private LayoutInflater groupInflater;
	/**
	 * Package-visible so RemoveChildListener can remove entries; elements are cast to AppEntry
	 * when drawn.
	 */
	List children;
	
	public GroupedAppAdapter(final Context context, List children){
		super();
		this.context = context;
		childInflater = LayoutInflater.from(context);
		groupInflater = LayoutInflater.from(context);
		this.children = children;

		// The order of these adds fixes the group positions: index 0 is the app group and index 1
		// the other group, matching the position checks below.
		groupTitles = new ArrayList();
		this.groupTitles.add(context.getResources().getString(R.string.whitelist_group_apps));
		this.groupTitles.add(context.getResources().getString(R.string.whitelist_group_other));
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupCount()
	 */
	@Override
	public final int getGroupCount() {
		return groupTitles.size();
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildrenCount(int)
	 */
	@Override
	public final int getChildrenCount(final int groupPosition) {
		// Any position other than 0, such as 1, gives zero children.
		int numChildren =  0;
		if(groupPosition == 0) {
			return children.size();
		}

		return numChildren;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroup(int)
	 */
	@Override
	public final Object getGroup(final int groupPosition) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChild(int, int)
	 */
	@Override
	public final Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupId(int)
	 */
	@Override
	public final long getGroupId(final int groupPosition) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildId(int, int)
	 */
	@Override
	public final long getChildId(final int groupPosition, final int childPosition) {
		return 0;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#hasStableIds()
	 */
	@Override
	public final boolean hasStableIds() {
		// Every id above is 0, so ids are reported as not stable.
		return false;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getGroupView(int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, final ViewGroup parent) {
		if(convertView == null) {
			// Group rows are inflated once and then reused, and the ViewHolder kept in the tag
			// avoids repeated findViewById calls.
			convertView = groupInflater.inflate(R.layout.whitelist_group, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.groupTitle = (TextView)convertView.findViewById(R.id.groupTitle);
			viewHolder.groupSubtitle = (TextView)convertView.findViewById(R.id.groupSubtitle);
			convertView.setTag(viewHolder);
		}

		final ViewHolder holder = (ViewHolder)convertView.getTag();

		// Both text views get the same title, and visibility decides what appears: group 0 shows
		// the title, while group 1 hides both.
		holder.groupTitle.setText((CharSequence)groupTitles.get(groupPosition));
		holder.groupSubtitle.setText((CharSequence)groupTitles.get(groupPosition));
		if(groupPosition == 0) {
			holder.groupTitle.setVisibility(View.VISIBLE);
			holder.groupSubtitle.setVisibility(View.GONE);
		} else if(groupPosition == 1) {
			holder.groupTitle.setVisibility(View.GONE);
			holder.groupSubtitle.setVisibility(View.GONE);
		}

		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#getChildView(int, int, boolean, android.view.View, android.view.ViewGroup)
	 */
	@Override
	public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, final ViewGroup parent) {
		if(groupPosition == 0) {
			// A new row is inflated on every call for group 0, and convertView is not reused.
			convertView = childInflater.inflate(R.layout.whitelist_child, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.handle);
			viewHolder.title = (TextView)convertView.findViewById(R.id.label);
			viewHolder.summary = (TextView)convertView.findViewById(R.id.appSummary);
			viewHolder.actionButton = (Button)convertView.findViewById(R.id.appButton);
			convertView.setTag(viewHolder);

			final ViewHolder holder = (ViewHolder)convertView.getTag();

			// Guards against an empty list; childPosition is below getChildrenCount, which equals
			// children.size() for this group.
			if(children != null && children.size() > 0) {
				holder.icon.setImageDrawable(((AppEntry)children.get(childPosition)).icon);
				holder.title.setText(((AppEntry)children.get(childPosition)).label);
				holder.summary.setVisibility(View.GONE);
				holder.actionButton.setText(context.getResources().getString(R.string.whitelist_remove));
			}
			// The listener stores the position at bind time, and after a removal
			// notifyDataSetChanged rebinds the rows so positions line up again.
			holder.actionButton.setOnClickListener(new RemoveChildListener(this, childPosition));
		} else if(groupPosition == 1) {
			// Group 1 rows get their holder, but no data is filled in.
			convertView = childInflater.inflate(R.layout.whitelist_child, null);
			final ViewHolder viewHolder = new ViewHolder();
			viewHolder.icon = (ImageView)convertView.findViewById(R.id.handle);
			viewHolder.title = (TextView)convertView.findViewById(R.id.label);
			viewHolder.summary = (TextView)convertView.findViewById(R.id.appSummary);
			viewHolder.actionButton = (Button)convertView.findViewById(R.id.appButton);
			convertView.setTag(viewHolder);
		}

		return convertView;
	}

	/* (non-Javadoc)
	 * @see android.widget.ExpandableListAdapter#isChildSelectable(int, int)
	 */
	@Override
	public final boolean isChildSelectable(final int groupPosition, final int childPosition) {
		return true;
	}
}
