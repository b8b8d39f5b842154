/*
 * Orders AppUsageItems by descending CPU time for the consumption rank.
 */
package com.mirevik;

import java.util.Comparator;

/** Most CPU time first. */
final class AppUsageComparator implements Comparator {

	final AppConsumptionRanker ranker;

	AppUsageComparator(AppConsumptionRanker ranker) {
		this.ranker = ranker;
	}

	public int compare(Object first, Object second) {
		long firstTime = ((AppUsageItem) first).getTime();
		long secondTime = ((AppUsageItem) second).getTime();
		// Returns 1 when first has less time, so first sorts after second; equal times give 0.
		return firstTime < secondTime ? 1 : (firstTime == secondTime ? 0 : -1);
	}
}
