package com.kk.cleaner.applock;

import android.content.Context;
import android.preference.PreferenceManager;

public final class FirstRunHelper
{
  public static boolean enabled = true;
  public static boolean firstRunPending = true;
  /** While no pattern is set, the blocker leaves this app's own screens open. */
  public static boolean setupMode = true;

  public static void markFirstRunDone(Context context) {
    if (firstRunPending) {
      firstRunPending = false;
      PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("pref_key_first_run", false).commit();
    }
  }
}
