/*
 * Listens for system dialogs closing and for the device being unlocked, on behalf of
 * AppListShowActivity. A home-key or recent-apps press sets six static pending flags on that
 * activity. On user-present, up to KitKat only, if the top activity class is one of
 * AppListShowActivity.activityClassNames, it starts the block screen over it. It then finishes the
 * pattern-setup or password-question screen when one of those is the match.
 */
package com.kk.cleaner.applock;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import java.util.List;

final class HomeKeyReceiver extends BroadcastReceiver
{
	/**
	 * Values of the "reason" extra sent with the close-system-dialogs action. Any other reason
	 * leaves the flags untouched.
	 */
	private String homeKeyValue = "homekey";
	private String reasonExtraKey = "reason";
	private String recentAppsValue = "recentapps";
	final AppListShowActivity owner;

	HomeKeyReceiver(AppListShowActivity activity)
	{
		this.owner = activity;
	}

	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (action != null)
		{
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
			{
				String reason = intent.getStringExtra(this.reasonExtraKey);
				if (reason != null)
				{
					if (reason.equals(this.homeKeyValue))
					{
						AppListShowActivity.restartPending = true;
						AppListShowActivity.lockSettingsPending = true;
						AppListShowActivity.relockPending = true;
						AppListShowActivity.finishPending = true;
						AppListShowActivity.passwordPending = true;
						AppListShowActivity.serviceRestartPending = true;
					}
					else if (reason.equals(this.recentAppsValue))
					{
						AppListShowActivity.restartPending = true;
						AppListShowActivity.lockSettingsPending = true;
						AppListShowActivity.relockPending = true;
						AppListShowActivity.finishPending = true;
						AppListShowActivity.passwordPending = true;
						AppListShowActivity.serviceRestartPending = true;
					}
				}
			}
			else if ("android.intent.action.USER_PRESENT".equals(intent.getAction()))
			{
				ActivityManager activityManager = (ActivityManager)context.getSystemService("activity");
				List<ActivityManager.RunningTaskInfo> tasks = null;
				String packageName = "";
				String topClassName = "";
				// Above KitKat, packageName stays empty, so the check below fails and nothing is
				// blocked.
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				{
					// packageName is this app's own package, so the block path runs only when that
					// package is com.kk.cleaner.
					packageName = context.getPackageName();
					tasks = activityManager.getRunningTasks(1);
					topClassName = tasks.get(0).topActivity.getClassName();
				}
				if ((packageName != null) && (packageName.equals("com.kk.cleaner")))
				{
					// The loop acts on the first matching class name and then returns, so at most
					// one block screen is started per broadcast.
					for (String lockedName : AppListShowActivity.activityClassNames)
					{
						if ((topClassName == null) || (!topClassName.equals(lockedName)))
							continue;
						AppBlocker.startBlockActivity(context, 0, false, false, packageName, topClassName, false, false, -1, new Bundle());
						// For the setup and question screens, the screen is finished after the
						// block screen is launched. Any other matched class is left open.
						if (topClassName.equals("com.kk.cleaner.applock.ChooseLockPattern"))
						{
							ChooseLockPattern.instance.finish();
							return;
						}
						if (!topClassName.equals("com.kk.cleaner.applock.PasswordQActivity"))
							return;
						PasswordQActivity.instance.finish();
						return;
					}
				}
			}
		}
	}
}
