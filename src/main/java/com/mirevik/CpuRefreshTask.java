package com.mirevik;

final class CpuRefreshTask
    implements Runnable
{

    final CPUMonitorActivity activity;

    CpuRefreshTask(CPUMonitorActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Runs the CPU sampling on the worker thread that CPUMonitorActivity starts with it.
     */
    public final void run()
    {
        activity.loadProcessUsage();
    }
}
