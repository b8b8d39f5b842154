/*
 * Copies a checkbox's state into the AppMemoryItem bound to that row, so the selection the boost
 * reads matches what the user ticked.
 */
package com.kk.cleaner.memoryclean;

import android.view.View;
import android.widget.CheckBox;

final class CheckChangeListener implements android.view.View.OnClickListener {
	final AppListAdapter adapter;
	private final AppMemoryItem item;
	
	CheckChangeListener(final AppListAdapter adapter, final AppMemoryItem item) {
		this.adapter = adapter;
		this.item = item;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		final CheckBox cb = (CheckBox)v;
		// The box has already toggled by the time onClick runs, so isChecked gives the new state.
		this.item.setSelected(cb.isChecked());
	}
}
