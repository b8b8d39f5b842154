/*
 * On click, has the CleanDialogActivity clear its residue files and only then finishes it, so the
 * clearing runs while the activity is still alive.
 */
package com.kk.cleaner.packagemanager;

import android.view.View;

final class ClearClickListener implements View.OnClickListener {
    final CleanDialogActivity activity;

    ClearClickListener(CleanDialogActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.clearResidueFiles();
        this.activity.finish();
    }
}
