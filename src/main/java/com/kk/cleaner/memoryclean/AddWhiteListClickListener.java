/*
 * Moves the app at its row position from the picker list into WhiteListActivity.whiteListItems,
 * then refreshes the picker so the row disappears.
 */
package com.kk.cleaner.memoryclean;

import android.view.View;

/**
 * Handles clicks on the "Add" button in the white list picker.
 */
final class AddWhiteListClickListener implements View.OnClickListener {
	final AddWhiteListAdapter adapter;
	private final int position;

	AddWhiteListClickListener(AddWhiteListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View v) {
		// The entry is read through the adapter's list and removed through the activity's, which
		// are the same list, so the added entry is the removed one.
		WhiteListActivity.whiteListItems.add((AppEntry) this.adapter.apps.get(this.position));
		this.adapter.activity.apps.remove(this.position);
		this.adapter.activity.adapter.notifyDataSetChanged();
	}
}
