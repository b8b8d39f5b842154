/*
 * Stand-in for the feedback SDK's local store: the user info and every conversation's replies, kept
 * as JSON in the app's preferences. Each conversation is loaded once, so all callers share it.
 */
package com.umeng.fb.model;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class FeedbackStore {
    private static final String CONVERSATION = "conversation_";
    private static FeedbackStore instance;
    private final Context context;
    private final SharedPreferences preferences;
    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    private FeedbackStore(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("umeng_feedback", Context.MODE_PRIVATE);
    }

    public static synchronized FeedbackStore getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new FeedbackStore(context.getApplicationContext());
        }
        return instance;
    }

    /** Null until a contact has been saved. */
    public UserInfo getUserInfo() {
        String json = preferences.getString("user_info", null);
        try {
            return json == null ? null : UserInfo.fromJson(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    public void saveUserInfo(UserInfo userInfo) {
        preferences.edit().putString("user_info", userInfo.toJson().toString()).apply();
    }

    public synchronized Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        String json = preferences.getString(CONVERSATION + id, null);
        if (conversation == null && json != null) {
            conversation = new Conversation(context, id);
            try {
                JSONArray replies = new JSONArray(json);
                for (int i = 0; i < replies.length(); i++) {
                    conversation.getReplyList().add(Reply.fromJson(replies.getJSONObject(i)));
                }
            } catch (JSONException e) {
                conversation.getReplyList().clear();
            }
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public synchronized Conversation getDefaultConversation() {
        Conversation conversation = getConversation(preferences.getString("default_conversation", ""));
        if (conversation == null) {
            conversation = new Conversation(context, "C" + UUID.randomUUID());
            conversations.put(conversation.getId(), conversation);
            saveConversation(conversation);
            preferences.edit().putString("default_conversation", conversation.getId()).apply();
        }
        return conversation;
    }

    synchronized void saveConversation(Conversation conversation) {
        JSONArray replies = new JSONArray();
        try {
            for (Reply reply : conversation.getReplyList()) {
                replies.put(reply.toJson());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        preferences.edit().putString(CONVERSATION + conversation.getId(), replies.toString()).apply();
    }

    /** The files that the stored replies name. */
    public synchronized List<String> getReplyFileNames() {
        List<String> names = new ArrayList<String>();
        for (String key : preferences.getAll().keySet()) {
            if (key.startsWith(CONVERSATION)) {
                for (Reply reply : getConversation(key.substring(CONVERSATION.length())).getReplyList()) {
                    names.add(reply.fileName);
                }
            }
        }
        return names;
    }
}
