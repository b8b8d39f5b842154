/*
 * Reacts to AppBlocker broadcasts. A pass grants a package a timed or until-screen-off exemption,
 * a relock request opens the block screen, and user-present re-checks the last recorded activity.
 * Screen-off and the home-self action clear the passed packages. It shares state with AppBlocker
 * through tempAllowed, handler, lastPackage and lastStartupArgs, and with LogObserverService
 * through its static passedPackages map.
 */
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
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		int delay;
		String pkg;
		if (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED"))
		{
			pkg = intent.getStringExtra("com.topfunapp.applock.extra.package");
			// relockTimeout is in minutes and is converted to milliseconds below. For example, 5
			// becomes 5 * 1000 * 60 = 300000 ms before LockTimeoutTask removes the package from
			// tempAllowed.
			delay = LockPreferences.getInstance(owner.context).getSettings().relockTimeout;
			if (delay > 0)
			{
				// A repeat pass cancels the pending timeout for that package, so the exemption
				// restarts from now instead of ending early.
				if (owner.tempAllowed.containsKey(pkg))
				{
					owner.handler.removeCallbacks(owner.tempAllowed.get(pkg));
				}
				// com.kk.cleaner gets no timed exemption.
				if (!TextUtils.equals(pkg, "com.kk.cleaner"))
				{
					LockTimeoutTask timeoutTask = new LockTimeoutTask(owner, pkg);
					owner.tempAllowed.put(pkg, timeoutTask);
					owner.handler.postDelayed(timeoutTask, delay * 1000 * 60);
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
			// Set on every pass broadcast, including when the timeout is zero or another negative
			// value and no exemption is granted.
			owner.lastPackage = pkg;
		}
		if (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_RELOCK"))
		{
			pkg = intent.getStringExtra("com.topfunapp.applock.extra.package");
			// Missing profile extras default to 0 or false. The class name "" and -1 are passed to
			// startBlockActivity as they stand.
			int profileId = intent.getIntExtra("profile_type_id", 0);
			boolean isProfileLock = intent.getBooleanExtra("profile_type_extur", false);
			boolean isLockView = intent.getBooleanExtra("profile_type_lockview", false);
			boolean isHomeLock = intent.getBooleanExtra("is_home_lock", false);
			Bundle extraBundle = intent.getBundleExtra("extra_bundle_data");
			AppBlocker.startBlockActivity(owner.context, profileId, isProfileLock, isLockView, pkg, "", false, isHomeLock, -1, extraBundle);
		}
		if (action.equals("android.intent.action.USER_PRESENT"))
		{
			owner.lastPackage = "";
			LockConfig config = LockPreferences.getInstance(owner.context).getSettings();
			// Re-checks only when the service is on, relocking follows the screen turning off (by
			// policy or the -11 timeout), and startup arguments were recorded. The get calls below
			// need at least three entries.
			if ((config != null) && (config.serviceEnabled) && ((config.relockScreenOffPolicy) || (config.relockTimeout == -11)) && (owner.lastStartupArgs.size() > 0))
			{
				String topName = null;
				ActivityManager activityManager = (ActivityManager) owner.context.getSystemService("activity");
				// The foreground lookup differs by platform: up to KitKat it reads the top task's
				// activity class, on Lollipop it asks LockUtils for a package and falls back to
				// this app's package, and later versions use LockUtils.getForegroundApp.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				{
					List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
					topName = tasks.get(0).topActivity.getClassName();
				}
				else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP)
				{
					topName = LockUtils.getForegroundPackage(this.owner.activityManager);
					if (topName == null)
						topName = owner.context.getPackageName();
				}
				else
				{
					topName = LockUtils.getForegroundApp(owner.context);
				}
				// No re-check when PatternLockActivity is the top class.
				if ((topName != null) && (!topName.equals(PatternLockActivity.class.getName())))
				{
					owner.checkActivity(owner.lastStartupArgs.get(0), owner.lastStartupArgs.get(1), owner.lastStartupArgs.get(2));
				}
			}
		}
		if ((action.equals("android.intent.action.SCREEN_OFF")) || (action.equals("com.kk.cleaner.applock.ACTION_APPLICATION_HOMESELF")))
			LogObserverService.passedPackages.clear();
	}
}
