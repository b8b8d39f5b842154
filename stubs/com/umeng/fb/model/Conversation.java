/*
 * Stand-in for the feedback SDK's conversation: its replies, kept in the local FeedbackStore. A
 * sync hands the pending replies to the server (FeedbackServer) and adds the replies it returns.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.fb.SyncCallback;
import com.umeng.fb.net.FeedbackServer;

import java.util.ArrayList;
import java.util.List;

public class Conversation {
    private final Context context;
    private final String id;
    private final List<Reply> replies = new ArrayList<Reply>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Runnable changeListener;

    Conversation(Context context, String id) {
        this.context = context;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    /** Run on the main thread whenever a reply is added or sent. */
    public void setChangeListener(Runnable listener) {
        changeListener = listener;
    }

    public void addTextReply(String text) {
        addReply(text, null, Reply.TYPE_TEXT, -1f);
    }

    public void addReply(String content, String fileName, String replyType, float audioDuration) {
        replies.add(new Reply(content, fileName, replyType, audioDuration, System.currentTimeMillis(), false));
        changed();
    }

    /** Talks to the server off the main thread; callback runs on the main thread afterwards. */
    public void sync(final SyncCallback callback) {
        final List<Reply> pending = new ArrayList<Reply>();
        for (Reply reply : replies) {
            if (!reply.sent) {
                pending.add(reply);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Reply> received = FeedbackServer.sync(id, pending);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for (Reply reply : pending) {
                            reply.sent = true;
                        }
                        replies.addAll(received);
                        changed();
                        callback.onComplete();
                    }
                });
            }
        }).start();
    }

    private void changed() {
        FeedbackStore.getInstance(context).saveConversation(this);
        if (changeListener != null) {
            changeListener.run();
        }
    }
}
