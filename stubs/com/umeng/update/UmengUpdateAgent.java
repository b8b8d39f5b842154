/*
 * Stand-in for the app-update service: there is no update server here, so a check finds no update.
 */
package com.umeng.update;

import android.content.Context;

public final class UmengUpdateAgent {
    public static void update(Context context) {
    }
}
