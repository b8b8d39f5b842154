/*
 * Reads per-profile lock settings (package list, password and enabled flag) from one of three
 * SharedPreferences files chosen by profile id. One process-wide instance keeps the context from
 * the first getInstance call, and later contexts are ignored. Files are opened with
 * MODE_MULTI_PROCESS.
 */
package com.kk.cleaner.applock;

import android.content.Context;

public final class ProfilePrefs
{
	private static ProfilePrefs instance;
	private Context context;
	
	public static ProfilePrefs getInstance(Context context)
	{
		if (instance == null)
			instance = new ProfilePrefs(context);
		return instance;
	}
	
	private ProfilePrefs(Context context)
	{
		this.context = context;
	}
	
	private static String getPrefName(int profileId)
	{
		String prefName = "profile_pref1";
		// Ids 2 and 3 pick their own files. Id 1 and any other value, such as 0 or 7, use
		// profile_pref1 through the default label.
		switch (profileId)
		{
			default:
			case 1:
				prefName = "profile_pref1";
				break;
			case 2:
				prefName = "profile_pref2";
				break;
			case 3:
				prefName = "profile_pref3";
		}
		return prefName;
	}
	
	public final String getPackages(int profileId)
	{
		String prefName = getPrefName(profileId);
		// Returns null when no package list is stored for the profile.
		return context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).getString("profile_pref_key_pkgs", null);
	}
	
	public final String getPassword(int profileId)
	{
		String prefName = getPrefName(profileId);
		return context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).getString("profile_pref_key_password", null);
	}
	
	public final boolean isEnabled(int profileId)
	{
		String prefName = getPrefName(profileId);
		// A profile with no stored flag counts as enabled.
		return context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS).getBoolean("profile_pref_key_enble", true);
	}
}
