/*
 * Stand-in for the feedback SDK's reply: one text, audio or image message of a conversation. An
 * audio or image reply names its file in the local store.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

public final class Reply {
    public static final String TYPE_TEXT = "text_reply";
    public static final String TYPE_AUDIO = "audio_reply";
    public static final String TYPE_IMAGE = "image_reply";
    public static final String TYPE_DEVELOPER = "dev_reply";

    public final String content;
    public final String fileName;
    public final String type;
    public final float audioDuration;
    public final long createdAt;
    /** False until a sync has handed the reply to the server. */
    public boolean sent;

    public Reply(String content, String fileName, String type, float audioDuration, long createdAt, boolean sent) {
        this.content = content;
        this.fileName = fileName;
        this.type = type;
        this.audioDuration = audioDuration;
        this.createdAt = createdAt;
        this.sent = sent;
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("content", content).put("file", fileName).put("type", type)
                .put("duration", audioDuration).put("created", createdAt).put("sent", sent);
    }

    static Reply fromJson(JSONObject json) {
        return new Reply(json.optString("content"), json.optString("file", null), json.optString("type"),
                (float) json.optDouble("duration", -1), json.optLong("created"), json.optBoolean("sent"));
    }
}
