/*
 * Stand-in for the push service's agent. No push server is reached here; a run or a test hands a
 * message to the registered click handler by its own call to handleClick.
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public final class PushAgent {
    private static PushAgent instance;
    private final Context context;
    private UmengNotificationClickHandler clickHandler;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // One agent for each application (a test host makes a new application for each test).
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new PushAgent(context.getApplicationContext());
        }
        return instance;
    }

    public void enable() {
    }

    public void onAppStart() {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /** A notification of this message was clicked. */
    public void handleClick(UMessage msg) {
        if (clickHandler != null) {
            clickHandler.dealWithCustomAction(context, msg);
        }
    }
}
