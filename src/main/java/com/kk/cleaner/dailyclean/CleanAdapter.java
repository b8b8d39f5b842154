/*
 * Feeds the clean screen's expandable list from DailyClean's group and row lists. Ticks live in
 * two places: each CleanItem's own flag, and checkedGroups for whole groups. Each tick box gets a
 * CleanCheckListener that calls toggleGroup or toggleChild; these change the ticks on the live
 * lists, then call notifyDataSetChanged. That call recounts the selected size, refreshes the
 * owner's status text and copies the lists into the snapshot the getters read. Both toggles do
 * nothing while the owner is cleaning.
 */
package com.kk.cleaner.dailyclean;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;
import com.kk.http.CleanerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The junk list after the scan: one group per kind (0 app caches, 1 temp files, 2 APK files,
 * 3 big files, then one per app from the cache-path database), each row a CleanItem. Big files,
 * which are the user's own, are ticked only through the confirm dialogs.
 */
public final class CleanAdapter extends BaseExpandableListAdapter
{
	/**
	 * Position of the big-file group; initListView adds the groups in this order.
	 */
	static final int							BIG_GROUP	= 3;

	final DailyClean							owner;
	/** Whether each group is ticked as a whole; the clean task reads and resets it. */
	public boolean[]							checkedGroups;
	private final List<Map<String, Object>>		groupData;
	/**
	 * Not final: setChildData swaps it, and the swap shows only at the next notify.
	 */
	private List<List<Map<String, Object>>>		childData;
	private final LayoutInflater				inflater;
	/**
	 * What the list shows, copied on the UI thread at each notify: the clean task changes
	 * groupData and childData on its worker thread.
	 */
	private final List<Map<String, Object>>		shownGroups		= new ArrayList<Map<String, Object>>();
	private final List<List<Map<String, Object>>>	shownChildren	= new ArrayList<List<Map<String, Object>>>();

	CleanAdapter(DailyClean owner, List<Map<String, Object>> groupData,
			List<List<Map<String, Object>>> childData, boolean[] checkedGroups)
	{
		this.owner = owner;
		this.groupData = groupData;
		this.childData = childData;
		this.checkedGroups = checkedGroups;
		this.inflater = LayoutInflater.from(owner);
		// Taken here so the list has data before the first notify.
		snapshot();
	}

	private void snapshot()
	{
		shownGroups.clear();
		shownGroups.addAll(groupData);
		shownChildren.clear();
		for (List<Map<String, Object>> children : childData)
		{
			// Each row list is copied, so rows added or removed later do not show until the next
			// snapshot.
			shownChildren.add(new ArrayList<Map<String, Object>>(children));
		}
	}

	public final void setChildData(List<List<Map<String, Object>>> childData)
	{
		this.childData = childData;
	}

	static CleanItem itemOf(Map<String, Object> child)
	{
		// Maps made by DailyClean.childMap hold one entry, so the first value is the item whatever
		// its key; an empty map would throw.
		return (CleanItem) child.values().iterator().next();
	}

	/**
	 * After a confirmed row of group groupPosition, the group counts as ticked whole once every
	 * row of it in groupRows (the list of each group's rows) is ticked.
	 */
	public final void updateGroupCheck(int groupPosition, List groupRows)
	{
		// Starts true, so a group with no rows counts as ticked; rows ticked, ticked and unticked
		// give false.
		boolean all = true;
		for (Object child : (List) groupRows.get(groupPosition))
		{
			all &= itemOf((Map<String, Object>) child).isChecked();
		}
		checkedGroups[groupPosition] = all;
	}

	final void toggleGroup(int groupPosition, CheckBox box)
	{
		if (owner.isCleaning)
		{
			return;
		}
		List<Map<String, Object>> children = childData.get(groupPosition);
		// Unticking a ticked group unticks every row in it.
		if (checkedGroups[groupPosition])
		{
			checkedGroups[groupPosition] = false;
			setAll(children, false);
		}
		else if (groupPosition == BIG_GROUP && !children.isEmpty())
		{
			// A big group with rows is not ticked here. The box is reset and the confirm dialog is
			// given childData and checkedGroups; the early return skips the notify. An empty big
			// group falls through to the last branch and is ticked like any other.
			box.setChecked(false);
			CleanerUtils.showCheckableConfirmDialog(owner, owner.getString(
					R.string.confirm_delete_group, children.size(), groupName(groupPosition)),
					this, groupPosition, childData, box, checkedGroups);
			return;
		}
		else
		{
			checkedGroups[groupPosition] = true;
			setAll(children, true);
		}
		notifyDataSetChanged();
	}

