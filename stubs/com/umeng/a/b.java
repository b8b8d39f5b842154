/*
 * Stand-in for the analytics agent under its shrunk name: each call hands on to the served
 * analytics SDK's MobclickAgent.
 */
package com.umeng.a;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

public final class b {
    public static void a(Context context, String event) {
        MobclickAgent.onEvent(context, event);
    }

    public static void a(Context context, String event, Map<String, String> values) {
        MobclickAgent.onEvent(context, event, values);
    }

    public static void a(String page) {
        MobclickAgent.onPageStart(page);
    }

    public static void b(String page) {
        MobclickAgent.onPageEnd(page);
    }

    public static void b(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void a(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void a(boolean track) {
        MobclickAgent.openActivityDurationTrack(track);
    }

    /** The online-config refresh: this version of the agent keeps no online config. */
    public static void c(Context context) {
    }
}
