/*
 * Single shared access point to the custom_preference SharedPreferences file that holds the
 * app-lock switches. loadSettings copies the lock settings into one LockConfig object, and
 * getSettings then returns that object without rereading, so callers need loadSettings after a
 * change to see it. Each setter writes one key and commits it synchronously. The file is opened
 * with MODE_MULTI_PROCESS, which makes Android reload it when another process has written it.
 */
package com.kk.cleaner.applock;

import android.content.Context;
import android.content.SharedPreferences;

//锁定偏好
public final class LockPreferences {
	private static LockPreferences instance = null;
	//偏好文件名
	private final String prefsName = "custom_preference";
	private final String tag = "kk_CustomPreference";
	//上下文
	private Context appContext;
	//偏好数据
	private SharedPreferences prefs = null;
	//设置
	private LockConfig settings;
	
	private LockPreferences (Context context) {
		//获取上下文
		appContext = context;
		//初始化设置
		settings = new LockConfig ();
		//获取偏好
		prefs = appContext.getSharedPreferences (prefsName, android.content.Context.MODE_MULTI_PROCESS);
	}
	/**
	 * Created lazily on the first call without synchronisation; the context from that first call
	 * is kept, and contexts passed later are ignored.
	 */
	public static LockPreferences getInstance (Context context) {
		if (instance == null) {
			instance = new LockPreferences (context);
		}
		return instance;
	}
	/**
	 * Opens the same file without creating the singleton, for callers such as LockUtils that only
	 * need raw keys.
	 */
	public static SharedPreferences getSharedPrefs (Context context) {
		return context.getSharedPreferences ("custom_preference", android.content.Context.MODE_MULTI_PROCESS);
	}
	
	public final LockConfig loadSettings () {
		if (settings == null) {
			settings = new LockConfig ();
		}
		SharedPreferences prefs = appContext.getSharedPreferences (prefsName, android.content.Context.MODE_MULTI_PROCESS);
		// Packages are stored as one string with a ';' after each entry; split drops trailing
		// empty pieces, so "a;b;" yields [a, b].
		settings.lockedPackages = prefs.getString ("included_application_list", "").split(";");
		settings.lockCalls = prefs.getBoolean ("lock_calls", false);
		settings.lockPlayStore = prefs.getBoolean ("lock_market", false);
		settings.lockPackageInstaller = prefs.getBoolean ("lock_installer", false);
		settings.lockSystemSettings = prefs.getBoolean ("lock_settings", false);
		settings.lockContacts = prefs.getBoolean ("lock_contacts", false);
		settings.lockMessaging = prefs.getBoolean ("lock_messages", false);
		settings.lockControlPanel = prefs.getBoolean ("lock_controlpanel", false);
		settings.lockSidekick = prefs.getBoolean ("lock_sidekick", false);
		settings.lockTaskCloser = prefs.getBoolean ("lock_taskcloser", false);
		// Unlike the other switches, service_enabled and relock_screenoff_policy default to true
		// when unset.
		settings.serviceEnabled = prefs.getBoolean ("service_enabled", true);
		settings.secured = prefs.getBoolean ("secured", false);
		settings.relockScreenOffPolicy = prefs.getBoolean ("relock_screenoff_policy", true);
		// The relock options screen keeps its choice as a string in the default preferences.
		settings.relockTimeout = Integer.parseInt (android.preference.PreferenceManager
				.getDefaultSharedPreferences (appContext).getString ("relock_timeout", "-11"));
		// The same LockConfig instance is refilled and returned on each call, so earlier
		// references to it see the new values too.
		return settings;
	}
	public final LockConfig getSettings () {
		return settings;
	}
	
	public final void setLockMessages (boolean lockEnable) {
		// commit writes synchronously, so a loadSettings that follows reads the new value.
		prefs.edit ().putBoolean ("lock_messages", lockEnable).commit ();
	}
	public final void setLockContacts (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_contacts", lockEnable).commit ();
	}
	public final void setLockSettings (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_settings", lockEnable).commit ();
	}
	public final void setLockControlPanel (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_controlpanel", lockEnable).commit ();
	}
	public final void setLockTaskCloser (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_taskcloser", lockEnable).commit ();
	}
	public final void setLockSidekick (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_sidekick", lockEnable).commit ();
	}
	public final void setLockInstaller (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_installer", lockEnable).commit ();
	}
	public final void setLockMarket (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_market", lockEnable).commit ();
	}
	public final void setLockCalls (boolean lockEnable) {
		prefs.edit ().putBoolean ("lock_calls", lockEnable).commit ();
	}
	public final void setSecured (boolean lockEnable) {
		prefs.edit ().putBoolean ("secured", lockEnable).commit ();
	}
	public final synchronized void setServiceEnabled (boolean lockEnable) {
		prefs.edit ().putBoolean ("service_enabled", lockEnable).commit ();
	}
	public final void setRelockTimeout (int lockTimeout) {
		prefs.edit ().putInt ("relock_timeout", lockTimeout).commit ();
	}
	public final void setIncludedApps (String [] pkgs) {
		// Joins the packages with a ';' after each one, matching the split in loadSettings; for
		// example {a, b} is stored as "a;b;".
		String strPkgs = "";
		for (int i = 0; i < pkgs.length; i ++) {
			strPkgs += pkgs [i] + ";";
		}
		prefs.edit ().putString ("included_application_list", strPkgs).commit ();
	}
	public final void setRelockScreenOffPolicy (boolean lockEnable) {
		prefs.edit ().putBoolean ("relock_screenoff_policy", lockEnable).commit ();
	}
}
