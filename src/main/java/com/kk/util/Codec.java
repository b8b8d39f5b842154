/*
 * Decodes unwrapped Base64 text back into bytes, turning the platform's IllegalArgumentException
 * on malformed input into the checked DecodeException.
 */
package com.kk.util;

import android.util.Base64;

/**
 * The inverse of ByteEncoder.encode.
 */
public final class Codec {
    public static byte[] decode(String text) throws DecodeException {
        try {
            return Base64.decode(text, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new DecodeException(e);
        }
    }
}
