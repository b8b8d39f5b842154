/*
 * Stand-in for the feedback SDK's user-info upload: hands the user info to the server
 * (FeedbackServer). Blocks, so it runs off the main thread.
 */
package com.umeng.fb.upload;

import android.content.Context;

import com.umeng.fb.net.FeedbackServer;

import org.json.JSONObject;

public final class UserInfoUploader {
    public UserInfoUploader(Context context) {
    }

    public boolean upload(JSONObject userInfo) {
        return FeedbackServer.uploadUserInfo(userInfo);
    }
}
