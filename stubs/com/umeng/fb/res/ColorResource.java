/*
 * Stand-in for the feedback SDK's colour names.
 */
package com.umeng.fb.res;

import android.content.Context;

import com.umeng.fb.util.ResourceHelper;

public final class ColorResource {
    public static int getThemeColor(Context context) {
        return ResourceHelper.getInstance(context).getColor("umeng_fb_color_theme");
    }

    public static int getSecondaryColor(Context context) {
        return ResourceHelper.getInstance(context).getColor("umeng_fb_color_secondary");
    }

    public static int getNeutralColor(Context context) {
        return ResourceHelper.getInstance(context).getColor("umeng_fb_color_neutral");
    }
}
