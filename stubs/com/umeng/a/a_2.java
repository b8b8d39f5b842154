/*
 * Stand-in for the analytics config under its shrunk name: hands on to MobclickAgent.
 */
package com.umeng.a;

import com.umeng.analytics.MobclickAgent;

public final class a_2 {
    public static void a(boolean encrypt) {
        MobclickAgent.enableEncrypt(encrypt);
    }
}
