package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

final class SaveSelectionListener implements View.OnClickListener {
    final SelectShowActivity activity;

    SaveSelectionListener(SelectShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Clears prefs first so unchecked apps drop out. It then stores and returns a true flag keyed
     * packageName+label for each selected app. RESULT_OK is the only code gamefodlerActivity acts
     * on.
     */
    @Override
    public final void onClick(View v) {

        Intent intent = new Intent();

        SharedPreferences.Editor prefsEditor = activity.prefs.edit();
        prefsEditor.clear();
        prefsEditor.commit();

        for (int i = 0; i < activity.listedApps.size(); i++) {

            if (((AppInfo) activity.listedApps.get(i)).isSelected()) {
                String key = ((AppInfo) activity.listedApps.get(i)).getPackageName()
                        + ((AppInfo) activity.listedApps.get(i)).getLabel();
                prefsEditor.putBoolean(key, true);
                intent.putExtra(key, true);
            }
        }

        prefsEditor.commit();

        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
