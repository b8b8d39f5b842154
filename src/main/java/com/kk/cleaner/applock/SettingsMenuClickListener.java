/*
 * Opens AppLockSettingsActivity from the list screen's menu item. The intent is built from the
 * application context and started by the owning activity.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.view.MenuItem;

final class SettingsMenuClickListener
        implements MenuItem.OnMenuItemClickListener
{
    final AppListShowActivity owner;

    SettingsMenuClickListener(AppListShowActivity activity)
    {
        this.owner = activity;
    }

    public final boolean onMenuItemClick(MenuItem item)
    {
        Intent intent = new Intent(this.owner.getApplicationContext(), AppLockSettingsActivity.class);
        this.owner.startActivity(intent);
        // Returning false leaves the click unconsumed, so other handlers for the item can still
        // run.
        return false;
    }
}
