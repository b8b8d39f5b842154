/*
 * Stand-in for the feedback SDK's permission check: whether the app holds a permission.
 */
package com.umeng.fb.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionChecker {
    public static boolean hasPermission(Context context, String permission) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
