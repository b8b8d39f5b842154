/*
 * Sends the user from the warning dialog to the system Usage Access settings, dismisses the dialog
 * and shows the lock overlay.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.view.View;

final class UsageAccessClickListener
        implements View.OnClickListener
{
    final AppListShowActivity owner;

    UsageAccessClickListener(AppListShowActivity activity)
    {
        this.owner = activity;
    }

    @Override
    public final void onClick(View view)
    {
        try
        {
            // If no activity handles this settings intent, the exception skips the dismiss and
            // overlay, so the dialog stays open.
            this.owner.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            this.owner.warningDialog.dismiss();
            LockUtils.showLockOverlay(this.owner.getApplicationContext());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
