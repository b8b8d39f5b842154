/*
 * Delays a tap on the home screen's privacy button by the fragment's clickDelay, then runs a
 * PrivacyLauncher on the tapping thread's looper.
 */
package com.kk.cleaner;

import android.os.Handler;
import android.view.View;

final class PrivacyClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    PrivacyClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new PrivacyLauncher(this), homeFragment.clickDelay);
    }
}
