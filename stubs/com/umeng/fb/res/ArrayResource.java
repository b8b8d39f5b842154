/*
 * Stand-in for the feedback SDK's array names: the contact type names, in the order of
 * "umeng_fb_contact_key_array".
 */
package com.umeng.fb.res;

import android.content.Context;

import com.umeng.fb.util.ResourceHelper;

public final class ArrayResource {
    public static int getContactNameArray(Context context) {
        return ResourceHelper.getInstance(context).getArray("umeng_fb_contact_name_array");
    }
}
