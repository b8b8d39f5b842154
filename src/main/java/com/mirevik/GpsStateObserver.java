package com.mirevik;

import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;

final class GpsStateObserver extends ContentObserver
{

    /**
     * Copies the GPS provider state into item GPS (7) of the switcher list, then redraws. The list must
     * hold at least eight items.
     */
    final SwitcherActivity activity;

    GpsStateObserver(SwitcherActivity activity, Handler handler)
    {
        super(handler);
        this.activity = activity;
    }

    public final void onChange(boolean selfChange)
    {
        super.onChange(selfChange);
        boolean providerEnabled = activity.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        ((SwitcherItem)activity.items.get(SwitcherActivity.GPS)).enabled = providerEnabled;
        activity.refreshItems();
    }
}
