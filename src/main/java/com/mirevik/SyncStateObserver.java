/*
 * When the watched content changes, asks SwitcherActivity to reread the sync state and then redraw
 * its items. The order matters, so that the redraw shows the new state.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

final class SyncStateObserver extends ContentObserver
{

    final SwitcherActivity activity;

    SyncStateObserver(SwitcherActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        activity.updateSyncState();
        activity.refreshItems();
    }
}
