/*
 * Handles the confirm button of the single-item dialog. It checks the item, adds its size to the
 * shared selected total and lets the adapter recompute the group's checkbox, then closes the
 * dialog and redraws.
 */
package com.kk.http;

import android.view.View;

import com.kk.cleaner.dailyclean.CleanAdapter;
import com.kk.cleaner.dailyclean.CleanItem;
import com.kk.cleaner.dailyclean.DailyClean;
import com.kk.cleaner.ui.CleanConfirmDialog;

import java.util.List;

/**
 * 确认删除按钮
 * 
 */
final class ConfirmDeleteListener implements View.OnClickListener {

	private final CleanItem item;
	private final CleanAdapter adapter;
	private final int position;
	private final List group;
	private final CleanConfirmDialog dialog;

	ConfirmDeleteListener(CleanItem item, CleanAdapter adapter,
			int position, List group, CleanConfirmDialog dialog) {
		this.item = item;
		this.adapter = adapter;
		this.position = position;
		this.group = group;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// With a null item only the dialog closes and the list redraws.
		if (item != null) {
			item.setChecked(true);
			DailyClean.selectedSize += item.getSize();
			adapter.updateGroupCheck(position, group);
		}
		dialog.dismiss();
		adapter.notifyDataSetChanged();
	}

}
