/*
 * Flips the checked flag of the tapped row's app in fragment.apps and refreshes the adapter, so
 * the row's checkbox is rebound to the new state; the position indexes fragment.apps directly.
 */
package com.kk.cleaner.packagemanager;

import android.view.View;
import android.widget.AdapterView;

import com.kk.cleaner.dailyclean.AppStorageInfo;

final class ItemToggleListener implements AdapterView.OnItemClickListener {
    final InstalledAppsFragment fragment;

    ItemToggleListener(InstalledAppsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        AppStorageInfo info = (AppStorageInfo) this.fragment.apps.get(position);
        ((AppStorageInfo) this.fragment.apps.get(position)).setChecked(!info.isChecked());
        this.fragment.adapter.notifyDataSetChanged();
    }
}
