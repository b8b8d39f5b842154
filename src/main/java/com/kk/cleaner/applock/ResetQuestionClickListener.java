/*
 * Preference click handler that opens PasswordQActivity with the boolean extra is_reset_question
 * set to true.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.preference.Preference;

/**
 * 密码保护问题重置点击事件监听器
 *
 */
final class ResetQuestionClickListener implements Preference.OnPreferenceClickListener {
	final AppLockSettingsActivity activity;
	
	ResetQuestionClickListener (AppLockSettingsActivity settingsActivity) {
		activity = settingsActivity;
	}
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(activity, PasswordQActivity.class);
		intent.putExtra("is_reset_question", true);
		activity.startActivity (intent);
		// Returning false reports the click as not handled by this listener.
		return false;
	}
}
