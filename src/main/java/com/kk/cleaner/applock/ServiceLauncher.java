package com.kk.cleaner.applock;

import android.content.Context;
import android.content.Intent;

/**
 * Asks LogObserverService to read the lock settings again.
 */
final class ServiceLauncher {
    static void startReload(Context context) {
        context.startService(new Intent(context, LogObserverService.class)
                .setAction("com.kk.cleaner.applock.ACTION_RELOAD_PREF"));
    }
}
