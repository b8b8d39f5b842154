/*
 * Stand-in for the feedback SDK's logger: writes to Android's log.
 */
package com.umeng.fb.util;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }
}
