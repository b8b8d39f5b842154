/*
 * Prepares a Robolectric app for the ad recommendation screen. It serves a three-offer feed from a
 * local AdFeedServer, stores that server's URL under ad_feed_url, makes one offered package
 * resolve as a launcher app and runs the ad intent service once. setUp must run before the
 * activity starts, and server stays static so tests can reach it.
 */
package com.kk.apppick;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.io.File;
import java.io.FileWriter;

import net.batmobi.AdFeedServer;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup for the start of AdAppRecommendActivity: writes three offers, serves them from the feed
 * stand-in, points the feed-URL setting at it, installs one of the offered apps and lets
 * BatMobiAdService fetch and cache the feed as a started service would.
 */
public final class AdFeedSetup {
    public static final String INSTALLED = "com.example.notes";
    public static AdFeedServer server;

    public static void setUp(Context context) throws Exception {
        File offers = new File(context.getCacheDir(), "offers.json");
        try (FileWriter writer = new FileWriter(offers)) {
            // Values are joined unescaped, so names and descriptions must not hold quotes or
            // backslashes. Only the racer has preload 1, and only INSTALLED is installed.
            writer.write("{\"offers_cache_time\": \"3\", \"offers\": ["
                    + offer("Puzzle Garden", "com.example.puzzle", "Grow a garden one puzzle at a time.", 0) + ","
                    + offer("Street Racer", "com.example.racer", "Race through the city at night.", 1) + ","
                    + offer("Quick Notes", INSTALLED, "Notes in a tap.", 0) + "]}");
        }
        server = AdFeedServer.start(offers);
        // commit writes synchronously, so the URL is stored before the service runs below.
        context.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS).edit()
                .putString("ad_feed_url", server.feedUrl()).commit();

        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = INSTALLED;
        launcher.activityInfo.name = INSTALLED + ".MainActivity";
        // Registers the package for the MAIN/LAUNCHER query, so the package manager lists it as a
        // launchable app.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER), launcher);

        // handleIntent runs the service's work on the test thread, so the fetch finishes before
        // setUp returns.
        Robolectric.buildIntentService(BatMobiAdService.class,
                new Intent().putExtra("EXTRA_USERAGENT", "setup")).create().handleIntent();
    }

    private static String offer(String name, String packageName, String description, int preload) {
        return "{\"name\": \"" + name + "\", \"mobile_app_id\": \"" + packageName + "\", \"description\": \""
                + description + "\", \"dl_type\": 2, \"preload\": " + preload + ", \"camp_id\": 7, \"category\": \"Puzzle\"}";
    }
}
