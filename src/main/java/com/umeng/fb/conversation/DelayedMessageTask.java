/*
 * Posts one message with the given code to the fragment's static handler when its Timer fires,
 * moving the work from the Timer thread to the handler's thread.
 */
package com.umeng.fb.conversation;

import android.os.Message;

import java.util.TimerTask;

final class DelayedMessageTask extends TimerTask {
    final ConversationFragment fragment;
    final int what;

    DelayedMessageTask(ConversationFragment conversationFragment, int messageType) {
        fragment = conversationFragment;
        what = messageType;
    }

    @Override
    public final void run() {
        Message message = Message.obtain();
        message.what = what;
        ConversationFragment.getHandler().sendMessage(message);
    }
}
