package com.kk.cleaner.packagemanager;

import com.kk.cleaner.dailyclean.AppStorageInfo;

import java.util.Comparator;

final class DataSizeComparator implements Comparator {
	final StartManagerActivity activity;

	@Override
	public final int compare(final Object pLeft, final Object pRight) {
		final AppStorageInfo left = (AppStorageInfo) pLeft;
		final AppStorageInfo right = (AppStorageInfo) pRight;
		// Larger data sizes first; compared as longs, so sizes over 2 GB keep their order.
		return Long.compare(right.getDataSize(), left.getDataSize());
	}

	DataSizeComparator(final StartManagerActivity act) {
		super();
		activity = act;
	}
}
