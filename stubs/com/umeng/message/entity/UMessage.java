/*
 * Stand-in for the push service's message: custom is the custom payload, extra the extras map.
 */
package com.umeng.message.entity;

import java.util.HashMap;
import java.util.Map;

public class UMessage {
    public String custom;
    public Map<String, String> extra = new HashMap<>();
}
