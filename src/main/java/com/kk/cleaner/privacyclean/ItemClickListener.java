/*
 * Toggles the checked state of the tapped row's PrivacyItem in the activity's items list and asks
 * the adapter to redraw, so the row's checkbox shows the new state.
 */
package com.kk.cleaner.privacyclean;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements
		AdapterView.OnItemClickListener {

	final PrivacyActivity activity;

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {
		((PrivacyItem) activity.items.get(position))
				.setChecked(!((PrivacyItem) activity.items.get(position))
						.isChecked());
		activity.adapter.notifyDataSetChanged();
	}

	ItemClickListener(final PrivacyActivity activity) {
		this.activity = activity;
	}
}
