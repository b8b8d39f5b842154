/*
 * Timer task that message 1 schedules to start at 51 s and then run every second. Ticks 1 to 10
 * post message 3 with 10 down to 1, and the eleventh tick, at 61 s, posts message 2 to finish the
 * recording and cancels itself. Ticks while the dialog is hidden only set countdownStarted.
 */
package com.umeng.fb.conversation;

import android.os.Message;

import java.util.TimerTask;

final class CountdownTask extends TimerTask {
    final ConversationFragment fragment;
    int remainingSeconds = 10;

    CountdownTask(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void run() {
        fragment.countdownStarted = true;
        if (fragment.speechDialog.isShowing()) {
            if (remainingSeconds > 0) {
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = remainingSeconds;
                ConversationFragment.getHandler().sendMessage(message);
                remainingSeconds -= 1;
            } else {
                Message message = Message.obtain();
                message.what = 2;
                ConversationFragment.getHandler().sendMessage(message);
                fragment.releaseCancelled = false;
                cancel();
            }
        }
    }
}
