/*
 * Finishes the CleanDialogActivity on click and leaves the residue files untouched, unlike
 * ClearClickListener.
 */
package com.kk.cleaner.packagemanager;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    final CleanDialogActivity activity;

    CancelClickListener(CleanDialogActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        this.activity.finish();
    }
}
