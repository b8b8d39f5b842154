package com.mirevik;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.Collections;

final class CpuMonitorHandler extends Handler
{

    final CPUMonitorActivity activity;

    CpuMonitorHandler(CPUMonitorActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        // Message 2 means loading is done: pending refreshes stop, the list is sorted and shown,
        // and the loading, empty and header views are hidden.
        case 2:
            activity.totalText.removeCallbacks(activity.countTask);
            // Sorting before setAdapter makes the list appear in order from its first draw.
            Collections.sort(activity.rows, new CpuUsageComparator(this));
            activity.appList.setAdapter(activity.adapter);
            activity.loadingView.setVisibility(View.GONE);
            activity.emptyView.setVisibility(View.GONE);
            activity.headerView.setVisibility(View.GONE);
            activity.setKeepScreenOn(false);
            break;
        }
        super.handleMessage(message);
    }
}
