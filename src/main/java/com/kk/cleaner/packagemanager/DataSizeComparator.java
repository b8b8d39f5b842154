package com.kk.cleaner.packagemanager;

import com.kk.cleaner.dailyclean.AppStorageInfo;

import java.util.Comparator;

final class DataSizeComparator implements Comparator {
	final StartManagerActivity activity;

	@Override
	public final int compare(final Object pLeft, final Object pRight) {
		final AppStorageInfo left = (AppStorageInfo) pLeft;
		final AppStorageInfo right = (AppStorageInfo) pRight;
		// Right minus left puts larger data sizes first: left 500, right 200 gives -300.
		return (int) (right.getDataSize() - left.getDataSize());
	}

	DataSizeComparator(final StartManagerActivity act) {
		super();
		activity = act;
	}
}
