/*
 * Finishes the dialog activity it was given when the close area is tapped, and opens nothing else.
 */
package com.kk.cleaner.Boostingshortcut;

import android.view.View;

final class DialogCloseClickListener
        implements View.OnClickListener
{
    final ClearMasterDialogActivity dialog;

    DialogCloseClickListener(ClearMasterDialogActivity dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        dialog.finish();
    }
}
