/*
 * Decides, for each activity that comes to the foreground, whether to put the pattern lock screen
 * in front of it. checkActivity first works out which profile, if any, the package belongs to,
 * then hands the same arguments to onActivityStartup. Under the instance lock, onActivityStartup
 * runs a fixed series of exemptions before the per-app block rules: secured-mode settings screens,
 * this app's own screens, repeated settings launches, and temporary and screen-off passes.
 * Blocking goes through blockActivity and startBlockActivity, which launch PatternLockActivity
 * with the locked package and class as extras, either at once or later via the shared Handler. The
 * constructor registers one AppLockReceiver for five broadcast actions, and reset unregisters it
 * and clears the pass-once flag and the temporary allowances.
 */
package com.kk.cleaner.applock;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public final class AppBlocker {
    /**
     * Static, so every instance shares it. The constructor loads it from "pref_ispass_once", and
     * reset clears both the field and the stored preference. The relockTimeout == -11 branch of
     * onActivityStartup honours passedPackages only while this is true.
     */
    public static boolean passedOnce = false;
    Context context;
    ActivityManager activityManager;
    /**
     * Package of the last startup that got past the early exemptions in onActivityStartup. It
     * starts as "", so the first comparisons against it fail. It lets repeated settings launches
     * pass without a new prompt.
     */
    String lastPackage;
    /**
     * Maps a package to the Runnable posted on handler for it. A present key exempts that package
     * from locking while relockTimeout > 0. Hashtable synchronizes each single call.
     */
    Hashtable<String, Runnable> tempAllowed = new Hashtable<>();
    private BroadcastReceiver receiver = null;
    /**
     * Holds exactly [package, class, data] of the latest startup. It is refilled only while a
     * relock-on-screen-off policy or relockTimeout -11 is active.
     */
    List<String> lastStartupArgs = new ArrayList<>();
    Handler handler;
    private String appListActivityName;

    public AppBlocker(Context context) {
        this.context = context;
        AppBlocker.passedOnce = PreferenceManager
                .getDefaultSharedPreferences(this.context).getBoolean(
                        "pref_ispass_once", false);

        // new Handler() binds to the calling thread's Looper, so the constructor must run on a
        // thread that has one, such as the main thread. Delayed blocks from scheduleBlock run on
        // that thread.
        this.handler = new Handler();

        // "activity" is the string value of Context.ACTIVITY_SERVICE.
        this.activityManager = (ActivityManager) this.context
                .getSystemService("activity");
        this.lastPackage = "";

        // The field initializer makes receiver null in every new instance, so this block runs once
        // per constructor call. A single receiver object is registered under five separate
        // filters, so the one unregisterReceiver call in reset removes all five.
        if (receiver == null) {
            receiver = new AppLockReceiver(this);
            context.registerReceiver(receiver, new IntentFilter(
                    "com.kk.cleaner.applock.ACTION_APPLICATION_PASSED"));

            context.registerReceiver(receiver, new IntentFilter(
                    "com.kk.cleaner.applock.ACTION_APPLICATION_RELOCK"));

            context.registerReceiver(receiver, new IntentFilter(
                    "android.intent.action.USER_PRESENT"));
            context.registerReceiver(receiver, new IntentFilter(
                    "android.intent.action.SCREEN_OFF"));

            context.registerReceiver(receiver, new IntentFilter(
                    "com.kk.cleaner.applock.ACTION_APPLICATION_HOMESELF"));
        }

        appListActivityName = ".AppListShowActivity";
    }

    public final void reset() {
        if (receiver != null) {
            this.context.unregisterReceiver(receiver);
        }

        passedOnce = false;

        // commit() writes synchronously, so the cleared flag is already on disk when reset returns
        // and a new AppBlocker built afterwards reads false.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("pref_ispass_once", false).commit();

        // Drops every temporary allowance, so the next startup of any package goes through the
        // full rules again.
        tempAllowed.clear();
    }

    static void describeTempAllowed(AppBlocker blocker) {
        String allowed = "temp allowed: ";
        for (Object pkg : blocker.tempAllowed.keySet()) {
            allowed = allowed + pkg + ", ";
        }
    }

    /**
     * After a temporary unlock: notes what stays unlocked. LockTimeoutTask ends each entry when
     * its time is up.
     */
    final void scheduleRelockCheck() {
        describeTempAllowed(this);
    }

    /**
     * Entry point for each reported startup; dataName is extra data about the screen, such as the
     * package shown on an app-details page. matchedProfile stays 0 when the package is in the
     * locked list or matched a built-in toggle. Otherwise it is the first of profiles 1, 2, 3
     * whose package string lists it, or 99 for none. Example: pkgName "a.b" absent from the locked
     * list and built-ins, with profile 2 stored as "x.y;a.b;", gives 2. The result goes only into
     * umMap; blocking is decided entirely in onActivityStartup.
     */
    public final void checkActivity(final String pkgName,
                                    final String className, final String dataName) {
        int matchedProfile = 0;
        boolean inLockedList = false;
        boolean builtInMatch = false;

        LockConfig lockSettings = LockPreferences.getInstance(context)
                .getSettings();
        // Snapshot from the settings read at the start of this call; the settings are read again
        // inside onActivityStartup.
        String[] lockedList = lockSettings.lockedPackages;

        for (int i = 0; i < lockedList.length; i++) {
            if (lockedList[i].equals(pkgName)) {
                inLockedList = true;
                break;
            }
        }

        if (lockSettings.lockPlayStore) {
            if ("com.android.vending".equals(pkgName)) {
                builtInMatch = true;
            }
        }

        if (lockSettings.lockContacts) {
            if ("com.android.contacts".equals(pkgName)) {
                builtInMatch = true;
            }
        }

        if (lockSettings.lockMessaging) {
            if ("com.android.mms".equals(pkgName)) {
                builtInMatch = true;
            }
        }

        ProfilePrefs.getInstance(context).isEnabled(1);

        boolean inProfile1 = false;
        String profile1Packages = ProfilePrefs.getInstance(context)
                .getPackages(1);

        if (profile1Packages != null) {
            // Profile packages are kept as one string of names each followed by ';', so membership
            // is a substring test for the name plus ';'.
            inProfile1 = profile1Packages.contains(pkgName + ";");
        }

        ProfilePrefs.getInstance(context).isEnabled(2);

        boolean inProfile2 = false;
        String profile2Packages = ProfilePrefs.getInstance(context)
                .getPackages(2);

        if (profile2Packages != null) {
            inProfile2 = profile2Packages.contains(pkgName + ";");
        }

        ProfilePrefs.getInstance(context).isEnabled(3);

        boolean inProfile3 = false;
        String profile3Packages = ProfilePrefs.getInstance(context)
                .getPackages(3);

        if (profile3Packages != null) {
            inProfile3 = profile3Packages.contains(pkgName + ";");
        }

        // Priority order: profile 1 wins over 2, and 2 over 3, when a package appears in more than
        // one.
        if (!inLockedList && !builtInMatch) {
            if (inProfile1) {
                matchedProfile = 1;
            } else if (inProfile2) {
                matchedProfile = 2;
            } else if (inProfile3) {
                matchedProfile = 3;
            } else {
                matchedProfile = 99;
            }
        }

        Map<String, String> umMap = new HashMap<String, String>();

        // Stored as the decimal text of matchedProfile, e.g. "99".
        umMap.put("match_to_profile",
                new StringBuilder().append(matchedProfile).toString());

        onActivityStartup(pkgName, className, dataName);
    }

    /**
     * The whole body is synchronized on this, so concurrent callers are serialized and lastPackage
     * and lastStartupArgs change together with the decision that reads them. Rules run top to
     * bottom and each return ends the check, so the first matching rule wins and reordering them
     * changes who gets locked. A package that matches no rule falls off the end and is not locked.
     */
    private void onActivityStartup(final String pkgName, final String act,
                                   final String dataName) {
        synchronized (this) {
            LockConfig lockSettings = LockPreferences.getInstance(this.context)
                    .getSettings();

            if ((lockSettings.relockScreenOffPolicy)
                    || (lockSettings.relockTimeout == -11)) {
                // Cleared first so the list always holds just the three values of this startup.
                this.lastStartupArgs.clear();
                this.lastStartupArgs.add(pkgName);
                this.lastStartupArgs.add(act);
                this.lastStartupArgs.add(dataName);
            }

            // In secured mode some settings screens take priority over all later rules.
            // Running-service details are always locked. SubSettings returns before any other
            // rule, including lockSystemSettings. Installed-app details are locked only when
            // dataName is this app's own package.
            if (lockSettings.secured) {
                if (pkgName.equals("com.android.settings")) {
                    if (act.endsWith(".applications.RunningServiceDetails")) {
                        blockActivity(context, pkgName, act, false);
                        return;
                    }

                    if (act.endsWith(".SubSettings")) {
                        return;
                    }

                    if (act.endsWith(".applications.InstalledAppDetails")
                            && dataName.equals(context.getPackageName())) {
                        blockActivity(context, pkgName, act, false);
                        return;
                    }
                }

                // without logcat monitoring these screens are always blocked
                if (!LogObserverService.logcatSupported) {
                    if ((pkgName.equals("com.android.settings"))
                            && (act.endsWith(".applications.InstalledAppDetails"))) {
                        blockActivity(context, pkgName, act, false);
                        return;
                    }

                    if ((pkgName.equals("com.android.packageinstaller"))
                            && (act.endsWith(".UninstallerActivity"))) {
                        blockActivity(context, pkgName, act, false);
                        return;
                    }

                    if ((act.endsWith(".DeviceAdminAdd"))
                            && (pkgName.equals("com.android.settings"))) {
                        blockActivity(context, pkgName, act, false);
                        return;
                    }
                }
            }

            // While first run is pending and logcat is unsupported, the first startup marks first
            // run done and falls through. This lets this app's own package reach the later rules
            // that one time. In every other case this app's own package is decided here and never
            // reaches the rules below.
            if (!FirstRunHelper.firstRunPending || LogObserverService.logcatSupported) {
                if (pkgName.equals(context.getPackageName())) {
                    // During setup with no pattern file saved there is nothing to check against,
                    // so the app's screens are left open.
                    if (FirstRunHelper.setupMode
                            && !PatternStorage.hasPatternFile()) {
                        return;
                    }
                    // Of this app's own screens, only the one whose class name is
                    // ".AppListShowActivity" is locked.
                    if (act.equals(appListActivityName)) {
                        blockActivity(context, pkgName, act, false);
                    }
                    return;
                }
            } else {
                FirstRunHelper.markFirstRunDone(context);
            }

            // A settings launch straight after another settings startup passes. lastPackage is not
            // updated on this return, so it stays the settings package.
            if ((pkgName.equals(this.lastPackage))
                    && (pkgName.equals("com.android.settings"))) {
                return;
            }
            // Without logcat monitoring, settings opened straight after the package installer also
            // passes.
            if (!LogObserverService.logcatSupported) {
                if ((this.lastPackage
                        .equals("com.android.packageinstaller"))
                        && (pkgName.equals("com.android.settings"))) {
                    return;
                }
            }

            // Updated only after the exemptions above, so skipped startups leave it unchanged.
            this.lastPackage = pkgName;
            String[] lockedList = lockSettings.lockedPackages;

            // Timed-relock mode. For a package not in the locked list, any pending allowance is
            // cancelled and removed. The exception is a built-in package whose own lock toggle is
            // still on. Example: the Play Store package with lockPlayStore false loses its
            // allowance, while with lockPlayStore true it keeps it. A package that still has an
            // allowance after this pruning gets a toast and no lock.
            if (lockSettings.relockTimeout > 0) {
                if (!Arrays.asList(lockedList).contains(pkgName)) {
                    if ("com.android.vending".equals(pkgName)) {
                        if (!lockSettings.lockPlayStore) {
                            // Cancelling the posted Runnable as well as removing the key keeps a
                            // stale callback from acting on this package later.
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.android.packageinstaller".equals(pkgName)) {
                        if (!lockSettings.lockPackageInstaller) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.android.settings".equals(pkgName)) {
                        if (!lockSettings.lockSystemSettings) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.android.contacts".equals(pkgName)) {
                        if (!lockSettings.lockContacts) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.android.mms".equals(pkgName)) {
                        if (!lockSettings.lockMessaging) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.sec.android.app.controlpanel"
                            .equals(pkgName)) {
                        if (!lockSettings.lockControlPanel) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.android.sidekick".equals(pkgName)) {
                        if (!lockSettings.lockSidekick) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else if ("com.sec.minimode.taskcloser".equals(pkgName)) {
                        if (!lockSettings.lockTaskCloser) {
                            this.handler.removeCallbacks(this.tempAllowed
                                    .get(pkgName));
                            this.tempAllowed.remove(pkgName);
                        }
                    } else {
                        this.handler.removeCallbacks(this.tempAllowed
                                .get(pkgName));
                        this.tempAllowed.remove(pkgName);
                    }
                }

                // Still allowed: tell the user that relocking waits for the timeout, and return
                // before any block rule.
                if (this.tempAllowed.containsKey(pkgName)) {
                    LockUtils.showRelockToast(
                            this.context.getApplicationContext(),
                            this.context.getApplicationContext()
                                    .getString(R.string.relock_toast_timeout));

                    return;
                }
            }

            // Screen-off relock mode, active only when passed-app tracking is on and passedOnce is
            // set. It prunes LogObserverService.passedPackages with the same built-in-toggle rules
            // as the timed branch above.
            if ((lockSettings.relockTimeout == -11)
                    && (LogObserverService.trackPassedApps)
                    && (AppBlocker.passedOnce)) {
                if (!Arrays.asList(lockedList).contains(
                        pkgName)) {
                    if (LogObserverService.passedPackages
                            .containsKey(pkgName)) {
                        if ("com.android.vending".equals(pkgName)) {
                            if (!lockSettings.lockPlayStore) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.android.packageinstaller"
                                .equals(pkgName)) {
                            if (!lockSettings.lockPackageInstaller) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.android.settings".equals(pkgName)) {
                            if (!lockSettings.lockSystemSettings) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.android.contacts"
                                .equals(pkgName)) {
                            if (!lockSettings.lockContacts) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.android.mms".equals(pkgName)) {
                            if (!lockSettings.lockMessaging) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.sec.android.app.controlpanel"
                                .equals(pkgName)) {
                            if (!lockSettings.lockControlPanel) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.android.sidekick"
                                .equals(pkgName)) {
                            if (!lockSettings.lockSidekick) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else if ("com.sec.minimode.taskcloser"
                                .equals(pkgName)) {
                            if (!lockSettings.lockTaskCloser) {
                                LogObserverService.passedPackages
                                        .remove(pkgName);
                            }
                        } else {
                            LogObserverService.passedPackages.remove(pkgName);
                        }
                    }
                }

                // A package still marked as passed gets the screen-off relock toast and is not
                // locked.
                if (LogObserverService.passedPackages.containsKey(pkgName)) {
                    LockUtils
                            .showRelockToast(
                                    this.context
                                            .getApplicationContext(),
                                    this.context
                                            .getApplicationContext()
                                            .getString(R.string.relock_toast_screen_off));

                    return;
                }
            }

            // Built-in toggles: each one locks its fixed system package.
            if ((lockSettings.lockPlayStore)
                    && ("com.android.vending".equals(pkgName))) {
                blockActivity(context, pkgName, act, false);
                return;
            }

            if (lockSettings.lockPackageInstaller) {
                if ("com.android.packageinstaller".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            if (lockSettings.lockSystemSettings) {
                if ("com.android.settings".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            if (lockSettings.lockContacts) {
                if ("com.android.contacts".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            if (lockSettings.lockMessaging) {
                if ("com.android.mms".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            if (lockSettings.lockControlPanel) {
                if ("com.sec.android.app.controlpanel".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            if (lockSettings.lockSidekick) {
                if ("com.android.sidekick".equals(pkgName)) {
                    // Instead of locking at once, the lock is posted 300 ms later.
                    scheduleBlock(pkgName, act, 300L);
                    return;
                }
            }

            if (lockSettings.lockTaskCloser) {
                if ("com.sec.minimode.taskcloser".equals(pkgName)) {
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }

            // Locked-list scan. Only the first equal entry matters because each branch returns.
            for (int i = 0; i < lockedList.length; i++) {
                if (lockedList[i].equals(pkgName)) {
                    if (pkgName.equals("com.yahoo.mobile.client.android.flickr")) {

                        // This one listed package is locked after a 1000 ms delay; every other
                        // listed package is locked at once.
                        scheduleBlock(pkgName, act, 1000L);
                        return;
                    }
                    blockActivity(context, pkgName, act, false);
                    return;
                }
            }
        }
    }

    /**
     * Each call posts a new LockRunnable on handler. It is not stored in tempAllowed, so neither
     * reset nor the removeCallbacks calls above cancel it.
     */
    private void scheduleBlock(final String pkgName, final String act,
                               final long delay) {
        this.handler.postDelayed(new LockRunnable(this, pkgName, act), delay);
    }

    /**
     * The isLaunchCamera argument is not forwarded; false is passed, so this path always starts
     * the lock screen from the application context, with profile id 0, lock type -1 and an empty
     * Bundle.
     */
    public static void blockActivity(final Context context,
                                     final String pkgName, final String act, final boolean isLaunchCamera) {
        startBlockActivity(context, 0, false, false, pkgName, act, false,
                false, -1, new Bundle());
    }

    public static void startBlockActivity(final Context context,
                                          final int profileId, final boolean isProfileLock,
                                          final boolean isLockView, final String pkgName,
                                          final String act, boolean isLaunchCamera, boolean isHomeLock,
                                          int lockType, Bundle extraBundle) {
        LockPreferences.getSharedPrefs(context).getBoolean(
                "number_lock", true);

        LockPreferences.getSharedPrefs(context).getBoolean(
                "pattern_lock", false);

        // Explicit intent for PatternLockActivity, which reads the extras below.
        final Intent lock = new Intent().setClass(context,
                PatternLockActivity.class);

        // Needed because the non-Activity path starts this intent from the application context,
        // and Android requires a new task for that.
        lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // These key spellings must match what PatternLockActivity reads in showLockedAppInfo and
        // onUnlockSuccess, or the lock screen shows no app and broadcasts nothing.
        lock.putExtra("lockedActivityName", act).putExtra("lockedPackagName",
                pkgName);

        lock.putExtra("profile_type_lockview", isLockView);
        lock.putExtra("profile_type_extur", isProfileLock);
        lock.putExtra("profile_type_id", profileId);
        lock.putExtra("is_home_lock", isHomeLock);
        lock.putExtra("extra_lock_type", lockType);
        lock.putExtra("extra_bundle_data", extraBundle);

        // With isLaunchCamera the context must be an Activity, and it receives the result under
        // request code 256. Otherwise the lock is started without a result from the application
        // context.
        if (isLaunchCamera) {
            ((Activity) context).startActivityForResult(lock, 256);
        } else {
            context.getApplicationContext().startActivity(lock);
        }
    }
}
