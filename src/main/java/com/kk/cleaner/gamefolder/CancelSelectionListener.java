package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class CancelSelectionListener implements View.OnClickListener {
    final SelectShowActivity activity;

    CancelSelectionListener(SelectShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns RESULT_OK with a true extra for each listed app whose packageName+label key is
     * true in prefs. gamefodlerActivity rebuilds its folder from these extras.
     */
    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        String key;
        for (int i = 0; i < activity.listedApps.size(); i++) {
            key = ((AppInfo) activity.listedApps.get(i)).getPackageName()
                    + ((AppInfo) activity.listedApps.get(i)).getLabel();
            boolean selected =
                    activity.prefs.getBoolean(key, false);
            if (selected) {
                intent.putExtra(key, true);
            }
        }
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
