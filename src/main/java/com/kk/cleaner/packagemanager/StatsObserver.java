/*
 * Receives one package-size answer per app and turns each successful one into an AppStorageInfo
 * with label, icon, code and data sizes and first install time, added to the activity's
 * appStorageList. It counts every answer, and once the count reaches the number of installed apps
 * it sets statsLoaded and posts message 1 to the activity's handler, which refreshes the list.
 */
package com.kk.cleaner.packagemanager;

import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.kk.cleaner.dailyclean.AppStorageInfo;

final class StatsObserver extends IPackageStatsObserver.Stub {
	final StartManagerActivity activity;

	@Override
	public final void onGetStatsCompleted(final PackageStats pStats,
			final boolean pSucceed) {
		// Every answer counts, failed ones too, so the list loads once each app has answered.
		activity.statsLock.lock();
		if (pSucceed) {
			try {
				// A package removed between the size query and this callback throws
				// NameNotFoundException; it is logged and skipped but still counted below.
				final ApplicationInfo appInfo = activity.packageManager
						.getApplicationInfo(pStats.packageName,
								PackageManager.GET_META_DATA);
				final String appName = activity.packageManager
						.getApplicationLabel(appInfo).toString();
				final String pkgName = pStats.packageName;
				final Drawable appIcon = activity.packageManager
						.getApplicationIcon(pkgName);
				final AppStorageInfo appStorage = new AppStorageInfo(
						pkgName, appName, appIcon, pStats.codeSize,
						pStats.dataSize);
				appStorage.setInstallTime(activity.packageManager.getPackageInfo(pkgName,
						0).firstInstallTime);
				activity.appStorageList.add(appStorage);
			} catch (final PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		// The list and the count are guarded by statsLock because these callbacks may run on
		// several binder threads.
		try {
			activity.statsCount = activity.statsCount + 1;
			// Because the test is >= rather than ==, any answer arriving after the total is
			// reached posts message 1 again.
			if (activity.statsCount >= activity.installedApps.size()) {
				activity.statsLoaded = true;
				final Message message = StartManagerActivity.handler
						.obtainMessage();
				message.what = 1;
				StartManagerActivity.handler.sendMessage(message);
			}
		} catch (final Exception e) {
		}
		activity.statsLock.unlock();
	}

	StatsObserver(final StartManagerActivity act) {
		super();
		activity = act;
	}
}
