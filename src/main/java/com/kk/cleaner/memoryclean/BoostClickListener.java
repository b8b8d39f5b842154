/*
 * Runs the boost when tapped. For each selected item in the activity's list it kills or
 * force-stops the processes, depending on forceStopEnabled. It then drops those items from the
 * list and refreshes the list and the memory figures.
 */
package com.kk.cleaner.memoryclean;

import android.view.View;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

final class BoostClickListener implements View.OnClickListener {
	final MemoryActivity activity;
	
	BoostClickListener(final MemoryActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		// While the list is loading, a tap only shows a message.
		if(!activity.loading) {
			MobclickAgent.onEvent(activity, "click_mem_boost_clean_selected");
			
			final List itemsToRemove = new ArrayList();
			activity.getPackageCodePath();
			
			// One root shell is opened for the whole loop and closed after it, since
			// forceStopProcesses writes to it.
			RootShell.openRootShell();
			
			for(int i = 0; i < activity.items.size(); i++) {
				final AppMemoryItem item = (AppMemoryItem)activity.items.get(i);
				if(item.isSelected()) {
					if(activity.forceStopEnabled) {
						item.forceStopProcesses();
					} else {
						item.killProcesses();
					}
					// Items are collected here and removed after the loop, so the index stays
					// valid while iterating.
					itemsToRemove.add(item);
				}
			}
			
			RootShell.closeShell();
			
			// When nothing was selected, the list stays as it is and a message is shown.
			if(!itemsToRemove.isEmpty()) {
				activity.items.removeAll(itemsToRemove);
				activity.adapter.notifyDataSetChanged();
				activity.refreshMemoryInfo();
			} else {
				Toast.makeText(activity.getApplicationContext(), R.string.no_item_selected, 1000).show();
			}
		} else {
			Toast.makeText(activity.getApplicationContext(), R.string.memory_list_loading, 1000).show();
		}
	}
}
