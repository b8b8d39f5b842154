/*
 * Opens the pattern chooser from the settings screen's change-pattern preference and expects a
 * result back.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.preference.Preference;

/**
 * "Change pattern": opens the pattern chooser.
 */
final class ChooseLockListener implements Preference.OnPreferenceClickListener {
    final PasswordSettingActivity activity;

    ChooseLockListener(PasswordSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Request code 1000 lets the settings activity's onActivityResult tell this return apart;
        // returning true marks the click as handled.
        activity.startActivityForResult(new Intent(activity, ChooseLockPattern.class), 1000);
        return true;
    }
}
