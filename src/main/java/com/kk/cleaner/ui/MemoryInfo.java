package com.kk.cleaner.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;
import com.kk.cleaner.dailyclean.FileSizeUtil;

/**
 * Memory figures in KB, and the storage's use.
 */
public final class MemoryInfo {
    /** Used and total storage, "used/total", as the last getDiskFreePercent call found them. */
    public static String usageText;

    public static long getAvailableMemory(Context context) {
        return MemoryUtils.getAvailableMemory(context) / 1024;
    }

    public static long getTotalMemory() {
        return MemoryUtils.getTotalMemory() / 1024;
    }

    /**
     * The free share of the storage in percent: the storage bars fill to 100 less it, as the
     * memory bars do with the free share of the memory.
     */
    public static int getDiskFreePercent() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long total = stat.getTotalBytes();
        long free = stat.getAvailableBytes();
        usageText = FileSizeUtil.formatSize(total - free) + "/" + FileSizeUtil.formatSize(total);
        return total == 0 ? 0 : (int) (free * 100 / total);
    }
}
