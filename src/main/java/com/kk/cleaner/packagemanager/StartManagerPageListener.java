/*
 * Keeps the action bar's selected navigation tab and the three sort menu items in step with the
 * ViewPager page, showing the sort items only on page 0.
 */
package com.kk.cleaner.packagemanager;

import android.support.v4.view.ViewPager;

final class StartManagerPageListener implements
		ViewPager.OnPageChangeListener {
	final StartManagerActivity activity;

	@Override
	public final void onPageSelected(final int pPosition) {
		// The menu items are null until the options menu has been built, so visibility is skipped
		// then while the tab still follows the page.
		if (activity.sortByNameItem != null && activity.sortByCodeSizeItem != null
				&& activity.sortByDataSizeItem != null) {
			if (pPosition == 0) {
				activity.sortByNameItem.setVisible(true);
				activity.sortByCodeSizeItem.setVisible(true);
				activity.sortByDataSizeItem.setVisible(true);
			} else {
				activity.sortByNameItem.setVisible(false);
				activity.sortByCodeSizeItem.setVisible(false);
				activity.sortByDataSizeItem.setVisible(false);
			}
		}
		activity.actionBar.setSelectedNavigationItem(pPosition);
	}

	/**
	 * Scroll callbacks need no action; only page selection matters here.
	 */
	@Override
	public final void onPageScrolled(final int pPosition,
			final float pPositionOffset, final int pPositionOffsetPixels) {

	}

	@Override
	public final void onPageScrollStateChanged(final int pState) {

	}

	StartManagerPageListener(final StartManagerActivity act) {
		activity = act;
	}
}
