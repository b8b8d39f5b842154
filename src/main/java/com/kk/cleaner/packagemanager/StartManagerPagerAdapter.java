/*
 * Serves a list of fragments to a ViewPager, one page per list entry, in list order.
 */
package com.kk.cleaner.packagemanager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

final class StartManagerPagerAdapter extends FragmentPagerAdapter {
	private ArrayList fragments = new ArrayList();
	final StartManagerActivity activity;

	public StartManagerPagerAdapter(StartManagerActivity act, FragmentManager fm,
			ArrayList fragments) {
		super(fm);
		activity = act;
		// The caller's list replaces the empty default, so the pages follow that list and any
		// entry that is not a Fragment fails the cast in getItem.
		this.fragments = fragments;
	}

	@Override
	public final Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

	@Override
	public final int getCount() {
		return fragments.size();
	}

}
