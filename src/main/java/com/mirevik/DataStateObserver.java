package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

// Referenced classes of package com.mirevik:
//            SwitcherActivity

final class DataStateObserver extends ContentObserver
{

    final SwitcherActivity activity;

    DataStateObserver(SwitcherActivity switcheractivity, Handler handler)
    {
        super(handler);
        activity = switcheractivity;
    }

    /**
     * Re-reads the mobile data state on any observed change, then redraws the switcher items.
     */
    public final void onChange(boolean flag)
    {
        super.onChange(flag);
        activity.updateDataState();
        activity.refreshItems();
    }
}
