/*
 * Refreshes the memory bar with current usage for any message, without killing apps;
 * DelayedLogTask sends it message 0.
 */
package com.kk.cleaner.gamefolder;

import android.os.Handler;
import android.os.Message;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;

final class BoostProgressHandler extends Handler {
    final gamefodlerActivity activity;

    BoostProgressHandler(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {

        long total = MemoryUtils.getTotalMemory();
        long available = MemoryUtils.getAvailableMemory(activity);
        // Same formula as the tap handler: total 2000 and available 500 give 25, so 75 percent is
        // used.
        activity.progress = 100 - (int) (available / (float) total * 100);
        activity.statusText.setText("Boosting...");
        activity.progressBar.setup(activity.progress, activity.statusText,
                MemoryUtils.formatSize(available), activity.screenWidth);
    }
}
