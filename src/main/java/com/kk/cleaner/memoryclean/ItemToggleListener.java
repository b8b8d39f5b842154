/*
 * Flips the selection of the tapped row's AppMemoryItem and redraws the list so that row's
 * checkbox follows the new state; position indexes the activity's items list directly.
 */
package com.kk.cleaner.memoryclean;

import android.view.View;
import android.widget.AdapterView;

final class ItemToggleListener implements AdapterView.OnItemClickListener {
	final MemoryActivity activity;
	
	ItemToggleListener(final MemoryActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
		((AppMemoryItem)activity.items.get(position)).setSelected(!((AppMemoryItem)activity.items.get(position)).isSelected());
		activity.adapter.notifyDataSetChanged();
	}
}
