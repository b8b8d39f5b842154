/*
 * Drives the app-picks screen end to end. AdFeedSetup serves the feed and icons from its static
 * server, and the activity lists the offers. A tap on the first offer must then start the store,
 * reach the callback and store the resolved links. The After method stops that shared server.
 */
package com.kk.apppick;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The offers of the feed minus installed apps; a tap opens the store and sends the callback. */
@RunWith(RobolectricTestRunner.class)
public class AppPicksTest {
    @After
    public void stopServer() {
        AdFeedSetup.server.stop();
    }

    @Test
    public void offersListedAndTapOpensStoreWithCallback() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdFeedSetup.setUp(app);
        // Setup has already fetched the puzzle offer's icon into the icon folder.
        assertTrue(new File(FileUtil.getKkPlayDir() + "/.ads/icon/com.example.puzzle").length() > 0);

        AdAppRecommendActivity activity = Robolectric.buildActivity(AdAppRecommendActivity.class,
                new Intent().putExtra("from_main", true)).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.listView);
        // The adapter holds two offers, with the puzzle offer first.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Puzzle Garden", ((AdOffer) list.getAdapter().getItem(0)).name);
        assertEquals("Street Racer", ((AdOffer) list.getAdapter().getItem(1)).name);

        list.getAdapter().getView(0, null, list).performClick();
        Intent store = null;
        // Polls up to 100 times at 50 ms until the store intent, a callback and two parsed links
        // are all present; only the first started activity is kept.
        for (int i = 0; i < 100 && (store == null || AdFeedSetup.server.callbacks().isEmpty()
                || BatMobiAdService.getParsedUrls(app).size() < 2); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            if (store == null) {
                store = shadowOf(activity).getNextStartedActivity();
            }
        }
        assertEquals("market://details?id=com.example.puzzle", store.getDataString());
        assertEquals("com.example.puzzle", AdFeedSetup.server.callbacks().get(0));
        // the preloaded offer and the tapped one keep their resolved links
        String feed = AdFeedSetup.server.feedUrl().replace("s2s/v1/online", "click/");
        assertTrue(BatMobiAdService.getParsedUrls(app).contains(feed + "com.example.racer;;market://details?id=com.example.racer"));
        assertTrue(BatMobiAdService.getParsedUrls(app).contains(feed + "com.example.puzzle;;market://details?id=com.example.puzzle"));
    }
}
