package com.mirevik;

import android.os.Handler;
import android.os.Message;

import java.util.Collections;

// Referenced classes of package com.mirevik:
//            CPUMonitorActivity, CpuUsageComparator

final class CpuMonitorHandler extends Handler
{

    final CPUMonitorActivity activity;

    CpuMonitorHandler(CPUMonitorActivity cpumonitoractivity)
    {
        super();
        activity = cpumonitoractivity;
    }

    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        // Message 2 means loading is done: pending refreshes stop, the list is sorted and shown,
        // and the loading, empty and header views go to visibility 8, View.GONE.
        case 2:
            activity.totalText.removeCallbacks(activity.refreshTask);
            // Sorting before setAdapter makes the list appear in order from its first draw.
            Collections.sort(activity.rows, new CpuUsageComparator(this));
            activity.appList.setAdapter(activity.adapter);
            activity.loadingView.setVisibility(8);
            activity.emptyView.setVisibility(8);
            activity.headerView.setVisibility(8);
            activity.setKeepLightScreen(false);
            break;
        }
        super.handleMessage(message);
    }
}
