package com.kk.cleaner.applock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock choices the app list makes, kept in LockPreferences' file under its keys, so that
 * LockPreferences.loadSettings hands them to the service.
 */
public final class LockStore {
    private final Context context;
    private final SharedPreferences prefs;

    private LockStore(Context context) {
        this.context = context;
        prefs = LockPreferences.getSharedPrefs(context);
    }

    public static LockStore getInstance(Context context) {
        return new LockStore(context.getApplicationContext());
    }

    /** The locked apps besides the built-in entries; none gives an empty array. */
    public String[] getLockedPackages() {
        String list = prefs.getString("included_application_list", "");
        return list.length() == 0 ? new String[0] : list.split(";");
    }

    public void setLockedPackages(String[] packages) {
        LockPreferences.getInstance(context).setIncludedApps(packages);
    }

    /** key is a built-in entry's key, e.g. "lock_messages". */
    public void setLocked(String key, boolean locked) {
        prefs.edit().putBoolean(key, locked).commit();
    }

    public boolean isMessagesLocked() {
        return prefs.getBoolean("lock_messages", false);
    }

    public boolean isContactsLocked() {
        return prefs.getBoolean("lock_contacts", false);
    }

    public boolean isMarketLocked() {
        return prefs.getBoolean("lock_market", false);
    }

    public boolean isInstallerLocked() {
        return prefs.getBoolean("lock_installer", false);
    }

    public boolean isSettingsLocked() {
        return prefs.getBoolean("lock_settings", false);
    }

    public boolean isControlPanelLocked() {
        return prefs.getBoolean("lock_controlpanel", false);
    }

    public boolean isSidekickLocked() {
        return prefs.getBoolean("lock_sidekick", false);
    }

    public boolean isEnabled() {
        return prefs.getBoolean("service_enabled", true);
    }
}
