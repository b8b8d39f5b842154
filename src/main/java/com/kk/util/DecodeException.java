package com.kk.util;

/**
 * Thrown by Codec.decode for text that ByteEncoder did not write.
 */
public class DecodeException extends Exception {
    public DecodeException(Throwable cause) {
        super(cause);
    }
}
