/*
 * Runs on the service's worker thread. It waits a second, measures available memory, kills
 * background processes and measures again. It then broadcasts whether at least 1 MB was freed and
 * stops the service.
 */
package com.kk.cleaner.Boostingshortcut;

final class MemoryCleanTask implements Runnable {
    final ClearMasterService service;

    MemoryCleanTask(ClearMasterService service) {
        this.service = service;
    }

    public final void run() {
        try {
            // An interrupted sleep skips everything below, including the broadcast and stopSelf.
            Thread.sleep(1000L);
            long availableBefore = MemoryUtils.getAvailableMemory(service);
            MemoryUtils.killBackgroundApps(service);
            long availableAfter = MemoryUtils.getAvailableMemory(service);
            // state 1: less than 1 MB was freed, state 0 otherwise
            if (availableAfter - availableBefore < 1048576L) {
                service.sendAnimationStopBroadcast(service, 1);
            } else {
                service.sendAnimationStopBroadcast(service, 0);
            }
            service.stopSelf();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
