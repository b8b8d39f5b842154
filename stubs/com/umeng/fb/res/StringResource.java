/*
 * Stand-in for the feedback SDK's string names.
 */
package com.umeng.fb.res;

import android.content.Context;

import com.umeng.fb.util.ResourceHelper;

public final class StringResource {
    public static int getRecordCountDownTag(Context context) {
        return ResourceHelper.getInstance(context).getString("umeng_fb_record_count_down_tag");
    }
}
