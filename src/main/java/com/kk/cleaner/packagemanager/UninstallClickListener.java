/*
 * Starts the system uninstall screen for each checked app in the fragment's apps list and logs one
 * analytics event per app, or shows a toast when no app is checked. Each checked app gets its own
 * ACTION_DELETE intent, in list order, and the checked flags are left as they are.
 */
package com.kk.cleaner.packagemanager;

import android.view.View;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.AppStorageInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.Iterator;

final class UninstallClickListener implements View.OnClickListener {
    final InstalledAppsFragment fragment;

    UninstallClickListener(InstalledAppsFragment fragment) {
        this.fragment = fragment;
    }

    public final void onClick(View view) {

        // Stays true only if the loop finds no checked app.
        boolean noSelection = true;

        Iterator iterator = this.fragment.apps.iterator();
        while (iterator.hasNext()) {
            AppStorageInfo info = (AppStorageInfo) iterator.next();
            if (info.isChecked()) {
                noSelection = false;
                this.fragment.uninstallApp(info.getPackageName());

                MobclickAgent.onEvent(this.fragment.getActivity(), "click_app_manager_uninstall");
            }
        }

        if (noSelection) {
            Toast.makeText(this.fragment.getActivity(), R.string.no_app_selected, 1000).show();
        }

    }
}
