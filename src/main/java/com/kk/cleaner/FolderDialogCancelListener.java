/*
 * Handles the game folder dialog's cancel-text button by doing nothing; the AlertDialog closes
 * itself after any button handler runs.
 */
package com.kk.cleaner;

import android.content.DialogInterface;

final class FolderDialogCancelListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;

    FolderDialogCancelListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
