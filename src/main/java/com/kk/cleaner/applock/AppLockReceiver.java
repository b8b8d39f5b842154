package com.kk.cleaner.applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.util.List;

final class AppLockReceiver extends BroadcastReceiver
{
	final AppBlocker owner;

	AppLockReceiver(AppBlocker appBlocker)
	{
		this.owner = appBlocker;
	}

	@Override
	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		String action = paramIntent.getAction();
		int delay;
		String pkg;
		if (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED"))
		{
			pkg = paramIntent.getStringExtra("com.topfunapp.applock.extra.package");
			delay = LockPreferences.getInstance(owner.context).getSettings().relockTimeout;
			if (delay > 0)
			{
				if (owner.tempAllowed.containsKey(pkg))
				{
					owner.handler.removeCallbacks((Runnable)owner.tempAllowed.get(pkg));
				}
				if (!TextUtils.equals(pkg, "com.kk.cleaner"))
				{
					LockTimeoutTask localLockTimeoutTask = new LockTimeoutTask(owner, pkg);
					owner.tempAllowed.put(pkg, localLockTimeoutTask);
					owner.handler.postDelayed(localLockTimeoutTask, delay * 1000 * 60);
					owner.scheduleRelockCheck();
				}
			}
			else if ((delay == -11) && (!TextUtils.equals(pkg, "com.kk.cleaner")))
			{
				// -11: the app stays unlocked until the screen goes off
				AppBlocker.passedOnce = true;
				PreferenceManager.getDefaultSharedPreferences(this.owner.context).edit().putBoolean("pref_ispass_once", true).commit();
				LogObserverService.passedPackages.put(pkg, true);
			}
			owner.lastPackage = pkg;
		}
		if (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_RELOCK"))
		{
			pkg = paramIntent.getStringExtra("com.topfunapp.applock.extra.package");
			int profileId = paramIntent.getIntExtra("profile_type_id", 0);
			boolean profiletypeextur = paramIntent.getBooleanExtra("profile_type_extur", false);
			boolean lockview = paramIntent.getBooleanExtra("profile_type_lockview", false);
			boolean ishomelock = paramIntent.getBooleanExtra("is_home_lock", false);
			Bundle localBundle2 = paramIntent.getBundleExtra("extra_bundle_data");
			AppBlocker.startBlockActivity(owner.context, profileId, profiletypeextur, lockview, pkg, "", false, ishomelock, -1, localBundle2);
		}
		if (action.equals("android.intent.action.USER_PRESENT"))
		{
			owner.lastPackage = "";
			LockConfig c = LockPreferences.getInstance(owner.context).getSettings();
			if ((c != null) && (c.serviceEnabled) && ((c.relockScreenOffPolicy) || (c.relockTimeout == -11)) && (owner.lastStartupArgs.size() > 0))
			{
				String pkgname = null;
				ActivityManager am = (ActivityManager) owner.context.getSystemService("activity");
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				{
					List taskInfos = am.getRunningTasks(1);
					pkgname = ((ActivityManager.RunningTaskInfo)taskInfos.get(0)).topActivity.getClassName();
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
				{
					pkgname = LockUtils.getForegroundPackage(this.owner.activityManager);
					if (pkgname == null)
						pkgname = owner.context.getPackageName().toString();
				}
				else
				{
					pkgname = LockUtils.getForegroundApp(owner.context);
				}
				if ((pkgname != null) && (!pkgname.equals(PatternLockActivity.class.getName())))
				{
					owner.checkActivity((String)owner.lastStartupArgs.get(0), (String)owner.lastStartupArgs.get(1), (String)owner.lastStartupArgs.get(2));
				}
			}
		}
		if ((action.equals("android.intent.action.SCREEN_OFF")) || (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_HOMESELF")))
			LogObserverService.passedPackages.clear();
	}
}
