/*
 * Flips the checked flag of one AppStorageInfo when its row checkbox is clicked. The adapter is
 * kept but not notified, because the CheckBox has already toggled its own display.
 */
package com.kk.cleaner.packagemanager;

import android.view.View;

import com.kk.cleaner.dailyclean.AppStorageInfo;

final class CheckClickListener implements View.OnClickListener {
    final AppListAdapter adapter;
    private final AppStorageInfo app;

    CheckClickListener(AppListAdapter adapter, AppStorageInfo app) {
        this.adapter = adapter;
        this.app = app;
    }

    public final void onClick(View view) {
        this.app.setChecked(!this.app.isChecked());
    }
}
