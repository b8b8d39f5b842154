/*
 * Runs as a sticky background service that watches which app is in front and keeps an optional
 * status notification. handleIntent either handles one control action and returns, or, for any
 * other intent including null, refreshes the notification, reloads settings and starts monitoring.
 * Monitoring is a LogcatReader thread when the "logcat_support" preference is on, otherwise a
 * TopTaskChecker up to KitKat or a ForegroundChecker above it, posted on a Handler. The maps
 * pausedPackages, passedPackages and cache and flags such as running and trackPassedApps are
 * public static so code outside this instance can reach them. onDestroy tears the monitors down
 * and starts the service again when settings ask for it, unless a NORESTART intent came first.
 */
package com.kk.cleaner.applock;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.regex.Pattern;

public class LogObserverService extends Service {
    /**
     * handleIntent clears this map before each put, so an ACTION_LOCK_ONPAUSE intent leaves
     * exactly one entry, its EXTRA_PAUSE_PKG package mapped to true.
     */
    public static HashMap pausedPackages = new HashMap();
    /**
     * Apps unlocked while relocking waits for the screen to go off (relock timeout -11). The
     * blocker lets them through while trackPassedApps is on; screen off empties the map.
     */
    public static HashMap passedPackages = new HashMap();
    public static boolean trackPassedApps = true;
    public static boolean running = true;
    public static long pollInterval = 1;
    /**
     * Replaced by a new map in every onCreate and cleared in onDestroy; being static, a new
     * service instance drops the previous map.
     */
    public static HashMap cache;
    /**
     * Static, so repeated start commands find it non-null and never start a second reader;
     * onDestroy interrupts and nulls it so the next start can create one.
     */
    private static Thread monitorThread;
    /**
     * Parameter types for the reflective lookups of startForeground(int, Notification) here and
     * stopForeground(boolean) below.
     */
    private static final Class[] startForegroundParamTypes = new Class[]{
            Integer.TYPE, Notification.class
    };
    private static final Class[] stopForegroundParamTypes = new Class[]{
            Boolean.TYPE
    };
    /**
     * Reuses a string resource id as a stable int id for the one notification this service posts.
     */
    private static final int NOTIFICATION_ID = R.string.service_called;
    public static boolean logcatSupported = true;
    /**
     * Id of the thread that ran handleIntent, which for service callbacks is the main thread.
     */
    public long monitorThreadId;
    boolean overlayEnabled;
    Handler handler;
    Runnable monitorTask;
    WindowManager windowManager;
    View lockView;
    String lastPackage = "";
    String currentPackage = "";
    /**
     * One-shot flag: set by ACTION_NORESTART and consumed by the next onDestroy to skip one
     * self-restart.
     */
    private Boolean noRestart = false;
    Boolean lockSelf = false;
    /**
     * Gates both the default-path notification refresh and the removal in onDestroy.
     */
    private Boolean iconVisible = true;
    private NotificationManager notificationManager;
    private Method startForegroundMethod;
    private Method stopForegroundMethod;
    /**
     * Reused for every reflective call and filled just before invoke.
     */
    private Object[] startForegroundArgs = new Object[2];
    private Object[] stopForegroundArgs = new Object[1];
    private BroadcastReceiver screenReceiver;
    AppBlocker lockManager = null;
    /**
     * Makes the regex and logcat command setup run once per service instance, even when the reader
     * thread is started again.
     */
    private boolean patternsInitialized = false;
    Pattern activityPattern;
    private Pattern launcherPattern;
    Pattern appLaunchPattern;
    String logcatCommand;
    String clearLogcatCommand;
    boolean lockViewShown = false;

