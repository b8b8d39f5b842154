/*
 * Handles, on the thread that created it, the message codes posted by the fragment and its timer
 * tasks: 0 syncs replies, 1 starts a recording, 2 finishes it, 3 shows a countdown digit, 4 adds
 * an image reply, and 5 closes the speech dialog. It reads and writes the fragment's
 * package-private fields directly, so it shares the recording state with onTouch and
 * finishRecording.
 */
package com.umeng.fb.conversation;

import android.Manifest;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.umeng.fb.res.StringResource;
import com.umeng.fb.util.PermissionChecker;

import java.util.Timer;

final class ConversationHandler extends Handler {
    final private ConversationFragment fragment;

    ConversationHandler(ConversationFragment conversationFragment) {
        fragment = conversationFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                fragment.refreshReplies();
                break;
            case 1:
                // Skipped when the press already ended. Otherwise the dialog opens with a fresh
                // file name and cleared flags before the permission check. Missing permission or a
                // failed start shows the error and closes the dialog a second later.
                if (!fragment.recordReady) {
                    fragment.updateRecordStatus(RecordStatus.SlideUpCancel);
                    fragment.audioFileName = ConversationFragment.generateFileName();
                    fragment.speechDialog.show();
                    fragment.countdownStarted = false;
                    fragment.releaseCancelled = false;
                    fragment.notifyDataChanged();
                    if (!PermissionChecker.hasPermission(fragment.context, Manifest.permission.RECORD_AUDIO)) {
                        fragment.updateRecordStatus(RecordStatus.NoRecordPermission);
                        fragment.scheduleMessage(5);
                    } else {
                        if (!fragment.audioRecorder.startRecord(fragment.audioFileName)) {
                            fragment.updateRecordStatus(RecordStatus.AudioRecordErr);
                            fragment.scheduleMessage(5);
                        } else {
                            if (fragment.countdownTimer != null) {
                                fragment.countdownTimer.cancel();
                            }
                            // Any earlier countdown is cancelled first, so only one runs per
                            // recording.
                            fragment.countdownTimer = new Timer();
                            // 51秒后开始每秒一次的倒计时
                            fragment.countdownTimer.schedule(new CountdownTask(fragment), 51000, 1000);
                        }
                    }
                    // Set even after a failure, so the finger's lift calls finishRecording, which
                    // only closes the dialog when nothing is recording.
                    fragment.recordReady = true;
                }
                break;
            case 2:
                fragment.finishRecording();
                break;
            case 3:
                fragment.countDownView.setVisibility(View.GONE);
                fragment.countTextView.setVisibility(View.VISIBLE);
                // arg1 holds the seconds left, counting from 10 down to 1.
                fragment.countTextView.setText(msg.arg1 + "");
                fragment.countDownTagView.setText(fragment.getResources().getString(StringResource.getRecordCountDownTag(fragment.context)));
                break;
            case 4:
                // obj is the file name, and the reply is added with duration -1.
                fragment.conversation.addReply("", (String) msg.obj, "image_reply", -1.00f);
                fragment.refreshReplies();
                break;
            case 5:
                fragment.dismissSpeechDialog();
                break;
            default:
                break;
        }
    }
}
