/*
 * Sorts CpuUsageRows by descending usagePercent. Float.compare with its arguments swapped puts
 * 12.5 before 3.0, and equal values compare as 0.
 */
package com.mirevik;

import java.util.Comparator;

/** Highest CPU % first. */
final class CpuUsageComparator implements Comparator {

	final CpuMonitorHandler handler;

	CpuUsageComparator(CpuMonitorHandler handler) {
		this.handler = handler;
	}

	public int compare(Object first, Object second) {
		return Float.compare(((CpuUsageRow) second).usagePercent, ((CpuUsageRow) first).usagePercent);
	}
}
