/*
 * Keeps the main screen in step with the pager: when a page is selected, page 0 shows the four
 * menu items and the home title, page 1 hides them and shows the tools title, and the tab buttons
 * follow. The menu items are touched only once the menu exists, because their fields stay null
 * until onCreateOptionsMenu.
 */
package com.kk.cleaner;

import android.support.v4.view.ViewPager;

final class MainTabPageChangeListener implements ViewPager.OnPageChangeListener {
    final MainTabActivity activity;

    MainTabPageChangeListener(MainTabActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and state changes need no handling.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {}

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        switch (position) {
            case 0:
                if(activity.feedbackItem != null && activity.aboutItem != null && 
                		activity.appPicksItem != null && activity.gameFolderItem != null){
                	activity.feedbackItem.setVisible(true);
                	activity.aboutItem.setVisible(true);
                	activity.appPicksItem.setVisible(true);
                	activity.gameFolderItem.setVisible(true);
                }
                activity.actionBar.setTitle(R.string.tab_main_text);
                break;
            case 1:
            	if(activity.feedbackItem != null && activity.aboutItem != null && 
                		activity.appPicksItem != null && activity.gameFolderItem != null){
                	activity.feedbackItem.setVisible(false);
                	activity.aboutItem.setVisible(false);
                	activity.appPicksItem.setVisible(false);
                	activity.gameFolderItem.setVisible(false);
                }
                activity.actionBar.setTitle(R.string.tab_tools_text);
                break;
        }
        // selectTab repeats the highlight that a tab button tap has already applied.
        activity.selectTab(position);
        activity.viewPager.setCurrentItem(position);
    }
}
