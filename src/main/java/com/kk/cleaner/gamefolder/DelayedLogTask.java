/*
 * Waits 0.8 seconds on a worker thread, logs the folder-open analytics event, then sends message 0
 * to the activity handler.
 */
package com.kk.cleaner.gamefolder;

import com.umeng.analytics.MobclickAgent;

final class DelayedLogTask implements Runnable {
    final gamefodlerActivity activity;

    DelayedLogTask(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        try {
            Thread.sleep(800l);
            MobclickAgent.onEvent(activity, "click_game_folder");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Sent even after an interrupted sleep, which skips the event.
        activity.handler.sendEmptyMessage(0);
    }
}
