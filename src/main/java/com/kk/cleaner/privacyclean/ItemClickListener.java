package com.kk.cleaner.privacyclean;

import android.view.View;
import android.widget.AdapterView;

final class ItemClickListener implements
		AdapterView.OnItemClickListener {

	final PrivacyActivity activity;

	/**
	 * Tapping a row flips its item's checked state and redraws so the checkbox shows the new
	 * state.
	 */
	@Override
	public final void onItemClick(final AdapterView pParent, final View pView,
			final int pPosition, final long pId) {
		((PrivacyItem) activity.items.get(pPosition))
				.setChecked(!((PrivacyItem) activity.items.get(pPosition))
						.isChecked());
		activity.adapter.notifyDataSetChanged();
	}

	ItemClickListener(final PrivacyActivity act) {
		activity = act;
	}
}
