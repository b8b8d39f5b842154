package com.umeng.fb.conversation;

import android.content.Intent;
import android.view.View;

/**
 * The plus button asks for a picture; the result comes back to onActivityResult as request 1.
 */
final class PlusClickListener implements View.OnClickListener {
    final private ConversationFragment fragment;

    PlusClickListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 1);
    }
}
