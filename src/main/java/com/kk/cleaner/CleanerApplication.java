package com.kk.cleaner;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.message.PushAgent;

/**
 * The app's Application: registers the push click handler, and opens links for it.
 */
public class CleanerApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        PushAgent.getInstance(this).setNotificationClickHandler(new CleanerNotificationClickHandler(this));
    }

    /** Opens the store page of a package. */
    static void openInMarket(Context context, String packageName) {
        startActivitySafely(context, new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }

    /** Starts an activity from any context; false when nothing handles the intent. */
    static boolean startActivitySafely(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
