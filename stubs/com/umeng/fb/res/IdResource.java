/*
 * Stand-in for the feedback SDK's view id names.
 */
package com.umeng.fb.res;

import android.content.Context;

import com.umeng.fb.util.ResourceHelper;

public final class IdResource {
    public static int getContactTitleId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_fb_contact_header_title");
    }

    public static int getContactInfoId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_fb_contact_info");
    }

    public static int getContactTitleBarId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_fb_contact_title_bar");
    }

    public static int getInputEditId(Context context) {
        return ResourceHelper.getInstance(context).getId("umeng_fb_input_edit");
    }
}
