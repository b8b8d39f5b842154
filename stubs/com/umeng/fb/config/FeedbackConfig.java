/*
 * Stand-in for the feedback SDK's settings: the welcome text is the app's string
 * "umeng_fb_welcome", and the welcome header shows when the app ships one.
 */
package com.umeng.fb.config;

import android.content.Context;

import com.umeng.fb.util.ResourceHelper;

public final class FeedbackConfig {
    private final Context context;

    private FeedbackConfig(Context context) {
        this.context = context;
    }

    public static FeedbackConfig getInstance(Context context) {
        return new FeedbackConfig(context);
    }

    public boolean isWelcomeInfoEnabled() {
        return getWelcomeInfo() != null;
    }

    public String getWelcomeInfo() {
        int id = ResourceHelper.getInstance(context).getString("umeng_fb_welcome");
        return id == 0 ? null : context.getString(id);
    }
}
