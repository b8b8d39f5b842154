package com.kk.cleaner;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;

import org.robolectric.shadows.ShadowStatFs;

/**
 * The home page's figures for tests and the start: 30% of the memory free, storage of 16 GB with
 * 6 GB used, and 3 MB cleaned before.
 */
public class HomeSetup {
    public static void setUp(Context context) {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.availMem = MemoryUtils.getTotalMemory() * 3 / 10;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4 * 1024 * 1024, 2560 * 1024, 2560 * 1024);
        context.getSharedPreferences("totalSize", Context.MODE_PRIVATE).edit().putLong("historyData", 3 * 1024 * 1024).commit();
    }
}
