/*
 * Serves the activity's mFragments list to the ViewPager: the count is the list size and each
 * position returns that list entry, so page order follows the list.
 */
package com.kk.cleaner;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

final class MainTabPagerAdapter extends FragmentPagerAdapter {
    final MainTabActivity activity;

    MainTabPagerAdapter(MainTabActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public final int getCount() {
    	return activity.mFragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
    	return activity.mFragments.get(position);
    }
}
