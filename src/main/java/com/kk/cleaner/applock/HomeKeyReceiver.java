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
	private String homeKeyValue = "homekey";
	private String reasonExtraKey = "reason";
	private String recentAppsValue = "recentapps";
	final AppListShowActivity owner;

	HomeKeyReceiver(AppListShowActivity paramAppListShowActivity)
	{
		this.owner = paramAppListShowActivity;
	}

	public final void onReceive(Context paramContext, Intent paramIntent)
	{
		String action = paramIntent.getAction();
		if (action != null)
		{
			if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
			{
				String str = paramIntent.getStringExtra(this.reasonExtraKey);
				if (str != null)
				{
					if (str.equals(this.homeKeyValue))
					{
						AppListShowActivity.restartPending = true;
						AppListShowActivity.lockSettingsPending = true;
						AppListShowActivity.relockPending = true;
						AppListShowActivity.finishPending = true;
						AppListShowActivity.passwordPending = true;
						AppListShowActivity.serviceRestartPending = true;
					}
					else if (str.equals(this.recentAppsValue))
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
			else if ("android.intent.action.USER_PRESENT".equals(paramIntent.getAction()))
			{
				ActivityManager localActivityManager = (ActivityManager)paramContext.getSystemService("activity");
				List localList = null;
				String str1 = "";
				String str2 = "";
				if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
				{
					str1 = paramContext.getPackageName();
					localList = localActivityManager.getRunningTasks(1);
					str2 = ((ActivityManager.RunningTaskInfo)localList.get(0)).topActivity.getClassName();
				}
				if ((str1 != null) && (str1.equals("com.kk.cleaner")))
				{
					for (String lockedName : AppListShowActivity.activityClassNames)
					{
						if ((str2 == null) || (!str2.equals(lockedName)))
							continue;
						AppBlocker.startBlockActivity(paramContext, 0, false, false, str1, str2, false, false, -1, new Bundle());
						if (str2.equals("com.kk.cleaner.applock.ChooseLockPattern"))
						{
							ChooseLockPattern.instance.finish();
							return;
						}
						if (!str2.equals("com.kk.cleaner.applock.PasswordQActivity"))
							return;
						PasswordQActivity.instance.finish();
						return;
					}
				}
			}
		}
	}
}
