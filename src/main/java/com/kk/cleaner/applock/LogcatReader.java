package com.kk.cleaner.applock;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.regex.Matcher;

/**
 * The service's logcat watcher (the "logcat_support" setting): reads ActivityManager's start
 * lines and hands each started activity to the blocker on the main thread. Reading other apps'
 * lines needs READ_LOGS; without it logcat shows none and nothing is checked.
 */
final class LogcatReader implements Runnable {
    final LogObserverService service;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    LogcatReader(LogObserverService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Process process = null;
        try {
            Runtime.getRuntime().exec(service.clearLogcatCommand).waitFor();
            process = Runtime.getRuntime().exec(service.logcatCommand);
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while (!Thread.currentThread().isInterrupted() && (line = reader.readLine()) != null) {
                Matcher launch = service.appLaunchPattern.matcher(line);
                Matcher start = service.activityPattern.matcher(line);
                if (launch.find()) {
                    post(launch.group(2), launch.group(3), launch.group(1));
                } else if (start.find()) {
                    post(start.group(1), start.group(2), "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private void post(final String packageName, final String className, final String dataName) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                service.lockManager.checkActivity(packageName, className, dataName);
            }
        });
    }
}