    /**
     * Prefers stopForeground(true), which also removes the foreground notification; falls back to
     * NotificationManager.cancel only when the reflective lookup failed in onCreate. Exceptions
     * from the call are swallowed, so removal is best effort.
     */
    private void removeNotification(int notificationId) {
        if (stopForegroundMethod != null) {
            stopForegroundArgs[0] = Boolean.TRUE;
            try {
                stopForegroundMethod.invoke(this, stopForegroundArgs);
            } catch (InvocationTargetException e) {
                // Ignored.
            } catch (IllegalAccessException e) {
                // Ignored.
            }
            return;
        }
        notificationManager.cancel(NOTIFICATION_ID);
    }

    /**
     * Registers ScreenStateReceiver here and unregisters it in onDestroy, so each create must be
     * matched by exactly one destroy.
     */
    @Override
    public void onCreate() {
        // Starts hidden; only a show_notification_icon intent with show true turns it on.
        iconVisible = false;
        lockManager = new AppBlocker(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        try {
            // Foreground methods are looked up reflectively; without them the notification manager is used
            startForegroundMethod = getClass().getMethod("startForeground", startForegroundParamTypes);
            stopForegroundMethod = getClass().getMethod("stopForeground", stopForegroundParamTypes);
        } catch (NoSuchMethodException e) {
            // Both are nulled together, so showing and removing the notification fall back to
            // NotificationManager consistently.
            startForegroundMethod = null;
            stopForegroundMethod = null;
        }
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        cache = new HashMap();

        screenReceiver = new ScreenStateReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED");
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, filter);
    }


