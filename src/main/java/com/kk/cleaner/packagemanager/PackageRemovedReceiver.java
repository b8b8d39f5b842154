/*
 * Listens for package removals, drops the matching app from the fragment's apps list and refreshes
 * its adapter.
 */
package com.kk.cleaner.packagemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.kk.cleaner.dailyclean.AppStorageInfo;

import java.util.Iterator;

final class PackageRemovedReceiver extends BroadcastReceiver {
    final InstalledAppsFragment fragment;

    PackageRemovedReceiver(InstalledAppsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onReceive(Context context, Intent intent) {

        String packageName = intent.getDataString();
        // strip the "package:" prefix
        packageName = packageName.substring(8, packageName.length());
        Iterator iterator = this.fragment.apps.iterator();

        while (iterator.hasNext()) {
            AppStorageInfo info = (AppStorageInfo) iterator.next();
            if (info.getPackageName().equals(packageName)) {
                // Only the first match is removed; breaking at once keeps the iterator from
                // advancing over a list changed under it, which would throw
                // ConcurrentModificationException.
                this.fragment.apps.remove(info);
                this.fragment.adapter.notifyDataSetChanged();
                break;
            }
        }

    }
}
