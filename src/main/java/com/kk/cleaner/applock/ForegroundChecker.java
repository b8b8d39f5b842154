package com.kk.cleaner.applock;

import android.app.ActivityManager;

/**
 * Looks at the foreground app through usage stats (API 20 and up) every pollInterval seconds and
 * hands a newly shown app to the blocker.
 */
final class ForegroundChecker implements Runnable {
    final LogObserverService service;
    final ActivityManager activityManager;

    ForegroundChecker(LogObserverService service, ActivityManager activityManager) {
        this.service = service;
        this.activityManager = activityManager;
    }

    @Override
    public void run() {
        onForeground(service, LockUtils.getForegroundApp(service), "");
        repost(service);
    }

    /** Posts the service's current task, so a task replaced by a later start ends its own chain. */
    static void repost(LogObserverService service) {
        if (LogObserverService.running && service.monitorTask != null) {
            service.handler.removeCallbacks(service.monitorTask);
            service.handler.postDelayed(service.monitorTask, LogObserverService.pollInterval * 1000L);
        }
    }

    /**
     * A change of foreground app is checked, and so is an app whose lock screen was left without
     * unlocking. Coming back from the lock screen to the app it has just let through is not.
     */
    static void onForeground(LogObserverService service, String packageName, String className) {
        boolean paused = LogObserverService.pausedPackages.remove(packageName) != null;
        String previous = service.currentPackage;
        if (packageName == null || (packageName.equals(previous) && !paused)) {
            return;
        }
        service.lastPackage = previous;
        service.currentPackage = packageName;
        boolean returning = previous.equals(service.getPackageName())
                && packageName.equals(service.lockManager.lastPackage);
        if (service.isAndroidPackage(packageName) || (returning && !paused)) {
            return;
        }
        service.lockManager.checkActivity(packageName, className, "");
    }
}
