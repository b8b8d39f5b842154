/*
 * Memory helpers that read available and total memory, format byte counts and kill the background
 * processes of other apps. MemoryCleanTask calls getAvailableMemory before and after
 * killBackgroundApps to see how much was freed.
 */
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
  public static void killBackgroundApps(Context context)
  {
    ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
    PackageManager pm = context.getPackageManager();
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    Iterator<ActivityManager.RunningAppProcessInfo> iterator = processes.iterator();
    while (iterator.hasNext())
    {
      ActivityManager.RunningAppProcessInfo process = iterator.next();
      // Processes whose name begins with this app's package are skipped, and that covers its own
      // sub-processes such as name:remote too.
      if (process.processName.startsWith(context.getPackageName()))
        continue;

      String[] pkgs = process.pkgList;
      if (pkgs == null)
        continue;

      // A process with an empty package list is killed by its process name instead.
      if (pkgs.length == 0)
      {
        am.killBackgroundProcesses(process.processName);
        continue;
      }

      // Each package in the list is checked on its own, so a process shared by several packages
      // gets one kill call for each package that passes the check.
      for (String pkg : pkgs) {
        if (pkg == null)
          continue;

        // Kill updated system apps and non-system apps; unknown packages are killed as well
        boolean shouldKill = true;
        try {
          ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
          // The updated check comes first because such apps carry both flags.
          if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
            shouldKill = true;
          else if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)
            shouldKill = false;
          else
            shouldKill = true;
        } catch (PackageManager.NameNotFoundException e) {
          e.printStackTrace();
        }
        if (!shouldKill)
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
    return memInfo.availMem;
  }

  public static long getTotalMemory()
  {
    long memSize = 0L;
    String path = "/proc/meminfo";
    String firstLine;
    try
    {
      FileReader fileReader = new FileReader(path);
      BufferedReader reader = new BufferedReader(fileReader, 8192);
      firstLine = reader.readLine();
      String[] fields = firstLine.split("\\s+");
      // The first line of /proc/meminfo reads like MemTotal: 2048000 kB, so the second field is
      // kilobytes; 2048000 times 1024 gives 2097152000 bytes.
      memSize = Integer.valueOf(fields[1]).intValue() * 1024L;
      reader.close();
    }
    catch (IOException e)
    {
    }

    // Returns 0 when the file cannot be read.
    return memSize;
  }

  public static String formatSize(long size)
  {
    // Sizes under 1 KB print as whole bytes, for example 512byte.
    if (size < 1024)
    {
      String bytes = String.valueOf(size);
      return bytes + "byte";
    }

    if (size < 1048576)
    {
      // The shift drops the remainder before formatting, so 1536 bytes shows as 1.00KB, not
      // 1.50KB.
      String kiloBytes = String.valueOf(new DecimalFormat("####.00").format((float)(size >> 10)));
      return kiloBytes + "KB";
    }

    // Above 1 GiB the value is divided as a double and keeps two decimals, so 1610612736 bytes
    // gives 1.50GB; exactly 1073741824 falls through to the MB branch as 1024MB.
    if (size > 1073741824)
    {
      String gigaBytes = String.valueOf(new DecimalFormat("####.00").format(size / 1024.0D / 1024.0D / 1024.0D));
      return gigaBytes + "GB";
    }

    // Sizes from 1 MB up to 1 GiB show whole megabytes, cut down by the shift.
    String megaBytes = String.valueOf(new DecimalFormat("####").format((float)(size >> 20)));
    return megaBytes + "MB";
  }
}
