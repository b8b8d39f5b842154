/*
 * Installs two launchable apps, Notes and Camera, into Robolectric's package manager with coloured
 * icons, and for the start it also saves a pattern, completes the setup wizard and locks Notes.
 */
package com.kk.cleaner.applock;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup for the start (-Dsetup=com.kk.cleaner.applock.AppLockStart): two launcher apps on the
 * device, the pattern L (dots 1-4-7-8) set and Notes locked. The tests use the apps alone.
 */
public class AppLockStart {
    static final String NOTES = "com.example.notes";

    public static void setUp(Context context) {
        installApps(context);
        List pattern = new ArrayList();
        // Index i maps to row i / 3 and column i % 3, so 0, 3, 6 and 7 are the left column from
        // top to bottom followed by the bottom middle dot.
        for (int index : new int[]{0, 3, 6, 7}) {
            pattern.add(PatternCell.of(index / 3, index % 3));
        }
        PatternStorage.savePattern(pattern);
        PatternStorage.setPatternState(1);
        LockUtils.markSetupWizardDone(context);
        // Only Notes is locked; Camera stays open.
        LockStore.getInstance(context).setLockedPackages(new String[]{NOTES});
    }

    /**
     * Package-private so AppLockTest can install the apps without a pattern or lock list.
     */
    static void installApps(Context context) {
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
        // Each app gets a solid-colour icon.
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(colour));
        // A launcher ResolveInfo for ACTION_MAIN with CATEGORY_LAUNCHER lets launcher queries list
        // the app, with its activity named after the package plus .Main.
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
