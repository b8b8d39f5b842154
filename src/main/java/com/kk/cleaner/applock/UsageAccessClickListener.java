package com.kk.cleaner.applock;

import android.content.Intent;
import android.view.View;

final class UsageAccessClickListener
        implements View.OnClickListener
{
    final AppListShowActivity owner;

    UsageAccessClickListener(AppListShowActivity paramAppListShowActivity)
    {
        this.owner = paramAppListShowActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        try
        {
            this.owner.startActivity(new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
            this.owner.warningDialog.dismiss();
            LockUtils.showLockOverlay(this.owner.getApplicationContext());
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }
}
