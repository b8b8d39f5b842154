package com.mirevik;

// Referenced classes of package com.mirevik:
//            CPUMonitorActivity

final class CpuRefreshTask
    implements Runnable
{

    final CPUMonitorActivity activity;

    CpuRefreshTask(CPUMonitorActivity cpumonitoractivity)
    {
        activity = cpumonitoractivity;
    }

    /**
     * Wrapping the refresh in one Runnable lets it be posted and later removed by reference, as
     * CpuMonitorHandler does.
     */
    public final void run()
    {
        activity.loadProcessUsage();
    }
}
