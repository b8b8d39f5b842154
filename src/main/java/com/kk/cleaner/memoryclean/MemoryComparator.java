/*
 * Orders AppMemoryItem objects by totalPss, largest first. With first at 300 and second at 500,
 * compare returns 200, so second sorts ahead.
 */
package com.kk.cleaner.memoryclean;

import java.util.Comparator;

final class MemoryComparator implements Comparator {
	final MemoryActivity activity;

	MemoryComparator(final MemoryActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.util.Comparator#compare(java.lang.Object, java.lang.Object)
	 */
	@Override
	public final int compare(final Object lhs, final Object rhs) {
		final AppMemoryItem first = (AppMemoryItem)lhs;
		final AppMemoryItem second = (AppMemoryItem)rhs;

		return(int)(second.getTotalPss() - first.getTotalPss());
	}
}
