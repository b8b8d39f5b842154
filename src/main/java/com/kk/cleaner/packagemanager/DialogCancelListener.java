/*
 * When the progress dialog is cancelled, cancels the pending PickResolveTask with interruption, so
 * its onPostExecute does not run and the pick is not opened.
 */
package com.kk.cleaner.packagemanager;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    private final PickResolveTask task;

    DialogCancelListener(PickResolveTask task) {
        this.task = task;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (task != null && !task.isCancelled()) {
            task.cancel(true);
        }
    }
}
