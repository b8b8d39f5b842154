/*
 * Robolectric tests that drive ConversationFragment inside ConversationActivity and check what it
 * shows, saves and sends. Each test opens the screen through open(), then acts on it with
 * FeedbackRun's click, type and pick helpers or with raw touch events, and idles the main looper
 * so posted UI work runs before the assertions. Work that runs on other threads, such as syncs,
 * picture copies and the delayed start of a recording, is awaited by polling with
 * FeedbackRun.waitFor. The input modes asserted here are 0 for the contact entry, 1 for the
 * keyboard and 2 for voice.
 */
package com.umeng.fb.conversation;

import android.Manifest;
import android.app.Application;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.fb.ConversationActivity;
import com.umeng.fb.model.FeedbackStore;
import com.umeng.fb.model.Reply;
import com.umeng.fb.net.FeedbackServer;
import com.umeng.fb.util.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Holds only the most recently opened activity, because each open() overwrites it without
     * finishing the previous one.
     */
    private ActivityController<ConversationActivity> controller;

    /**
     * setup() runs create, start and resume. The 100 ms settle then lets work posted during
     * start-up run, and the fragment is looked up where the host added it.
     */
    private ConversationFragment open() {
        controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        settle();
        return FeedbackRun.fragment(controller.get());
    }

    /**
     * Unlike a bare idle(), this advances the main looper's clock by 100 ms, so messages delayed
     * by up to that long also run.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void typedReplyContactAndPictureStayInTheConversation() throws Exception {
        // Plays a whole earlier session in a separate activity that is then destroyed, so the
        // screen opened next has to show what that session left behind.
        FeedbackRun.setUp(app);
        ConversationFragment fragment = open();
        List<Reply> replies = fragment.conversation.getReplyList();
        // The contact send adds no reply, so the list holds only the typed text first and the
        // picture second.
        assertEquals(2, replies.size());
        assertEquals(FeedbackRun.TEXT, replies.get(0).content);
        assertEquals(Reply.TYPE_IMAGE, replies.get(1).type);
        assertTrue(FileUtil.getFile(app, replies.get(1).fileName).length() > 0);
        assertTrue(replies.get(0).sent && replies.get(1).sent);
        // The contact line is the type's label, the value and then a tab.
        assertEquals("Email: " + FeedbackRun.EMAIL + "\t", text(fragment, "umeng_fb_contact_info"));
        assertEquals(2 + 2, ((ListView) fragment.getView().findViewById(id("umeng_fb_reply_list"))).getCount());

        // What was sent reached the server stand-in: both replies and the contact.
        List<Reply> received = FeedbackServer.received(fragment.conversation.getId());
        assertEquals(FeedbackRun.TEXT, received.get(0).content);
        assertEquals(replies.get(1).fileName, received.get(1).fileName);
        assertEquals(2, received.size());
        // The user info reaches the server on another thread, so this polls for up to five
        // seconds. waitFor does not throw on a timeout, so the assertion that follows is what
        // fails.
        FeedbackRun.waitFor(() -> FeedbackServer.userInfo() != null
                && FeedbackRun.EMAIL.equals(FeedbackServer.userInfo().getJSONObject("contact").optString("email")));
        assertEquals(FeedbackRun.EMAIL, FeedbackServer.userInfo().getJSONObject("contact").getString("email"));
    }

    @Test
    public void sendBarSwitchesBetweenTextVoiceAndContact() {
        ConversationFragment fragment = open();
        // With empty input the send button is hidden. Any typed text swaps the plus button out for
        // it.
        assertEquals(View.GONE, fragment.sendButton.getVisibility());
        FeedbackRun.type(fragment, "hello");
        assertEquals(View.VISIBLE, fragment.sendButton.getVisibility());
        assertEquals(View.GONE, fragment.plusButton.getVisibility());
        // Text made only of spaces is not sent: the click adds no reply.
        FeedbackRun.type(fragment, "   ");
        fragment.sendButton.performClick();
        assertEquals(0, fragment.conversation.getReplyList().size());

        // The voice tag switches to mode 2 and relabels the record button, and the keyboard tag
        // goes back to mode 1.
        FeedbackRun.click(fragment, "umeng_fb_record_tag_btn");
        assertEquals(2, fragment.inputMode);
        assertEquals("Hold to talk", recordButton(fragment).getText().toString());
        FeedbackRun.click(fragment, "umeng_fb_keyboard_tag_btn");
        assertEquals(1, fragment.inputMode);

        // In contact mode the send button is disabled until something is typed, and a tap on the
        // reply list area leaves that mode again.
        FeedbackRun.click(fragment, "umeng_fb_contact_title");
        assertEquals(0, fragment.inputMode);
        assertFalse(fragment.sendButton.isEnabled());
        FeedbackRun.type(fragment, "x");
        assertTrue(fragment.sendButton.isEnabled());
        View list = fragment.getView().findViewById(id("umeng_fb_swipe_container"));
        // obtain(downTime, eventTime, action, x, y, metaState): a down and up at (10, 10) with
        // zero times is enough to count as a tap here.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals(1, fragment.inputMode);
    }

    @Test
    public void savedContactIsShownAndPrefilledForItsType() {
        ConversationFragment fragment = open();
        FeedbackRun.click(fragment, "umeng_fb_contact_title");
        settle();
        // Spinner position 2 is the phone type, as the saved contact's "phone" key below confirms.
        fragment.contactSpinner.setSelection(2);
        settle();
        FeedbackRun.type(fragment, "555 0101");
        // Sending in contact mode stores the contact instead of adding a reply, returns to mode 1
        // and changes the header text.
        fragment.sendButton.performClick();
        assertEquals(1, fragment.inputMode);
        assertEquals("555 0101", FeedbackStore.getInstance(app).getUserInfo().getContact().get("phone"));
        assertEquals("Your contact (tap to change)", text(fragment, "umeng_fb_contact_header_title"));

        // A fresh screen reads the saved contact back, and entering contact mode selects the phone
        // type again with the number filled in.
        fragment = open();
        assertEquals("Phone: 555 0101\t", text(fragment, "umeng_fb_contact_info"));
        FeedbackRun.click(fragment, "umeng_fb_contact_title");
        settle();
        assertEquals(2, fragment.contactSpinner.getSelectedItemPosition());
        assertEquals("555 0101", fragment.inputEditText.getText().toString());
    }

    @Test
    public void pickedItemThatIsNoImageOnlyGivesAToast() throws Exception {
        ConversationFragment fragment = open();
        // An empty file whose name ends in .txt, so it is not recognized as a picture.
        File text = new File(app.getCacheDir(), "notes.txt");
        new FileOutputStream(text).close();
        FeedbackRun.pick(fragment, Uri.fromFile(text));
        assertEquals("Please pick a picture", ShadowToast.getTextOfLatestToast());
        assertEquals(0, fragment.conversation.getReplyList().size());
    }

    @Test
    public void recordingStates() throws Exception {
        // With the microphone denied, a press shows the refusal text, and the dialog then closes
        // by itself, which the helper waits for.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        final ConversationFragment fragment = open();
        FeedbackRun.click(fragment, "umeng_fb_record_tag_btn");
        press(fragment, MotionEvent.ACTION_DOWN, 0);
        assertEquals("No permission to use the microphone", fragment.countDownTagView.getText().toString());
        awaitDialogClosed(fragment);

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        press(fragment, MotionEvent.ACTION_DOWN, 0);
        assertEquals("Slide up to cancel", fragment.countDownTagView.getText().toString());
        assertEquals("Release to send", recordButton(fragment).getText().toString());
        // Touch y is relative to the button, so -100 lies above it. Releasing there cancels and
        // leaves no audio file behind.
        press(fragment, MotionEvent.ACTION_MOVE, -100);
        assertEquals("Release to cancel", fragment.countDownTagView.getText().toString());
        press(fragment, MotionEvent.ACTION_UP, -100);
        assertFalse(fragment.speechDialog.isShowing());
        assertFalse(FileUtil.getFile(app, fragment.audioFileName).exists());

        press(fragment, MotionEvent.ACTION_DOWN, 0);
        // Releasing right after the start counts as too short, and the dialog then closes by
        // itself.
        press(fragment, MotionEvent.ACTION_UP, 0);
        assertEquals("Too short to send", fragment.countDownTagView.getText().toString());
        awaitDialogClosed(fragment);

        press(fragment, MotionEvent.ACTION_DOWN, 0);
        // Under Robolectric this advances the fake clock rather than blocking, so the recording
        // lasts 2 s on SystemClock. That is why the duration below is expected to be 2 within 0.1.
        SystemClock.sleep(2000);
        // The shadow recorder writes nothing: the bytes stand in for the microphone's.
        try (FileOutputStream out = new FileOutputStream(FileUtil.getFile(app, fragment.audioFileName))) {
            out.write(new byte[64]);
        }
        press(fragment, MotionEvent.ACTION_UP, 0);
        Reply reply = fragment.conversation.getReplyList().get(0);
        assertEquals(Reply.TYPE_AUDIO, reply.type);
        assertEquals(2f, reply.audioDuration, 0.1f);
        assertEquals("Hold to talk", recordButton(fragment).getText().toString());
    }

    /**
     * Looks the id up by resource name in the app's package; the result is 0 when no such id
     * exists.
     */
    private int id(String name) {
        return app.getResources().getIdentifier(name, "id", app.getPackageName());
    }

    private String text(ConversationFragment fragment, String name) {
        return ((TextView) fragment.getView().findViewById(id(name))).getText().toString();
    }

    private Button recordButton(ConversationFragment fragment) {
        // The record button is searched for inside the send bar only.
        return (Button) fragment.sendLayout.findViewById(id("umeng_fb_record_btn"));
    }

    /** A touch on the press-to-talk button; a press waits for the delayed start (message 1). */
    private void press(final ConversationFragment fragment, int action, float y) throws Exception {
        recordButton(fragment).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
        // idle() runs only messages that are due now, so the delayed start after a press is
        // awaited through recordReady instead.
        shadowOf(Looper.getMainLooper()).idle();
        if (action == MotionEvent.ACTION_DOWN) {
            FeedbackRun.waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return fragment.recordReady;
                }
            });
        }
    }

    private void awaitDialogClosed(final ConversationFragment fragment) throws Exception {
        // Polls until the dialog has hidden itself, then asserts, so a timeout shows up as a
        // failure here.
        FeedbackRun.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !fragment.speechDialog.isShowing();
            }
        });
        assertFalse(fragment.speechDialog.isShowing());
    }
}
