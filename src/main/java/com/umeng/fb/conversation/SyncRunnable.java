/*
 * Runs off the UI thread to upload the stored user info as JSON; SendClickListener starts it after
 * saving a changed contact value.
 */
package com.umeng.fb.conversation;

import com.umeng.fb.model.FeedbackStore;
import com.umeng.fb.upload.UserInfoUploader;

final class SyncRunnable implements Runnable {
    final ConversationFragment fragment;

    SyncRunnable(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void run() {
        UserInfoUploader uploader = new UserInfoUploader(fragment.getActivity());
        uploader.upload(FeedbackStore.getInstance(fragment.getActivity()).getUserInfo().toJson());
    }
}
