/*
 * Prepares the running-apps state for the boost tests. It fixes the free memory, installs each app
 * with an icon, records one process per app plus a second one for Maps, and gives each pid its PSS
 * in ShadowMemoryActivityManager. It then stores Notes on the whitelist as the JSON that
 * CleanerUtils produces.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;

import com.kk.http.CleanerUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start's setup for the memory boost: installs four user apps and a system app, runs their
 * processes with their memory (Maps in two), and whitelists Notes through the app's own JSON.
 */
public class RunningAppsSetup {
    public static void setUp(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 812 MiB in bytes, which the screen shows as "Free memory: 812MB".
        memory.availMem = 812L * 1024 * 1024;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(activityManager).setMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<>();
        run(context, processes, "com.example.video", "Video", 0, 101, 220);
        run(context, processes, "com.example.maps", "Maps", 0, 102, 90);
        // The second Maps process lists com.example.maps as its package, so the list shows Maps at
        // 90 + 70 = 160MB, and a kill of that package frees both processes.
        processes.add(process("com.example.maps:remote", 103, "com.example.maps", 70));
        run(context, processes, "com.example.chat", "Chat", 0, 104, 80);
        // Notes uses the most memory but is whitelisted below, so it is left out of the boost
        // list.
        run(context, processes, "com.example.notes", "Notes", 0, 105, 300);
        // FLAG_SYSTEM marks Settings as a system app, which the boost list leaves out.
        run(context, processes, "com.example.settings", "Settings", ApplicationInfo.FLAG_SYSTEM, 106, 120);
        shadowOf(activityManager).setProcesses(processes);

        AppEntry notes = new AppEntry();
        notes.setLabel("Notes");
        notes.setPackageName("com.example.notes");
        // commit writes synchronously, so an activity started right after setup already reads the
        // whitelist.
        context.getSharedPreferences("white_list", Context.MODE_PRIVATE).edit()
                .putString("whitelist", CleanerUtils.toJsonArray(Collections.singletonList(notes)).toString())
                .commit();
    }

    static void run(Context context, List<ActivityManager.RunningAppProcessInfo> processes,
            String packageName, String label, int flags, int pid, int megabytes) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
        shadowOf(context.getPackageManager()).setApplicationIcon(packageName, new ColorDrawable(0xFF3F51B5));
        processes.add(process(packageName, pid, packageName, megabytes));
    }

    /**
     * The shadow stores PSS in kilobytes: 220 MB is stored as 225280.
     */
    static ActivityManager.RunningAppProcessInfo process(String name, int pid, String packageName, int megabytes) {
        ShadowMemoryActivityManager.setPss(pid, megabytes * 1024);
        return new ActivityManager.RunningAppProcessInfo(name, pid, new String[] {packageName});
    }
}
