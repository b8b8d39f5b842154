/*
 * Loads the app list off the main thread, then sends message 1 to the activity's handler so it can
 * act once loading has finished.
 */
package com.mirevik;

import android.os.Message;

final class HibernateTask
    implements Runnable
{

    final HibernateActivity activity;

    HibernateTask(HibernateActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        HibernateActivity.loadApps(activity);
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
