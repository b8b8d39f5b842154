/*
 * Starts LogObserverService in response to system broadcasts when LockStore holds at least one
 * locked package. This happens after boot, which also sets "pref_ispass_once" to false, and after
 * MY_PACKAGE_REPLACED or PACKAGE_RESTARTED. The USER_PRESENT and SCREEN_OFF branches take no
 * action, and intents without an action are ignored.
 */
package com.kk.cleaner.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class EventReceiver extends BroadcastReceiver {

    public static String[] activityClassNames = {"com.kk.cleaner.applock.AppListShowActivity",
            "com.kk.cleaner.applock.PasswordSettingActivity",
            "com.kk.cleaner.applock.AppLockSettingsActivity",
            "com.kk.cleaner.applock.LockOptionsActivity",
            "com.kk.cleaner.applock.PasswordQActivity",
            "com.kk.cleaner.applock.ChooseLockPattern"};
    private final String tag = "kk_EventReceiver";


    public void onReceive(final Context context, final Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        // Read once per broadcast; a null or empty array means nothing is locked, and no service
        // is started.
        String[] lockedPkgNames = LockStore.getInstance(context).getLockedPackages();
        if ("android.intent.action.BOOT_COMPLETED".equals(intent.getAction())) {
            if (lockedPkgNames != null && lockedPkgNames.length > 0) {
                context.startService(new Intent(context, LogObserverService.class));
                final SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
                // commit() writes synchronously; the flag is only reset when locked packages
                // exist.
                shared.edit().putBoolean("pref_ispass_once",false).commit();
            }
        } else {
            // The test is negated: the else-if branch below is the one taken for the two package
            // actions.
            if (!"android.intent.action.MY_PACKAGE_REPLACED".equals(intent.getAction()) &&
                    !"android.intent.action.PACKAGE_RESTARTED".equals(intent.getAction())) {
                if ("android.intent.action.USER_PRESENT".equals(intent.getAction())) {

                } else {
                    if ("android.intent.action.SCREEN_OFF".equals(intent.getAction())) {

                    }
                }
            } else if (lockedPkgNames != null && lockedPkgNames.length > 0) {
                context.startService(new Intent(context, LogObserverService.class));
            }
        }
    }

}
