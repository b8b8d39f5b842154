/*
 * Handles the cancel button of the single-item delete dialog. It unchecks the item if one was
 * given, closes the dialog and asks the adapter to redraw, so the list shows the item unchecked
 * again.
 */
package com.kk.http;

import android.view.View;

import com.kk.cleaner.dailyclean.CleanAdapter;
import com.kk.cleaner.dailyclean.CleanItem;
import com.kk.cleaner.ui.CleanConfirmDialog;

final class CancelDeleteListener implements View.OnClickListener {

	private final CleanItem item;
	private final CleanConfirmDialog dialog;
	private final CleanAdapter cleanAdapter;

	CancelDeleteListener(CleanItem item, CleanConfirmDialog dialog,
			CleanAdapter cleanAdapter) {
		this.item = item;
		this.dialog = dialog;
		this.cleanAdapter = cleanAdapter;

	}

	@Override
	public void onClick(View v) {
		if (item != null) {
			item.setChecked(false);
		}
		dialog.dismiss();
		cleanAdapter.notifyDataSetChanged();
	}

}
