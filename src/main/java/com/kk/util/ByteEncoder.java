package com.kk.util;

import android.util.Base64;

/**
 * Turns bytes (the security question and answer) into text that a preference can hold. Codec
 * turns it back.
 */
public final class ByteEncoder {
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
