/*
 * Stand-in for the feedback SDK's resource lookup: finds the app's resources by name (0 when there
 * is none).
 */
package com.umeng.fb.util;

import android.content.Context;

public final class ResourceHelper {
    private final Context context;

    private ResourceHelper(Context context) {
        this.context = context;
    }

    public static ResourceHelper getInstance(Context context) {
        return new ResourceHelper(context);
    }

    public int getStyle(String name) {
        return find(name, "style");
    }

    public int getLayout(String name) {
        return find(name, "layout");
    }

    public int getId(String name) {
        return find(name, "id");
    }

    public int getArray(String name) {
        return find(name, "array");
    }

    public int getString(String name) {
        return find(name, "string");
    }

    public int getDrawable(String name) {
        return find(name, "drawable");
    }

    public int getColor(String name) {
        return find(name, "color");
    }

    private int find(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