    /**
     * Stops the posted task, clears the cache, interrupts the reader, unregisters the receiver and
     * resets the blocker before the restart decision; the overlay is removed last.
     */
    @Override
    public void onDestroy() {
        if (handler != null) {
            handler.removeCallbacks(monitorTask);
        }
        if (cache != null) {
            cache.clear();
        }

        if (monitorThread != null) {
            monitorThread.interrupt();
            monitorThread = null;
        }


        unregisterReceiver(screenReceiver);

        if (lockManager != null) {
            lockManager.reset();
        }

        if (iconVisible) {
            removeNotification(NOTIFICATION_ID);
        }

        LockConfig config = LockPreferences.getInstance(this).loadSettings();
        // Example: restart(context) sends NORESTART and then stops the service, so here noRestart
        // is true, the flag is only cleared and no new start is issued.
        if (config.serviceEnabled && config.restartOnDestroy) {
            if (noRestart) {
                noRestart = false;
            } else {
                startService(new Intent(this, LogObserverService.class));
            }
        }
        // hideLockView catches the exception removeView throws when no overlay is attached, so
        // this unconditional call does nothing more in that case.
        hideLockView();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Legacy callback. Because onStartCommand is overridden without calling super, newer platforms
     * deliver each start only through onStartCommand, so handleIntent runs once per start.
     */
    @Override
    public void onStart(Intent intent, int startId) {
        handleIntent(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        handleIntent(intent);
        // START_STICKY lets the system recreate the service after a kill and redeliver a null
        // intent, which takes the default monitoring path.
        return START_STICKY;
    }

    private void handleIntent(Intent intent) {
        if (intent != null) {
            if ("com.kk.cleaner.applock.ACTION_LOCK_SELF".equals(intent.getAction())) {
                lockSelf = true;
                return;
            } else if ("com.kk.cleaner.applock.ACTION_RELOAD_PREF".equals(intent.getAction())) {
                LockPreferences.getInstance(this).loadSettings();
                return;
            } else if ("com.kk.cleaner.applock.ACTION_LOCK_ONPAUSE".equals(intent.getAction())) {
                String packageName = intent.getStringExtra("EXTRA_PAUSE_PKG");
                pausedPackages.clear();
                pausedPackages.put(packageName, true);
                return;
            } else if ("com.kk.cleaner.applock.ACTION_NORESTART".equals(intent.getAction())) {
                noRestart = true;
                return;
            } else if ("com.kk.cleaner.applock.show_notification_icon".equals(intent.getAction())) {
                // Missing extras default to showing the notification with design 0.
                iconVisible = intent.getBooleanExtra("show", true);
                int item = intent.getIntExtra("item", 0);
                if (iconVisible) {
                    showNotification(item);
                } else {
                    removeNotification(NOTIFICATION_ID);
                }
                return;
            }
        }


        // No special action: refresh the notification and start monitoring
        if (iconVisible) {
            // The design is stored as a string; a non-numeric value makes parseInt throw
            // NumberFormatException.
            String item = PreferenceManager.getDefaultSharedPreferences(this).getString("notification_design", "0");
            int itemInt = Integer.parseInt(item);
            showNotification(itemInt);
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

        final SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Read again on every default start, defaulting to false.
        logcatSupported = appPrefs.getBoolean("logcat_support", false);
        LockPreferences.getInstance(this).loadSettings();

        if (logcatSupported) {
            monitorThreadId = Thread.currentThread().getId();
            // Reset on every default start, even when a reader thread is already running.
            currentPackage = "";
            if (monitorThread == null) {
                if (!patternsInitialized) {
                    // Example: a line "Start ... cmp=com.example.app/.Main" yields group 1
                    // "com.example.app" and group 2 ".Main"; appLaunchPattern also needs
                    // "dat=package:" before cmp and captures that package first.
                    String activityPatternStr = "Start.*cmp=([\\w\\._]*)/([\\w\\._]*)";
                    // Escapes the dots so the pattern matches the literal
                    // "cat=[android.intent.category.LAUNCHER]".
                    String launcherPatternStr = "cat=\\[" + "android.intent.category.LAUNCHER".replace(".", "\\.") + "\\]";
                    String appLaunchPatternStr = "Start.*dat=package:([\\w\\._]*).*cmp=([\\w\\._]*)/([\\w\\._]*)";

                    activityPattern = Pattern.compile(activityPatternStr, Pattern.CASE_INSENSITIVE);
                    launcherPattern = Pattern.compile(launcherPatternStr);
                    appLaunchPattern = Pattern.compile(appLaunchPatternStr, Pattern.CASE_INSENSITIVE);

                    // Prints only ActivityManager messages at info level or above with no line
                    // headers; "logcat -c" empties the log buffer.
                    logcatCommand = "logcat -v raw ActivityManager:I *:S";
                    clearLogcatCommand = "logcat -c";

                    patternsInitialized = true;
                }
                monitorThread = new Thread(new LogcatReader(this));
                monitorThread.start();
            }
        } else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // monitorTask is replaced on every start, but post runs only when the handler is first
            // created; onDestroy removes callbacks for whichever task the field holds then.
            monitorTask = new TopTaskChecker(this, activityManager);
            if (handler == null) {
                handler = new Handler();
                handler.post(monitorTask);
            }
        } else {
            monitorTask = new ForegroundChecker(this, activityManager);
            if (handler == null) {
                handler = new Handler();
                handler.post(monitorTask);
            }
        }


    }


    /**
     * Design 1 shows name and text, 2 only text, 3 neither, all with the status icon; 0 or any
     * other value shows name and text with the app icon. The first Notification only carries the
     * icon and ticker into the builder.
     */
    private void showNotification(int item) {


        CharSequence title = "";
        CharSequence text = "";
        Notification notification;
        switch (item) {
            case 1:
                title = getText(R.string.service_name);
                text = getText(R.string.service_called);
                notification = new Notification(R.drawable.ic_stat_applock, text, System.currentTimeMillis());
                break;
            case 2:
                title = "";
                text = getText(R.string.service_called);
                notification = new Notification(R.drawable.ic_stat_applock, text, System.currentTimeMillis());
                break;
            case 3:
                title = "";
                text = "";
                notification = new Notification(R.drawable.ic_stat_applock, "", System.currentTimeMillis());
                break;
            case 0:
            default:
                title = getText(R.string.service_name);
                text = getText(R.string.service_called);
                notification = new Notification(R.drawable.icon, text, System.currentTimeMillis());
                break;
        }

        SharedPreferences appPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean clickEnable = appPrefs.getBoolean("notification_click_enable", false);
        PendingIntent contentIntent = null;
        // The tap target opening AppListShowActivity is set when the user enabled clicks, and
        // always on API 10 and below.
        if (clickEnable || android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, AppListShowActivity.class), PendingIntent.FLAG_IMMUTABLE);
        }
        // setLatestEventInfo is gone from the platform; the builder sets the same fields.
        notification = new Notification.Builder(this).setSmallIcon(notification.icon).setTicker(notification.tickerText)
                .setContentTitle(title).setContentText(text).setContentIntent(contentIntent).build();
        // With foreground available the notification is posted by startForeground; notify runs
        // only when the lookup failed.
        if (startForegroundMethod != null) {
            startForegroundArgs[0] = Integer.valueOf(NOTIFICATION_ID);
            startForegroundArgs[1] = notification;
            try {
                startForegroundMethod.invoke(this, startForegroundArgs);
            } catch (InvocationTargetException e) {
                // Ignored.
            } catch (IllegalAccessException e) {
                // Ignored.
            }
            return;
        }
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Exact match on "android", the package name of the platform's own framework.
     */
    final boolean isAndroidPackage(String packageName) {
        return packageName.equals("android");
    }

    /**
     * Checks whether the launch belongs to this app; a launch from the lock screen package marks this app as current.
     */
    final boolean isOwnLaunch(String packageName, String launchedPackage) {
        // Both cases need packageName to be this app's package; only the second one also changes
        // currentPackage, which shouldLockSettings compares against.
        boolean ownPackage = launchedPackage.equals("com.kk.cleaner") && packageName.equals("com.kk.cleaner");
        boolean lockScreenPackage = launchedPackage.equals("com.hi.piclock") && packageName.equals("com.kk.cleaner");
        if (lockScreenPackage) {
            currentPackage = "com.kk.cleaner";
        }
        return ownPackage || lockScreenPackage;
    }

    /*
     * Settings must be locked when it is the current package and another package was launched
     */
    protected final boolean shouldLockSettings(String runningClass, String runningPkg) {
        boolean lock = false;
        // Example: lastPackage "x", runningPkg "com.android.settings", and runningClass and
        // currentPackage both "com.android.settings" give true; the same call with lastPackage
        // already "com.android.settings" gives false.
        if ((!lastPackage.equals(runningPkg)) && (runningClass.equals(currentPackage)) && (currentPackage.equals("com.android.settings"))) {
            lock = true;
        }
        return lock;
    }

    public static void launch(Context context) {
        context.startService(new Intent(context, LogObserverService.class));
    }

    /**
     * The NORESTART start sets noRestart, so the destroy caused by stopService does not start the
     * service again.
     */
    public static void restart(Context context) {
        Intent intent = new Intent(context, LogObserverService.class);
        intent.setAction("com.kk.cleaner.applock.ACTION_NORESTART");
        context.startService(intent);
        context.stopService(intent);
    }

    /**
     * Hide overlay view
     */
    final void hideLockView() {
        try {
            windowManager.removeView(lockView);
            // Cleared only when removal succeeds; a failed removal leaves the flag as it was.
            lockViewShown = false;
        } catch (Exception e) {
        }


    }

    /**
     * Show the full screen overlay view and post a task after 6 seconds
     */
    final void showLockView() {
        // Full-screen, non-focusable TYPE_SYSTEM_ALERT overlay; lockView must be set beforehand,
        // and addView throws if the view is already attached or overlay permission is missing.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        windowManager.addView(lockView, params);
        lockViewShown = true;
        // The Handler binds to the calling thread's looper, so this must be called from a thread
        // that has one; the timeout task receives the handler it was posted on.
        Handler timeoutHandler = new Handler();
        timeoutHandler.postDelayed(new LockViewTimeout(this, timeoutHandler), 6000L);
    }

}
