package com.kk.cleaner.gamefolder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Builds an AppInfo for every launcher activity and restores its selected flag from the given
 * preferences.
 */
public final class AppListLoader {

	private ArrayList cachedApps = null;

	public final ArrayList loadApps(Context paramContext,
			SharedPreferences paramSharedPreferences) {
		PackageManager localPackageManager = paramContext.getPackageManager();
		Intent localIntent = new Intent("android.intent.action.MAIN", null);
		localIntent.addCategory("android.intent.category.LAUNCHER");
		this.cachedApps = new ArrayList();
		List localList = localPackageManager.queryIntentActivities(localIntent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
		if (this.cachedApps != null) {
			this.cachedApps.clear();
			Iterator localIterator = localList.iterator();
			while (true) {
				if (!localIterator.hasNext()) {
					break;
				}
				ResolveInfo localResolveInfo = (ResolveInfo) localIterator.next();
				// localPackageName holds the activity class name, and localString holds the
				// package name.
				String localPackageName = localResolveInfo.activityInfo.name;
				String localString = localResolveInfo.activityInfo.packageName;
				String localTitle = localResolveInfo.loadLabel(localPackageManager).toString();
				int localIcon = localResolveInfo.getIconResource();
				Intent localIntent2 = new Intent();
				ComponentName localComponentName = new ComponentName(
						localString, localPackageName);
				localIntent2.setComponent(localComponentName);

				AppInfo tempInfo = new AppInfo();
				tempInfo.setIconResource(localIcon);
				tempInfo.setType(localTitle);
				tempInfo.setIntent(localIntent2);
				tempInfo.setPackageName(localString);
				tempInfo.setActivityName(localPackageName);

				// The flag key is package name plus label, e.g. "com.example.appGame". If an app's
				// label changes, its saved flag is no longer found.
				boolean isSelected = paramSharedPreferences.getBoolean(
						localString + localTitle, false);
				tempInfo.setSelected(isSelected);

				this.cachedApps.add(tempInfo);
			}
		}
		return this.cachedApps;
	}
}
