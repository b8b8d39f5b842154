/*
 * Holds one package's entry in the consumption rank. Its label and icon are looked up from the
 * package manager once, at construction; time and percent are set afterwards through the setters.
 */
package com.mirevik;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

/** One package of the consumption rank: its CPU time in clock ticks and its share of the total. */
final class AppUsageItem {

	final String packageName;
	String label;
	Drawable icon;
	private long time;
	double percent;

	AppUsageItem(Context context, String packageName, long time) {
		this.packageName = packageName;
		this.time = time;
		// The package name stays as the label, with no icon, when the package cannot be found.
		this.label = packageName;
		PackageManager packageManager = context.getPackageManager();
		try {
			ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
			label = info.loadLabel(packageManager).toString();
			icon = info.loadIcon(packageManager);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	long getTime() {
		return time;
	}

	void setTime(long time) {
		this.time = time;
	}

	void setPercent(double percent) {
		this.percent = percent;
	}
}