	final void toggleChild(int groupPosition, CleanItem item, CheckBox box)
	{
		if (owner.isCleaning)
		{
			return;
		}
		if (item.isChecked())
		{
			// Once one row is unticked, the group is no longer ticked as a whole.
			item.setChecked(false);
			checkedGroups[groupPosition] = false;
		}
		else if (groupPosition == BIG_GROUP)
		{
			// A big-group row is ticked only through the confirm dialog, which is given the item
			// and childData.
			box.setChecked(false);
			CleanerUtils.showDeleteConfirmDialog(owner, owner.getString(
					R.string.confirm_delete_file, item.getCacheInfo().getName()), item, this,
					groupPosition, childData);
			return;
		}
		else
		{
			item.setChecked(true);
			// Ticking the last unticked row ticks the group as well.
			updateGroupCheck(groupPosition, childData);
		}
		notifyDataSetChanged();
	}

	private static void setAll(List<Map<String, Object>> children, boolean checked)
	{
		for (Map<String, Object> child : children)
		{
			itemOf(child).setChecked(checked);
		}
	}

	/** Also recounts DailyClean.selectedSize from the ticks and shows it. */
	@Override
	public final void notifyDataSetChanged()
	{
		// Sums over the live childData, not the snapshot: with a 2 MB row ticked and a 5 MB row
		// unticked, selectedSize becomes 2 MB.
		long selected = 0;
		for (List<Map<String, Object>> children : childData)
		{
			for (Map<String, Object> child : children)
			{
				CleanItem item = itemOf(child);
				selected += item.isChecked() ? item.getSize() : 0;
			}
		}
		DailyClean.selectedSize = selected;
		owner.showSelectedSize();
		// Snapshot is taken after the recount and before super, so the list redraws from the lists
		// as they stand now.
		snapshot();
		super.notifyDataSetChanged();
	}

	private String groupName(int groupPosition)
	{
		// Read from the snapshot, as the list shows it.
		return ((GroupInfo) shownGroups.get(groupPosition).get("group")).name;
	}

	@Override
	public final int getGroupCount()
	{
		return shownGroups.size();
	}

	@Override
	public final int getChildrenCount(int groupPosition)
	{
		return shownChildren.get(groupPosition).size();
	}

	@Override
	public final Object getGroup(int groupPosition)
	{
		return shownGroups.get(groupPosition).get("group");
	}

	@Override
	public final Object getChild(int groupPosition, int childPosition)
	{
		return itemOf(shownChildren.get(groupPosition).get(childPosition));
	}

	@Override
	public final long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override
	public final long getChildId(int groupPosition, int childPosition)
	{
		// Ids are just positions, and hasStableIds reports that they are not stable.
		return childPosition;
	}

	@Override
	public final boolean hasStableIds()
	{
		return false;
	}

	@Override
	public final boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}

	@Override
	public final View getGroupView(int groupPosition, boolean isExpanded, View view,
			ViewGroup parent)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.clean_list_item, parent, false);
		}
		GroupInfo group = (GroupInfo) getGroup(groupPosition);
		view.setBackgroundColor(owner.getResources().getColor(R.color.clean_group_background));
		// Groups sit 32 px from the left and rows 96 px, which indents the rows under their group.
		view.setPadding(32, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		ImageView icon = (ImageView) view.findViewById(R.id.clean_item_icon);
		// Groups 0 to 3 use their own icon. From group 4 on, Math.min gives 4 and 4 % 4 is 0, so
		// every database app group shows the app-cache icon.
		icon.setImageResource(owner.groupIcons[Math.min(groupPosition, BIG_GROUP + 1) % 4]);
		((TextView) view.findViewById(R.id.clean_item_name)).setText(group.name);
		((TextView) view.findViewById(R.id.clean_item_size)).setText(FileSizeUtil
				.formatSize(group.size));
		CheckBox box = (CheckBox) view.findViewById(R.id.clean_item_check);
		box.setVisibility(View.VISIBLE);
		// The bound check shows any group past the array's end as unticked.
		box.setChecked(groupPosition < checkedGroups.length && checkedGroups[groupPosition]);
		// A new listener on each bind, since a recycled view may now stand for another position;
		// the null item marks the group box.
		box.setOnClickListener(new CleanCheckListener(this, groupPosition, null));
		return view;
	}

	@Override
	public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View view, ViewGroup parent)
	{
		if (view == null)
		{
			view = inflater.inflate(R.layout.clean_list_item, parent, false);
		}
		CleanItem item = (CleanItem) getChild(groupPosition, childPosition);
		view.setPadding(96, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
		((ImageView) view.findViewById(R.id.clean_item_icon)).setImageDrawable(item
				.getCacheInfo().getIcon());
		((TextView) view.findViewById(R.id.clean_item_name)).setText(item.getCacheInfo()
				.getName());
		((TextView) view.findViewById(R.id.clean_item_size)).setText(FileSizeUtil
				.formatSize(item.getSize()));
		CheckBox box = (CheckBox) view.findViewById(R.id.clean_item_check);
		// App caches are emptied all together, so their rows carry no tick of their own.
		box.setVisibility(groupPosition == 0 ? View.INVISIBLE : View.VISIBLE);
		box.setChecked(item.isChecked());
		box.setOnClickListener(new CleanCheckListener(this, groupPosition, item));
		return view;
	}
}
