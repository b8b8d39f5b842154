/*
 * Stand-in for the feedback server: no server is reached here. It keeps in memory the replies it
 * is handed, by conversation id, and the last user info, for a run to read back; it sends back no
 * replies.
 */
package com.umeng.fb.net;

import com.umeng.fb.model.Reply;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FeedbackServer {
    private static final Map<String, List<Reply>> received = new HashMap<String, List<Reply>>();
    private static JSONObject userInfo;

    /** Keeps the pending replies; returns those the server has beyond them (none here). */
    public static synchronized List<Reply> sync(String conversationId, List<Reply> pending) {
        List<Reply> kept = received.get(conversationId);
        if (kept == null) {
            kept = new ArrayList<Reply>();
            received.put(conversationId, kept);
        }
        kept.addAll(pending);
        return new ArrayList<Reply>();
    }

    public static synchronized boolean uploadUserInfo(JSONObject info) {
        userInfo = info;
        return true;
    }

    /** The replies the conversation has sent here, in order. */
    public static synchronized List<Reply> received(String conversationId) {
        List<Reply> kept = received.get(conversationId);
        return kept == null ? new ArrayList<Reply>() : new ArrayList<Reply>(kept);
    }

    /** The user info last uploaded, or null. */
    public static synchronized JSONObject userInfo() {
        return userInfo;
    }
}
