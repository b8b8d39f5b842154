/*
 * Delays a tap on the home screen's clean button by the fragment's clickDelay, then runs a
 * DailyCleanLauncher on the tapping thread's looper.
 */
package com.kk.cleaner;

import android.os.Handler;
import android.view.View;

final class DailyCleanClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    DailyCleanClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new DailyCleanLauncher(this), homeFragment.clickDelay);
    }
}
