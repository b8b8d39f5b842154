/*
 * Turns a tap on the home screen's app manager button into an AppManagerLauncher run after the
 * fragment's clickDelay, 200 ms unless changed, on the tapping thread's looper.
 */
package com.kk.cleaner;

import android.os.Handler;
import android.view.View;

final class AppManagerClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    AppManagerClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new AppManagerLauncher(this), homeFragment.clickDelay);
    }
}
