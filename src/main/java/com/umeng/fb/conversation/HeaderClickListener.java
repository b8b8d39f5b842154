/*
 * Switches the input strip to contact entry when the contact header is tapped, and skips the
 * rebuild if contact mode is already showing.
 */
package com.umeng.fb.conversation;

import android.view.View;

final class HeaderClickListener implements View.OnClickListener {
    final private ConversationFragment fragment;

    HeaderClickListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.inputMode != fragment.CONTACT_MODE) {
            fragment.setInputMode(fragment.CONTACT_MODE, fragment.sendLayout);
        }
    }
}
