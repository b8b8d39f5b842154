/*
 * Switches the input strip to hold-to-talk voice mode when the record toggle in the text layout is
 * tapped.
 */
package com.umeng.fb.conversation;

import android.view.View;

final class AudioModeClickListener implements View.OnClickListener {
    final private ConversationFragment fragment;

    AudioModeClickListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.setInputMode(fragment.VOICE_MODE, fragment.sendLayout);
    }
}
