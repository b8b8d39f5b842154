package com.umeng.fb.conversation;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Keeps the send button in step with the field: in contact mode it is enabled only with text (2,
 * else 3), in text mode it takes the plus button's place only with text (5, else 4).
 */
final class InputTextWatcher implements TextWatcher {
    final private ConversationFragment fragment;
    final private int mode;

    InputTextWatcher(ConversationFragment conversationFragment, int mode) {
        fragment = conversationFragment;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable text) {
        boolean empty = TextUtils.isEmpty(text.toString());
        if (mode == fragment.CONTACT_MODE) {
            fragment.updateButtonStatus(fragment.sendButton, empty ? 3 : 2);
        } else if (mode == fragment.CONVERSATION_MODE) {
            fragment.updateButtonStatus(fragment.sendButton, empty ? 4 : 5);
        }
    }
}
