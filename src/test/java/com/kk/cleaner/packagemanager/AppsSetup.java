/*
 * Installs three user apps, each with code and data sizes in PackageStats, a fixed install time
 * and a solid colour icon, so that package manager tests have known sizes.
 */
package com.kk.cleaner.packagemanager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.graphics.drawable.GradientDrawable;

import static org.robolectric.Shadows.shadowOf;

/** Installs three user apps with their sizes: Maps (3 GB of code), Camera (big data), Notes. */
public final class AppsSetup
{
	public static void setUp(Context context)
	{
		// Shifts give binary units: 3L << 30 is 3 GiB of code, 1L << 20 is 1 MiB of data, and 512L
		// << 10 is 512 KiB.
		install(context, "com.example.maps", "Maps", 3L << 30, 1L << 20);
		install(context, "com.example.camera", "Camera", 5L << 20, 30L << 20);
		install(context, "com.example.notes", "Notes", 2L << 20, 512L << 10);
	}

	static void install(Context context, String pkg, String label, long code, long data)
	{
		PackageInfo info = new PackageInfo();
		info.packageName = pkg;
		// The same install time for every app, so results do not depend on when the test runs.
		info.firstInstallTime = 1700000000000L;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg;
		info.applicationInfo.nonLocalizedLabel = label;
		info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
		PackageStats stats = new PackageStats(pkg);
		stats.codeSize = code;
		stats.dataSize = data;
		shadowOf(context.getPackageManager()).addPackage(info, stats);
		GradientDrawable icon = new GradientDrawable();
		// OR-ing in 0xFF000000 makes the alpha opaque, so each package gets a fixed colour taken
		// from its name's hash.
		icon.setColor(0xFF000000 | pkg.hashCode());
		icon.setSize(48, 48);
		shadowOf(context.getPackageManager()).setApplicationIcon(pkg, icon);
	}
}
