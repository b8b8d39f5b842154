/*
 * Checks the boost shortcut flow and push clicks under Robolectric. The shortcut test launches
 * ClearMasterAnimationActivity and runs the ClearMasterService it starts by hand. It then waits
 * for the broadcast to make the animation open ClearMasterDialogActivity, and taps that dialog for
 * each TYPE. The push test hands UMessage objects to PushAgent.handleClick and reads the activity
 * each one starts.
 */
package com.kk.cleaner.Boostingshortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.cleaner.MainTabActivity;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BoostShortcutTest {
    @Test
    public void shortcutAnimationServiceAndResultDialog() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, ClearMasterAnimationActivity.class);
        // Source bounds as a launcher passes them for a tapped shortcut; the second test covers a
        // launch without them.
        launch.setSourceBounds(new Rect(100, 400, 260, 600));
        ActivityController<ClearMasterAnimationActivity> animation =
                Robolectric.buildActivity(ClearMasterAnimationActivity.class, launch).setup();
        // Setting up the animation starts ClearMasterService; that intent is reused below to build
        // the service.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(ClearMasterService.class.getName(), service.getComponent().getClassName());

        // The service's task frees memory a second later, then its broadcast reaches the
        // animation's receiver.
        Robolectric.buildService(ClearMasterService.class, service).create().startCommand(0, 1);
        Intent dialog = null;
        // Polls up to 50 times at 100 ms, about five seconds, idling the main looper so the
        // broadcast is delivered.
        for (int i = 0; i < 50 && dialog == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = shadowOf(animation.get()).getNextStartedActivity();
        }
        assertEquals(ClearMasterDialogActivity.class.getName(), dialog.getComponent().getClassName());
        // The animation finishes itself once it has opened the dialog.
        assertEquals(true, animation.get().isFinishing());

        // The same dialog intent is reused with TYPE 0 and then 1: type 0 leads to
        // AdAppRecommendActivity, type 1 to MainTabActivity.
        for (int type = 0; type < 2; type++) {
            dialog.putExtra("TYPE", type);
            ClearMasterDialogActivity shown = Robolectric.buildActivity(ClearMasterDialogActivity.class, dialog).setup().get();
            shown.findViewById(com.kk.cleaner.R.id.dialog_container).performClick();
            Intent next = shadowOf(shown).getNextStartedActivity();
            assertEquals((type == 0 ? AdAppRecommendActivity.class : MainTabActivity.class).getName(),
                    next.getComponent().getClassName());
            if (type == 0) {
                // With a default of true, only an extra set to false passes, marking a start not
                // made from the main screen.
                assertFalse(next.getBooleanExtra("from_main", true));
            }
        }
    }

    @Test
    public void animationStartsWithoutShortcutBounds() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(app, ClearMasterAnimationActivity.class);
        ClearMasterAnimationActivity animation =
                Robolectric.buildActivity(ClearMasterAnimationActivity.class, launch).setup().get();
        // Without bounds the animation still stays open and starts the service.
        assertFalse(animation.isFinishing());
        assertEquals(ClearMasterService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void pushMessageOpensStoreOrBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        UMessage msg = new UMessage();
        msg.custom = "custom";
        msg.extra.put("link", "http://news.example/today");
        // A plain web link in the link extra is opened with that URI as the intent data.
        PushAgent.getInstance(app).handleClick(msg);
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("http://news.example/today"), browser.getData());

        msg.extra.put("link", "https://play.google.com/store/apps/details?id=other");
        // A Play Store link, even one for another package, opens this app's own market page.
        PushAgent.getInstance(app).handleClick(msg);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Uri.parse("market://details?id=com.kk.cleaner"), store.getData());
    }
}
