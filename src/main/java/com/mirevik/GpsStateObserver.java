package com.mirevik;

import android.database.ContentObserver;
import android.os.Handler;

// Referenced classes of package com.mirevik:
//            SwitcherActivity, SwitcherItem

final class GpsStateObserver extends ContentObserver
{

    /**
     * Copies the GPS provider state into item 7 of the switcher list, then redraws. The list must
     * hold at least eight items.
     */
    final SwitcherActivity activity;

    GpsStateObserver(SwitcherActivity switcheractivity, Handler handler)
    {
        super(handler);
        activity = switcheractivity;
    }

    public final void onChange(boolean flag)
    {
        super.onChange(flag);
        boolean providerEnabled = activity.locationManager.isProviderEnabled("gps");
        ((SwitcherItem)activity.items.get(7)).enabled = providerEnabled;
        activity.refreshItems();
    }
}
