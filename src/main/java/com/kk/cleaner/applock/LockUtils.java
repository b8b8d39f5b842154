/*
 * Static helpers for the app lock. They keep flags in the custom_preference file through
 * LockPreferences.getSharedPrefs, find the package in the foreground, send the user home and stop
 * a package, and show the relock toast and a full-screen overlay window. Foreground detection uses
 * usage statistics when the get_usage_stats app op is allowed, and otherwise falls back to this
 * app's own package name.
 */
package com.kk.cleaner.applock;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.PixelFormat;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

public final class LockUtils
{
	private static int cachedIndex = -1;
	private static String unknownLabel = "unknown";
	
	/**
	 * Stays true until markSetupWizardDone stores false under pref_first_setup_wizard.
	 */
	public static boolean isFirstSetup (Context context) {
		SharedPreferences prefs = LockPreferences.getSharedPrefs (context);
		return prefs.getBoolean("pref_first_setup_wizard", true);
	}
	public static void markSetupWizardDone (Context context) {
		SharedPreferences prefs = LockPreferences.getSharedPrefs (context);
		prefs.edit().putBoolean("pref_first_setup_wizard", false).commit();
	}

	/**
	 * Starts the home screen first so the target app leaves the foreground, then asks the system
	 * to stop its background processes; every failure is swallowed.
	 */
	public static void killApp(Context context, String pkgName) {
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.MAIN")
					.addCategory(Intent.CATEGORY_HOME)
					.addCategory(Intent.CATEGORY_DEFAULT)
					.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		} catch (Exception e) {
		}
		// killBackgroundProcesses is only called above Froyo; if it throws, restartPackage is
		// tried instead.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			try {
				activityMgr.killBackgroundProcesses(pkgName);
			} catch (Exception e1) {
				try {
					activityMgr.restartPackage(pkgName);
				} catch (Exception e2) {
				}
			}
		}
	}
	
	/**
	 * The counter is kept as a string and read as "50" when missing, so the first call stores
	 * "49"; a non-numeric stored value makes parseInt throw.
	 */
	public static void decrementLockTimes (Context context) {
		SharedPreferences prefs = LockPreferences.getSharedPrefs (context);
		String lockTimes = prefs.getString("pref_lock_times", "50");
		Integer times = Integer.parseInt(lockTimes) - 1;
		prefs.edit().putString("pref_lock_times", times.toString()).commit();
	}
	
	/**
	 * True when the package offers an activity that resolves a default MAIN/HOME intent, that is,
	 * a launcher.
	 */
	public static boolean isHomeApp (Context context, String packageName) {
		Intent homeIntent = new Intent("android.intent.action.MAIN", null);
		homeIntent.addCategory("android.intent.category.HOME");
		homeIntent.addCategory("android.intent.category.DEFAULT");
		
		for (ResolveInfo resolveInfo : context.getPackageManager().queryIntentActivities(homeIntent, PackageManager.MATCH_DEFAULT_ONLY)) {
			if (resolveInfo.activityInfo.packageName.equals(packageName)) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Returns the package of the first running process whose pkgList has exactly one entry, or
	 * null when there is none or the process list is null or empty.
	 */
	public static String getForegroundPackage (ActivityManager activityMgr) {
		String pkgName = null;
		List<ActivityManager.RunningAppProcessInfo> processes = activityMgr.getRunningAppProcesses();

		if ((processes != null) && (processes.size() > 0))
			for (int i = 0; i < processes.size(); ++i) {
				if (processes.get(i).pkgList.length != 1)
					continue;
				pkgName = processes.get(i).pkgList[0];
				return pkgName;
			}
		return pkgName;
	}
	
	public static String getForegroundApp (Context context) {
		if (hasUsageStatsPermission (context)) {
			UsageStatsManager usageStatsMgr = (UsageStatsManager)context.getSystemService ("usagestats");
			if (usageStatsMgr != null) {
				//查询最近一分钟内的使用统计
				long end = System.currentTimeMillis ();
				// The query window covers the last minute: 1000 ms times 60.
				long start = end - 1000  * 60;
				
				//前台执行的应用程序将始终具有最近的时间戳
				List<UsageStats> stats = usageStatsMgr.queryUsageStats (UsageStatsManager.INTERVAL_BEST, start, end);
				
				if ((stats != null) && (stats.size() > 0)) {
					// Keyed by last-used time so that lastKey gives the most recent entry; two
					// stats with the same time keep only the one met later in the list.
					SortedMap<Long, UsageStats> sortedStats = new TreeMap<Long, UsageStats> ();
					for (UsageStats usageStats: stats) {
						sortedStats.put (usageStats.getLastTimeUsed(), usageStats);
					}
					if (!sortedStats.isEmpty()) {
						return sortedStats.get (sortedStats.lastKey()).getPackageName();
					}
				}
			}
		}

		// Without the permission or usable stats, this app's own package name is returned.
		return context.getPackageName ();
	}
	
	public static boolean hasUsageStatsPermission (Context context) {
		boolean hasUsagePermission = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo (context.getPackageName(), 0);
			AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService ("appops");
            // Only MODE_ALLOWED counts; any other mode of the op leaves the result false.
            if (appOpsManager.checkOpNoThrow("android:get_usage_stats",
            		applicationInfo.uid, applicationInfo.packageName) == AppOpsManager.MODE_ALLOWED) {
            	hasUsagePermission = true;
            }
        }
		catch (PackageManager.NameNotFoundException e) {
			// If this app's own package cannot be found, the error is logged and treated as no
			// permission.
			e.printStackTrace();
		}
		return hasUsagePermission;
	}
	
	public static void showRelockToast (Context context, String message) {
		Toast toast = new Toast (context);
		toast.setView (LayoutInflater.from(context).inflate (R.layout.mt_sdk_custom_toast, null, false));
		TextView textView = (TextView)toast.getView ().findViewById (R.id.message);
		textView.setText (message);

		toast.setDuration (Toast.LENGTH_SHORT);
		SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences (context);
		// The toast is shown only while the relock_hint default preference is true, which is also
		// its value when unset.
		if (sharedPrefs.getBoolean ("relock_hint", true))
			toast.show ();
	}
	
	/**
	 * Adds a full-screen overlay window that a single click removes
	 * again.
	 */
	public static void showLockOverlay (Context context) {
		View view = View.inflate (context, R.layout.app_lock_view, null);
		
		WindowManager systemWindowMgr = (WindowManager)context.getSystemService ("window");
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams (
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ERROR, 
				12845088,
				PixelFormat.TRANSLUCENT);
		// The view is added as a full-screen, translucent system-alert window anchored at the
		// bottom.
		layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
		layoutParams.x = 0;
		layoutParams.y = 0;
		layoutParams.gravity = Gravity.BOTTOM;
		
		systemWindowMgr.addView (view, layoutParams);
		// The listener keeps this manager and view, so a click removes exactly this overlay.
		view.setOnClickListener (new OverlayDismissListener(systemWindowMgr, view));
	}
}
