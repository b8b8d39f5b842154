/*
 * Preference click handler on the app-lock settings screen that opens LockOptionsActivity.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.preference.Preference;

/**
 * 锁定选项点击事件监听器
 */
final class LockOptionsClickListener implements Preference.OnPreferenceClickListener {
	final AppLockSettingsActivity activity;
	
	LockOptionsClickListener (AppLockSettingsActivity settingsActivity) {
		activity = settingsActivity;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, LockOptionsActivity.class);
		activity.startActivity (intent);
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
