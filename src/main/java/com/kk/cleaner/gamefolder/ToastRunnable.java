/*
 * Hands a context to MToastService.showBoostedToast; DelayedBoostTask posts it to the service
 * handler so the toast runs on that handler's thread.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;

final class ToastRunnable implements Runnable {
    final MToastService service;
    Context context;

    public ToastRunnable(MToastService service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public final void run() {
        service.showBoostedToast(context);
    }
}
