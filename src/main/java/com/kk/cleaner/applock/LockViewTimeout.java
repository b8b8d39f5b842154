package com.kk.cleaner.applock;

import android.os.Handler;

/**
 * Takes the service's overlay down when its time is up.
 */
final class LockViewTimeout implements Runnable {
    final LogObserverService service;
    final Handler handler;

    LockViewTimeout(LogObserverService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.removeCallbacks(this);
        service.hideLockView();
    }
}
