/*
 * On a background thread, builds the activity's app list from the SharedPreferences passed as the
 * first argument and stores it in the activity's allApps. It then asks BatMobiAdService for new
 * ads when that service says a refresh is due, and returns the same list as the task's result.
 */
package com.kk.cleaner.gamefolder;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.kk.apppick.BatMobiAdService;

/**
 * Background task that loads app list and refreshes ad data.
 */
final class GameFolderPrefsTask extends AsyncTask {
    final gamefodlerActivity activity;

    @Override
    protected final Object doInBackground(Object... params) {
        SharedPreferences[] prefsArray = (SharedPreferences[]) params;
        this.activity.allApps = new AppListLoader().loadApps(this.activity, prefsArray[0]);
        // The ad request runs after the list is loaded, on the same worker thread.
        if (BatMobiAdService.shouldRefresh(this.activity)) {
            BatMobiAdService.requestAds(this.activity, this.activity.sourceTag);
        }
        return this.activity.allApps;
    }

    GameFolderPrefsTask(gamefodlerActivity activity) {
        super();
        this.activity = activity;
    }
}
