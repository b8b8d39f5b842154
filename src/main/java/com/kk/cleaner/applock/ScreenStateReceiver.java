package com.kk.cleaner.applock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The service's screen and unlock events: watching stops while the screen is off and starts
 * afresh when it comes on, so the app then in front is checked again; an unlock drops the app's
 * paused mark and the overlay.
 */
final class ScreenStateReceiver extends BroadcastReceiver {
    final LogObserverService service;

    ScreenStateReceiver(LogObserverService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED".equals(action)) {
            LogObserverService.pausedPackages.remove(intent.getStringExtra("com.topfunapp.applock.extra.package"));
            service.hideLockView();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            service.currentPackage = "";
            if (service.handler != null) {
                service.handler.removeCallbacks(service.monitorTask);
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) && service.handler != null && service.monitorTask != null) {
            service.handler.removeCallbacks(service.monitorTask);
            service.handler.post(service.monitorTask);
        }
    }
}
