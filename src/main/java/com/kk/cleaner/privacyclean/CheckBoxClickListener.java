/*
 * Flips the checked state of the PrivacyItem tied to one row's checkbox, so the model matches the
 * box the user just toggled.
 */
package com.kk.cleaner.privacyclean;

import android.view.View;

final class CheckBoxClickListener implements View.OnClickListener {
	private final PrivacyItem item;
	final PrivacyItemAdapter adapter;

	@Override
	public final void onClick(final View view) {
		this.item.setChecked(!this.item.isChecked());
	}

	CheckBoxClickListener(final PrivacyItemAdapter adapter, final PrivacyItem item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}
}
