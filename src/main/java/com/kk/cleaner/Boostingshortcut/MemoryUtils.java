package com.kk.cleaner.Boostingshortcut;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;

public final class MemoryUtils
{
  /**
   * Asks the system to kill other apps' background processes. Processes whose names start with
   * this package name are skipped.
   */
  public static void killBackgroundApps(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    PackageManager pm = context.getPackageManager();
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
    while (iterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo runningAppProcessInfo = (ActivityManager.RunningAppProcessInfo)iterator.next();
      if (runningAppProcessInfo.processName.startsWith(context.getPackageName()))
        continue;

      String[] pkgs = runningAppProcessInfo.pkgList;
      if (pkgs == null)
        continue;

      // A process with an empty package list is killed by its process name instead.
      if (pkgs.length == 0)
      {
        am.killBackgroundProcesses(runningAppProcessInfo.processName);
        continue;
      }

      String[] arrayOfString = pkgs;

      for (String pkg : arrayOfString) {
        if (pkg == null)
          continue;

        // Kill updated system apps and non-system apps; unknown packages are killed as well
        boolean bool = true;
        try {
          ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
          // The updated check comes first because such apps carry both flags.
          if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
            bool = true;
          else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
            bool = false;
          else
            bool = true;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        if (!bool)
          continue;

        am.killBackgroundProcesses(pkg);
      }
    }
  }

  public static long getAvailableMemory(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
    am.getMemoryInfo(memInfo);
    // Bytes the system reports as available, so the caller can compare values taken before and
    // after a kill.
    return memInfo.availMem;
  }

  /**
   * Reads the first line of /proc/meminfo as "MemTotal: <n> kB" and returns bytes, or 0 if the
   * file cannot be read.
   */
  public static long getTotalMemory()
  {
    long memSize = 0L;
    String str1 = "/proc/meminfo";
    String str2;
    try
    {
      FileReader fReader = new FileReader(str1);
      BufferedReader br = new BufferedReader(fReader, 8192);
      str2 = br.readLine();
      String[] arrayOfString = str2.split("\\s+");
      // Multiplying by 1024L keeps the product in long. Example: 2048000 kB gives 2097152000,
      // which exceeds the int range.
      memSize = Integer.valueOf(arrayOfString[1]).intValue() * 1024L;
      br.close();
    }
    catch (IOException e)
    {
    }

    return memSize;
  }

  /**
   * Below 1024 the result is in byte, below 1 MiB in KB, above 1 GiB in GB with two decimals, and
   * otherwise in whole MB. Exactly 1 GiB prints "1024MB" because the GB test is strict.
   */
  public static String formatSize(long size)
  {
    if (size < 1024)
    {
      String str1 = String.valueOf(size);
      return str1 + "byte";
    }

    if (size < 1048576)
    {
      // The shift truncates before formatting, so KB always ends in .00. Example: 1536 gives
      // "1.00KB".
      String str2 = String.valueOf(new DecimalFormat("####.00").format((float)(size >> 10)));
      return str2 + "KB";
    }

    if (size > 1073741824)
    {
      String str4 = String.valueOf(new DecimalFormat("####.00").format(size / 1024.0D / 1024.0D / 1024.0D));
      return str4 + "GB";
    }

    String str3 = String.valueOf(new DecimalFormat("####").format((float)(size >> 20)));
    return str3 + "MB";
  }
}
