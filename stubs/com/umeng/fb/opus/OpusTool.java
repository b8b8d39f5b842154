/*
 * Stand-in for the feedback SDK's voice codec: recording here goes through Android's own
 * MediaRecorder (AudioRecorder), which every device has.
 */
package com.umeng.fb.opus;

public final class OpusTool {
    public static boolean isAvailable() {
        return true;
    }
}
