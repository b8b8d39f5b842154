/*
 * Stand-in for the push service's message: n is the custom payload, u the extras map.
 */
package com.umeng.message.a;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    public String n;
    public Map u = new HashMap();
}
