package com.kk.cleaner.applock;

import android.app.ActivityManager;

import java.util.List;

/**
 * Looks at the top task (API 19 and below) every pollInterval seconds and hands a newly shown
 * app to the blocker.
 */
final class TopTaskChecker implements Runnable {
    final LogObserverService service;
    final ActivityManager activityManager;

    TopTaskChecker(LogObserverService service, ActivityManager activityManager) {
        this.service = service;
        this.activityManager = activityManager;
    }

    @Override
    public void run() {
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
            ForegroundChecker.onForeground(service, tasks.get(0).topActivity.getPackageName(),
                    tasks.get(0).topActivity.getClassName());
        }
        ForegroundChecker.repost(service);
    }
}
