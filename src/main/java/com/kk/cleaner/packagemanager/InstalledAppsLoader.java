/*
 * Collects each installed app whose FLAG_SYSTEM bit is clear into the activity's installedApps
 * list, then passes that whole list to loadPackageStats.
 */
package com.kk.cleaner.packagemanager;

import android.content.pm.ApplicationInfo;

final class InstalledAppsLoader implements Runnable {
	final StartManagerActivity activity;

	@Override
	public final void run() {
		for (final ApplicationInfo each : activity.packageManager.getInstalledApplications(0)) {
			if ((each.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				activity.installedApps.add(each);
			}
		}
		activity.loadPackageStats(activity.installedApps);
	}

	InstalledAppsLoader(final StartManagerActivity act) {
		activity = act;
	}
}
