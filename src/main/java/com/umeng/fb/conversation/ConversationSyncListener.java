package com.umeng.fb.conversation;

import com.umeng.fb.sync.SyncListener;

/**
 * A periodic sync refreshes the shown conversation; a fragment with no conversation has nothing
 * to sync.
 */
final class ConversationSyncListener implements SyncListener {
    final private ConversationFragment fragment;

    ConversationSyncListener(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onSync() {
        if (fragment.conversation != null) {
            fragment.refreshReplies();
        }
    }
}
