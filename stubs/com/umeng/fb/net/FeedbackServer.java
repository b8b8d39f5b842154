/*
 * Stand-in for the feedback server: no server is reached here. It takes the pending replies and
 * the user info, and sends back no replies.
 */
package com.umeng.fb.net;

import com.umeng.fb.model.Reply;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class FeedbackServer {
    /** The replies the server has for the conversation beyond those already received. */
    public static List<Reply> sync(String conversationId, List<Reply> pending) {
        return new ArrayList<Reply>();
    }

    public static boolean uploadUserInfo(JSONObject userInfo) {
        return true;
    }
}
