package com.kk.cleaner.applock;

import android.content.Intent;
import android.view.MenuItem;

final class SettingsMenuClickListener
        implements MenuItem.OnMenuItemClickListener
{
    final AppListShowActivity owner;

    SettingsMenuClickListener(AppListShowActivity paramAppListShowActivity)
    {
        this.owner = paramAppListShowActivity;
    }

    public final boolean onMenuItemClick(MenuItem paramMenuItem)
    {
        Intent localIntent = new Intent(this.owner.getApplicationContext(), AppLockSettingsActivity.class);
        this.owner.startActivity(localIntent);
        return false;
    }
}
