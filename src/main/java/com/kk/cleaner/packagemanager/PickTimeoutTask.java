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

    private final String packageName;

    /**
     * Receives the referrer argument from openPickWithDialog and passes it on to openPick.
     */
    private final String source;

    PickTimeoutTask(PickResolveTask task, ProgressDialog dialog, Activity activity, String packageName, String source) {
        this.task = task;
        this.dialog = dialog;
        this.activity = activity;
        this.packageName = packageName;
        this.source = source;
    }

    @Override
    public void run() {
        if (!task.isCancelled() && task.opened.compareAndSet(false, true)) {

            dialog.dismiss();

            task.cancel(true);

            PicksFragment.openPick(activity, packageName, source);
        }
    }
}
