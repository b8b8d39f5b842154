/*
 * Delays a tap on the home screen's boost button by the fragment's clickDelay, then runs a
 * MemoryLauncher on the tapping thread's looper.
 */
package com.kk.cleaner;

import android.os.Handler;
import android.view.View;

final class MemoryClickListener implements View.OnClickListener {
    final HomeFragment homeFragment;

    MemoryClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        new Handler().postDelayed(new MemoryLauncher(this), homeFragment.clickDelay);
    }
}
