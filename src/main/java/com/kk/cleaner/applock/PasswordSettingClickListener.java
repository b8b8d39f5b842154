/*
 * Preference click handler on AppLockSettingsActivity that opens PasswordSettingActivity.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.preference.Preference;

/**
 * 密码设置点击事件监听
 *
 */
final class PasswordSettingClickListener implements Preference.OnPreferenceClickListener {
	final AppLockSettingsActivity activity;
	
	PasswordSettingClickListener (AppLockSettingsActivity settingsActivity) {
		activity = settingsActivity;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, PasswordSettingActivity.class);
		activity.startActivity (intent);
		// Returning false reports the click as not handled, leaving any default preference
		// handling in place.
		return false;
	}
}
