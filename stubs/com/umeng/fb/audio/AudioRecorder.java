/*
 * Stand-in for the feedback SDK's voice recorder: records from the microphone into the local store
 * through Android's MediaRecorder (AMR in a 3GP file).
 */
package com.umeng.fb.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;

import com.umeng.fb.util.FileUtil;

import java.io.File;
import java.io.IOException;

public final class AudioRecorder {
    private static AudioRecorder instance;
    private final Context context;
    private MediaRecorder recorder;
    private File file;
    private long startTime;
    private float duration;

    private AudioRecorder(Context context) {
        this.context = context;
    }

    public static synchronized AudioRecorder getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new AudioRecorder(context.getApplicationContext());
        }
        return instance;
    }

    public boolean startRecord(String fileName) {
        file = FileUtil.getFile(context, fileName);
        recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getPath());
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return false;
        }
        startTime = SystemClock.elapsedRealtime();
        return true;
    }

    public boolean isRecording() {
        return recorder != null;
    }

    /** Seconds recorded so far, or the length of the last recording once it has stopped. */
    public float getDuration() {
        return recorder == null ? duration : (SystemClock.elapsedRealtime() - startTime) / 1000f;
    }

    public boolean stopRecord() {
        if (recorder == null) {
            return false;
        }
        duration = getDuration();
        try {
            recorder.stop();
            return true;
        } catch (RuntimeException e) {
            file.delete();
            return false;
        } finally {
            recorder.release();
            recorder = null;
        }
    }

    public void cancelRecord() {
        stopRecord();
        file.delete();
    }

    public long getFileLength() {
        return file == null ? 0 : file.length();
    }
}
