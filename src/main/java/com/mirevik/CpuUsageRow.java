/*
 * Holds one app's CPU monitor entry. Label and icon are loaded once, and top's percentage text is
 * turned into a number and a display string.
 */
package com.mirevik;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/** One package of the CPU monitor with the CPU % that top gave it, e.g. "12%". */
final class CpuUsageRow {

	final ApplicationInfo appInfo;
	final String label;
	final Drawable icon;
	float usagePercent;
	String usageText;

	CpuUsageRow(CPUMonitorActivity activity, ApplicationInfo appInfo, String percentText) {
		this.appInfo = appInfo;
		this.label = appInfo.loadLabel(activity.packageManager).toString();
		this.icon = appInfo.loadIcon(activity.packageManager);
		try {
			// Strips "%" and spaces, so " 12% " becomes 12.0 and usageText becomes "12.0%"; text
			// that still fails to parse counts as 0.
			usagePercent = Float.parseFloat(percentText.replace("%", "").trim());
		} catch (NumberFormatException e) {
			usagePercent = 0;
		}
		usageText = String.format("%.1f", Float.valueOf(usagePercent)) + "%";
	}
}
