/*
 * Removes one entry from GroupedAppAdapter's children list at the position captured when the row
 * was bound, then redraws so the remaining rows rebind with fresh positions.
 */
package com.kk.cleaner.memoryclean;

import android.view.View;

final class RemoveChildListener implements android.view.View.OnClickListener {
	final GroupedAppAdapter adapter;
	private final int position;

	RemoveChildListener(final GroupedAppAdapter adapter, final int position) {
		this.adapter = adapter;
		this.position = position;
	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View v) {
		adapter.children.remove(this.position);
		adapter.notifyDataSetChanged();
	}
}
