/*
 * Ranks running apps by CPU time. The constructor records which installed packages count.
 * getAppUsageList then reads each running process's CPU ticks from /proc and adds them to one
 * AppUsageItem per counted package. It turns each item's total into a percentage of the overall
 * sum, drops items below minPercent and sorts the rest. The ticks are cumulative since each
 * process started, not a rate over an interval.
 */
package com.mirevik;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class AppConsumptionRanker {

	private Context context;

	/**
	 * Percent threshold from 0 to 100; items below it are dropped. The default of 0 keeps every
	 * item.
	 */
	private double minPercent = 0;
	/**
	 * Package names that may appear in the ranking. It is filled once in the constructor, so apps
	 * installed later are never ranked.
	 */
	private final List packageWhitelist = new ArrayList();

	private static final int STATE_UNLOAD = 1;
	private static final int STATE_LOADED = 2;
	private int state = STATE_UNLOAD;

	public AppConsumptionRanker(Context context) {
		this.context = context;

		this.loadInstalledPackages(context);
	} // AppConsumptionRanker

	public final void setMinPercent(double minPercent) {
		this.minPercent = minPercent;
	}

	/**
	 * Updated system apps and non-system apps are kept; unchanged preinstalled system apps are left
	 * out.
	 */
	private void loadInstalledPackages(Context context) {
		List installedPackages = context.getPackageManager()
				.getInstalledPackages(0);

		Iterator iterator = installedPackages.iterator();
		while (iterator.hasNext()) {
			PackageInfo packageInfo = (PackageInfo) iterator.next();
			if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
				packageWhitelist.add(packageInfo.packageName);
			} else if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
				packageWhitelist.add(packageInfo.packageName);
			}
		}
	} // loadInstalledPackages

	public final List getAppUsageList() {
		List appUsageList = new ArrayList();
		long totalTime = 0;
		state = STATE_LOADED;

		List appProcesses = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningAppProcesses();
		Map appMap = new HashMap();

		Iterator appIterator = appProcesses.iterator();
		while (appIterator.hasNext()) {
			RunningAppProcessInfo appProcessInfo = (RunningAppProcessInfo) appIterator
					.next();

			// Read for every process, counted or not; an unreadable stat file gives 0.
			long ticks = readProcessCpuTime(appProcessInfo.pid);

			// Without a package list, the process name is looked up as if it were a package name.
			if (appProcessInfo.pkgList == null) {
				if (packageWhitelist.contains(appProcessInfo.processName)) {
					if (appMap.containsKey(appProcessInfo.processName)) {
						AppUsageItem appUsageItem = (AppUsageItem) appMap
								.get(appProcessInfo.processName);
						appUsageItem.setTime(appUsageItem.getTime() + ticks);
					} else {
						AppUsageItem appUsageItem = new AppUsageItem(context,
								appProcessInfo.processName, ticks);
						appMap.put(appProcessInfo.processName, appUsageItem);
					}
					totalTime += ticks;
				}
				continue;
			}

			for (String packageName : appProcessInfo.pkgList) {
				if (packageWhitelist.contains(packageName)) {
					if (appMap.containsKey(packageName)) {
						AppUsageItem appUsageItem = (AppUsageItem) appMap
								.get(packageName);
						appUsageItem.setTime(appUsageItem.getTime() + ticks);
					} else {
						AppUsageItem appUsageItem = new AppUsageItem(context,
								packageName, ticks);
						appMap.put(packageName, appUsageItem);
					}
					// totalTime grows once per counted package. A process that lists two counted
					// packages adds its ticks to both items and twice to the total.
					totalTime += ticks;
				}
			}
		}

		// Avoids dividing by zero when nothing was counted; every item then gets 0 percent.
		if (totalTime == 0)
			totalTime = 1;

		appUsageList.addAll(appMap.values());

		// Walks backwards so that remove(index) never shifts an item not yet visited.
		int index = appUsageList.size() - 1;
		while (index >= 0) {
			AppUsageItem appUsageItem = ((AppUsageItem) appUsageList.get(index));
			// For example, 30 ticks out of 120 in total gives 25.0.
			double percent = appUsageItem.getTime() * 100.0 / totalTime;
			if (percent < minPercent) {
				appUsageList.remove(index);
				--index;
				continue;
			}
			appUsageItem.setPercent(percent);
			--index;
		}

		Collections.sort(appUsageList, new AppUsageComparator(this));

		return appUsageList;
	} // getAppUsageList

	private long readProcessCpuTime(int pid) {
		long cpuTime = 0;
		String procStat = null;

		{
			InputStream is = null;
			try {
				is = new FileInputStream("/proc/" + pid + "/stat");
				byte[] buffer = new byte[1024];
				ByteArrayOutputStream baos = new ByteArrayOutputStream();

				while (true) {
					int count = is.read(buffer);

					if (count == -1) {
						break;
					}

					baos.write(buffer, 0, count);
				}

				// Decoded with the platform default charset.
				procStat = baos.toString();
				baos.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}

		// Sum of utime, stime, cutime and cstime from /proc/<pid>/stat
		if (procStat != null) {
			// Splitting on single spaces gives the stat fields in order; indexes 13 to 16 are the
			// 14th to 17th fields.
			String[] statArray = procStat.split(" ");
			// With fewer than 17 fields, cpuTime stays 0.
			if (statArray != null && statArray.length >= 17) {
				cpuTime = parseLongOrZero(statArray[13])
						+ parseLongOrZero(statArray[14])
						+ parseLongOrZero(statArray[15])
						+ parseLongOrZero(statArray[16]);
			}
		}

		return cpuTime;
	} // readProcessCpuTime

	/**
	 * Any string that is not a valid long, null included, gives 0.
	 */
	private static long parseLongOrZero(String str) {
		long result = 0;
		try {
			result = Long.parseLong(str);
		} catch (NumberFormatException nfe) {
		}
		return result;
	} // parseLongOrZero

} // class AppConsumptionRanker
