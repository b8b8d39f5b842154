/*
 * Closes the dialog and redraws the list without changing any item; it serves as the cancel button
 * of the group dialog.
 */
package com.kk.http;

import android.view.View;

import com.kk.cleaner.dailyclean.CleanAdapter;
import com.kk.cleaner.ui.CleanConfirmDialog;

final class DismissDialogListener implements View.OnClickListener {

	private final CleanConfirmDialog dialog;
	private final CleanAdapter cleanAdapter;

	DismissDialogListener(CleanConfirmDialog dialog,
			CleanAdapter cleanAdapter) {
		this.dialog = dialog;
		this.cleanAdapter = cleanAdapter;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		cleanAdapter.notifyDataSetChanged();
	}

}
