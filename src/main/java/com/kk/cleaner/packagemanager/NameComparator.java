/*
 * Orders app storage entries by app name using the default-locale Collator, which compares by
 * language rules rather than raw character codes.
 */
package com.kk.cleaner.packagemanager;

import com.kk.cleaner.dailyclean.AppStorageInfo;

import java.text.Collator;
import java.util.Comparator;

final class NameComparator implements Comparator {
	private final Collator collator;
	final StartManagerActivity activity;

	@Override
	public final int compare(final Object pLeft, final Object pRight) {
		final AppStorageInfo left = (AppStorageInfo) pLeft;
		final AppStorageInfo right = (AppStorageInfo) pRight;
		return this.collator.compare(left.getAppName(), right.getAppName());
	}

	NameComparator(final StartManagerActivity act) {
		activity = act;
		// One Collator is created per comparator and reused for every comparison.
		this.collator = Collator.getInstance();
	}
}
