package com.umeng.fb.conversation;

/**
 * States of the speech dialog that updateRecordStatus shows: the slide-up hint, the release-to-cancel
 * warning, the countdown, a recording too short, no microphone permission, and a recorder failure.
 */
enum RecordStatus {
    SlideUpCancel, ReleaseCancel, CuntDown, TimeShort, NoRecordPermission, AudioRecordErr
}
