/*
 * Waits one second on a worker thread, kills background apps, then posts a ToastRunnable to the
 * service handler so the toast is shown from that handler's thread.
 */
package com.kk.cleaner.gamefolder;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;

final class DelayedBoostTask implements Runnable {
    final MToastService service;

    DelayedBoostTask(MToastService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000l);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MemoryUtils.killBackgroundApps(service.getApplicationContext());

        service.handler.post(new ToastRunnable(service, service.getApplicationContext()));
    }
}
