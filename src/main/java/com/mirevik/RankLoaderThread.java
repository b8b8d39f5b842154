/*
 * Builds the usage ranking on its own thread, stores it in the activity, then sends message 1 to
 * the activity's handler.
 */
package com.mirevik;

final class RankLoaderThread extends Thread
{

    final ConsumptionRankActivity activity;

    RankLoaderThread(ConsumptionRankActivity activity)
    {
        super();
        this.activity = activity;
    }

    public final void run()
    {
        activity.rankList = activity.ranker.getAppUsageList();
        activity.handler.sendEmptyMessage(1);
    }
}
