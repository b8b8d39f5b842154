/*
 * Stand-in for the feedback SDK's manager: conversations and the user's contact, kept in the local
 * FeedbackStore.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.FeedbackStore;
import com.umeng.fb.model.UserInfo;

public final class FeedbackManager {
    private final FeedbackStore store;

    public FeedbackManager(Context context) {
        store = FeedbackStore.getInstance(context);
    }

    /** The stored conversation, or null when none has this id. */
    public Conversation getConversationById(String id) {
        return store.getConversation(id);
    }

    /** The conversation the host shows when it is given none; made and kept on first use. */
    public Conversation getDefaultConversation() {
        return store.getDefaultConversation();
    }

    public UserInfo getUserInfo() {
        return store.getUserInfo();
    }

    public void setUserInfo(UserInfo userInfo) {
        store.saveUserInfo(userInfo);
    }
}
