/*
 * Returns the input strip from voice recording to text entry when the keyboard toggle is tapped.
 */
package com.umeng.fb.conversation;

import android.view.View;

final class TextModeClickListener implements View.OnClickListener {
    final private ConversationFragment fragment;

    TextModeClickListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.setInputMode(fragment.CONVERSATION_MODE, fragment.sendLayout);
    }
}
