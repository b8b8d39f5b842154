/*
 * Intercepts touches on the swipe layout: once a touch made in contact or voice mode lifts, the
 * strip returns to text entry. It always calls performClick and returns false, reporting the touch
 * as not consumed.
 */
package com.umeng.fb.conversation;

import android.view.MotionEvent;
import android.view.View;

final class InputTouchListener implements View.OnTouchListener {
    final private ConversationFragment fragment;

    InputTouchListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        if (fragment.inputMode != fragment.CONVERSATION_MODE) {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                fragment.setInputMode(fragment.CONVERSATION_MODE, fragment.sendLayout);
            }
        }
        view.performClick();
        return false;
    }
}
