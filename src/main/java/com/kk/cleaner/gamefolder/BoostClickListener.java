/*
 * Boosts on a tap of the memory bar: it kills background apps, then recomputes used memory and
 * passes it to the bar.
 */
package com.kk.cleaner.gamefolder;

import android.view.View;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;

final class BoostClickListener implements View.OnClickListener {
    final gamefodlerActivity activity;

    BoostClickListener(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MemoryUtils.killBackgroundApps(activity);
        long total = MemoryUtils.getTotalMemory();
        long available = MemoryUtils.getAvailableMemory(activity);
        // Used share in percent: total 4000 and available 1000 give 25, so progress is 75; the
        // float cast avoids integer division.
        activity.progress = 100 - (int) (available / (float) total * 100);
        activity.statusText.setText("Boosting...");
        activity.progressBar.setup(activity.progress, activity.statusText,
                MemoryUtils.formatSize(available), activity.screenWidth);
    }
}
