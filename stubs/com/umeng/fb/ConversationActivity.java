/*
 * Stand-in for the feedback SDK's own host activity: a FragmentActivity that shows
 * ConversationFragment for the conversation named by the extra "conversation_id", or else for the
 * default conversation of the local store.
 */
package com.umeng.fb;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.umeng.fb.conversation.ConversationFragment;

public class ConversationActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            String id = getIntent().getStringExtra("conversation_id");
            if (id == null) {
                id = new FeedbackManager(this).getDefaultConversation().getId();
            }
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, ConversationFragment.newInstance(id)).commit();
        }
    }
}
