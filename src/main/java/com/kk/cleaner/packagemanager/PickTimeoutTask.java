package com.kk.cleaner.packagemanager;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.TimerTask;

/**
 * Runs on the Timer's thread when the 5 second timeout elapses. If the resolve is still live and
 * has not opened the pick, it is cancelled and the unresolved URL is opened.
 */
final class PickTimeoutTask extends TimerTask {

    private final PickResolveTask task;

    private final ProgressDialog dialog;

    private final Activity activity;

    private final String url;

    private final String referrer;

    PickTimeoutTask(PickResolveTask task, ProgressDialog dialog, Activity activity, String url, String referrer) {
        this.task = task;
        this.dialog = dialog;
        this.activity = activity;
        this.url = url;
        this.referrer = referrer;
    }

    @Override
    public void run() {
        if (!task.isCancelled() && task.opened.compareAndSet(false, true)) {

            dialog.dismiss();

            task.cancel(true);

            PicksFragment.openPick(activity, url, referrer);
        }
    }
}
