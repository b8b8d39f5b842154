package com.kk.cleaner.applock;

import android.content.Context;

public final class ProfilePrefs
{
	private static ProfilePrefs instance;
	private Context context;
	
	public static ProfilePrefs getInstance(Context paramContext)
	{
		if (instance == null)
			instance = new ProfilePrefs(paramContext);
		return instance;
	}
	
	private ProfilePrefs(Context paramContext)
	{
		this.context = paramContext;
	}
	
	private static String getPrefName(int paramInt)
	{
		String str = "profile_pref1";
		switch (paramInt)
		{
			default:
			case 1:
				str = "profile_pref1";
				break;
			case 2:
				str = "profile_pref2";
				break;
			case 3:
				str = "profile_pref3";
		}
		return str;
	}
	
	public final String getPackages(int paramInt)
	{
		String prefname = getPrefName(paramInt);
		return context.getSharedPreferences(prefname, Context.MODE_MULTI_PROCESS).getString("profile_pref_key_pkgs", null);
	}
	
	public final String getPassword(int paramInt)
	{
		String prefname = getPrefName(paramInt);
		return context.getSharedPreferences(prefname, Context.MODE_MULTI_PROCESS).getString("profile_pref_key_password", null);
	}
	
	public final boolean isEnabled(int paramInt)
	{
		String prefname = getPrefName(paramInt);
		return context.getSharedPreferences(prefname, Context.MODE_MULTI_PROCESS).getBoolean("profile_pref_key_enble", true);
	}
}
