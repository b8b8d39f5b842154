/*
 * Shared helpers for the conversation tests: setUp plays a whole feedback session, and click, type
 * and pick drive the fragment's views the way a user would. Each action idles the main looper so
 * its posted UI work has run before the caller checks anything. waitFor covers work done on other
 * threads, such as syncs and copying a picked picture, by polling while it idles the looper. The
 * constants are the values setUp sends, which the tests compare against.
 */
package com.umeng.fb.conversation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.umeng.fb.ConversationActivity;
import com.umeng.fb.net.FeedbackServer;
import com.umeng.fb.util.ResourceHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * A run of the feedback screen, as the start's setup: through the example host it sends a typed
 * reply, saves an e-mail contact and picks a picture, then leaves the screen.
 */
public final class FeedbackRun {
    static final String TEXT = "The junk clean missed my downloads";
    static final String EMAIL = "me@example.com";

    public static void setUp(Context context) throws Exception {
        // There is no settle after setup here; the fragment is used at once.
        ActivityController<ConversationActivity> controller = Robolectric.buildActivity(ConversationActivity.class).setup();
        final ConversationFragment fragment = fragment(controller.get());
        type(fragment, TEXT);
        fragment.sendButton.performClick();

        // The email is typed into the contact entry opened by the title, so it is saved as the
        // user's contact rather than sent as a reply.
        click(fragment, "umeng_fb_contact_title");
        type(fragment, EMAIL);
        fragment.sendButton.performClick();

        File picture = new File(context.getCacheDir(), "picked.png");
        // A 90×60 picture in one solid color, written as a real PNG so the pick is accepted as an
        // image. PNG is lossless, so the quality argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(255, 152, 0));
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pick(fragment, Uri.fromFile(picture));
        // The picture is copied and synced on other threads, so this waits until the second reply
        // exists and is marked sent.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.conversation.getReplyList().size() == 2 && fragment.conversation.getReplyList().get(1).sent;
            }
        });
        // Tears the activity down fully, so the caller's next screen is a fresh one that must
        // rebuild its state from storage.
        controller.pause().stop().destroy();
        System.out.println("Feedback server holds " + FeedbackServer.received(fragment.conversation.getId()).size()
                + " replies and the user info " + FeedbackServer.userInfo());
    }

    static ConversationFragment fragment(FragmentActivity activity) {
        // The fragment is the one the host added to android.R.id.content.
        return (ConversationFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the view of that name, and lets the screen settle. */
    static void click(ConversationFragment fragment, String name) {
        // Searching from the root view also finds views outside the fragment's own layout. The id
        // comes from its resource name through ResourceHelper.
        fragment.getView().getRootView().findViewById(ResourceHelper.getInstance(fragment.context).getId(name)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static void type(ConversationFragment fragment, String text) {
        fragment.inputEditText.setText(text);
        // Setting the text runs the input's listeners, and the idle lets anything they posted run
        // too.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps plus and answers the picture request with uri. */
    static void pick(ConversationFragment fragment, Uri uri) {
        fragment.plusButton.performClick();
        Activity activity = fragment.getActivity();
        // The intent the plus button started is answered with RESULT_OK and the uri as its data,
        // as a picker would.
        Intent request = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(uri));
    }

    /** Lets background work and the main thread run until done holds (five seconds at most). */
    static void waitFor(Callable<Boolean> done) throws Exception {
        // 250 tries at 20 ms each make the five-second limit. A timeout ends the loop silently, so
        // callers have to assert afterwards.
        for (int i = 0; i < 250 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle, so work posted just before the last check has also run.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
