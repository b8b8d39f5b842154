/*
 * When a conversation sync completes, stops the swipe spinner and scrolls the list to the newest
 * reply.
 */
package com.umeng.fb.conversation;

import com.umeng.fb.SyncCallback;

final class RefreshCallback implements SyncCallback {
    final ConversationFragment fragment;

    RefreshCallback(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void onComplete() {
        fragment.swipeRefreshLayout.setRefreshing(false);
        fragment.scrollToBottom();
    }
}
