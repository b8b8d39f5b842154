/*
 * Stand-in for the feedback SDK's sync callback: told on the main thread when a sync has ended.
 */
package com.umeng.fb;

public interface SyncCallback {
    void onComplete();
}
