/*
 * When the watched content changes, asks SwitcherActivity to reread the data state and then redraw
 * its items. The order matters, so that the redraw shows the new state.
 */
package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

final class DataStateObserver extends ContentObserver
{

    final SwitcherActivity activity;

    DataStateObserver(SwitcherActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        activity.updateDataState();
        activity.refreshItems();
    }
}
