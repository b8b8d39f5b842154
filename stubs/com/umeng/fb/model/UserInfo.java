/*
 * Stand-in for the feedback SDK's user info: the user's contact values by contact key.
 */
package com.umeng.fb.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public class UserInfo {
    private Map contact;

    public Map getContact() {
        return contact;
    }

    public void setContact(Map contact) {
        this.contact = contact;
    }

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            if (contact != null) {
                json.put("contact", new JSONObject(contact));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }

    static UserInfo fromJson(JSONObject json) {
        UserInfo userInfo = new UserInfo();
        JSONObject contact = json.optJSONObject("contact");
        if (contact != null) {
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (Iterator<String> keys = contact.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, contact.optString(key));
            }
            userInfo.setContact(map);
        }
        return userInfo;
    }
}
