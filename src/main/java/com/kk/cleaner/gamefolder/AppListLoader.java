/*
 * Builds a fresh list of the launcher activities the package manager reports for
 * MATCH_UNINSTALLED_PACKAGES, wrapping each in an AppInfo with its icon resource, label, launch
 * intent, package and activity names. Each call replaces the cached list. An app's selected flag
 * is read from the given preferences, defaulting to false.
 */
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

public final class AppListLoader {

	private ArrayList cachedApps = null;

	public final ArrayList loadApps(Context context,
			SharedPreferences prefs) {
		PackageManager packageManager = context.getPackageManager();
		Intent mainIntent = new Intent("android.intent.action.MAIN", null);
		mainIntent.addCategory("android.intent.category.LAUNCHER");
		this.cachedApps = new ArrayList();
		List activities = packageManager.queryIntentActivities(mainIntent, PackageManager.MATCH_UNINSTALLED_PACKAGES);
		if (this.cachedApps != null) {
			this.cachedApps.clear();
			Iterator iterator = activities.iterator();
			while (true) {
				if (!iterator.hasNext()) {
					break;
				}
				ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
				String activityName = resolveInfo.activityInfo.name;
				String packageName = resolveInfo.activityInfo.packageName;
				String label = resolveInfo.loadLabel(packageManager).toString();
				int iconResource = resolveInfo.getIconResource();
				// An explicit component intent opens exactly this activity instead of resolving
				// the action again.
				Intent launchIntent = new Intent();
				ComponentName component = new ComponentName(
						packageName, activityName);
				launchIntent.setComponent(component);

				AppInfo appInfo = new AppInfo();
				appInfo.setIconResource(iconResource);
				appInfo.setLabel(label);
				appInfo.setIntent(launchIntent);
				appInfo.setPackageName(packageName);
				appInfo.setActivityName(activityName);

				// The key is plain concatenation, e.g. package "com.a" with label "Game" gives
				// "com.aGame", so activities with the same package and label share one flag.
				boolean isSelected = prefs.getBoolean(
						packageName + label, false);
				appInfo.setSelected(isSelected);

				this.cachedApps.add(appInfo);
			}
		}
		return this.cachedApps;
	}
}
