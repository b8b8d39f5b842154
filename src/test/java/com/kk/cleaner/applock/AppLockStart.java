package com.kk.cleaner.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup for the start and the tests: two launcher apps on the device, so the app list has rows
 * to lock (-Dsetup=com.kk.cleaner.applock.AppLockStart).
 */
public class AppLockStart {
    static final String NOTES = "com.example.notes";

    public static void setUp(Context context) {
        install(context, NOTES, "Notes", 0xFFFFC107);
        install(context, "com.example.camera", "Camera", 0xFF03A9F4);
    }

    static void install(Context context, String packageName, String label, int colour) {
        ApplicationInfo app = new ApplicationInfo();
        app.packageName = packageName;
        app.nonLocalizedLabel = label;
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = app;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(colour));
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.nonLocalizedLabel = label;
        launcher.activityInfo.applicationInfo = app;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }
}
