/*
 * Stand-in for the feedback SDK's sync listener: told on the main thread when a periodic sync of
 * the conversation is due.
 */
package com.umeng.fb.sync;

public interface SyncListener {
    void onSync();
}
