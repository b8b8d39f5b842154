/*
 * Stand-in for the feedback SDK's sync manager: once started, and while active, it asks its
 * listener every minute to sync the conversation it is set to.
 */
package com.umeng.fb.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class SyncManager {
    static final long INTERVAL = 60000;
    private static SyncManager instance;
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SyncListener listener;
    private String conversationId;
    private boolean started;
    private boolean active;
    private final Runnable syncTask = new Runnable() {
        @Override
        public void run() {
            if (listener != null && !TextUtils.isEmpty(conversationId)) {
                listener.onSync();
            }
            schedule();
        }
    };

    private SyncManager(Context context) {
        this.context = context;
    }

    public static synchronized SyncManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new SyncManager(context.getApplicationContext());
        }
        return instance;
    }

    public void setSyncListener(SyncListener listener) {
        this.listener = listener;
    }

    public void setConversationId(String id) {
        conversationId = id;
    }

    public void start() {
        started = true;
        schedule();
    }

    public void setActive(boolean active) {
        this.active = active;
        schedule();
    }

    private void schedule() {
        handler.removeCallbacks(syncTask);
        if (started && active) {
            handler.postDelayed(syncTask, INTERVAL);
        }
    }
}
