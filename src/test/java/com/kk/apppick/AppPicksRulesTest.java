/*
 * Checks the ad feed's acceptance rules, its refresh window, redirect resolution and install
 * crediting against a local HttpServer whose replies come from the answers map, keyed by request
 * path. Each test primes answers, the preferences or the cache file, then calls BatMobiAdService,
 * UrlResolver or AdStatsStore. It then inspects the cache file, the refresh decision, the resolved
 * link or the rows of ad_install.db. The server is created before and stopped after each test, so
 * base, with its port, differs from test to test.
 */
package com.kk.apppick;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The feed checks and cache window, the redirect rules and the install window. */
@RunWith(RobolectricTestRunner.class)
public class AppPicksRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The feed config cache under FileUtil.getKkPlayDir(); tests check whether it exists and also
     * write its cache time into it directly.
     */
    private final File cache = new File(FileUtil.getKkPlayDir() + "/.ads/kkcleaner_bat_app_ads_config");
    /** path → "status location body"; the location "-" means none. */
    private final Map<String, String[]> answers = new HashMap<String, String[]>();
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            // Each path the code under test requests must be primed through answer first; this
            // lookup has no fallback.
            String[] answer = answers.get(exchange.getRequestURI().getPath());
            if (!answer[1].equals("-")) {
                exchange.getResponseHeaders().set("Location", answer[1]);
            }
            byte[] body = answer[2].getBytes(StandardCharsets.UTF_8);
            // A length of -1 tells HttpExchange there is no body, which the empty redirect answers
            // need; a length of 0 would mean a chunked body.
            exchange.sendResponseHeaders(Integer.parseInt(answer[0]), body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void answer(String path, int status, String location, String body) {
        answers.put(path, new String[] {String.valueOf(status), location, body});
    }

    @Test
    public void feedIsCachedOnlyWhenCodeRequestIdAndOffersAreRight() throws Exception {
        // Points the service at the local /feed path through the store_pref_file preferences.
        prefs().edit().putString("ad_feed_url", base + "/feed").commit();
        String offer = "[{\"name\":\"A\",\"mobile_app_id\":\"a.b\",\"dl_type\":2}]";
        // Each body breaks exactly one rule: a resp_code of 500, a req_id other than 65416, or an
        // empty offers array.
        String[] rejected = {
                "{\"resp_code\":500,\"req_id\":\"65416\",\"offers\":" + offer + "}",
                "{\"resp_code\":200,\"req_id\":\"1\",\"offers\":" + offer + "}",
                "{\"resp_code\":200,\"req_id\":\"65416\",\"offers\":[]}"};
        for (String body : rejected) {
            answer("/feed", 200, "-", body);
            fetch();
            // The body is the failure message, so a wrongly accepted feed names the offending
            // case; the cache file must not exist after any of them.
            assertFalse(body, cache.exists());
        }
        String good = "{\"resp_code\":200,\"req_id\":\"65416\",\"offers\":" + offer + "}";
        answer("/feed", 200, "-", good);
        fetch();
        // An accepted body is cached as served, since readCachedConfig returns exactly the same
        // text.
        assertEquals(good, BatMobiAdService.readCachedConfig());
    }

    @Test
    public void cacheTimeSetsTheRefreshWindow() throws Exception {
        long hour = 3600 * 1000L;
        // A cache time of 5 hours: a load stamped 4 hours ago is inside the window, one stamped 6
        // hours ago is outside it.
        writeCache("5");
        stampLoad(4 * hour);
        assertFalse(BatMobiAdService.shouldRefresh(app));
        stampLoad(6 * hour);
        assertTrue(BatMobiAdService.shouldRefresh(app));
        assertFalse(BatMobiAdService.shouldRefresh(app)); // the refresh was stamped

        writeCache("30"); // more than 28 hours: the 3-hour default
        stampLoad(4 * hour);
        // With the 3-hour default, a load 4 hours ago is due for refresh and one 2 hours ago is
        // not.
        assertTrue(BatMobiAdService.shouldRefresh(app));
        stampLoad(2 * hour);
        assertFalse(BatMobiAdService.shouldRefresh(app));

        cache.delete();
        // Without a cache file a refresh is due whatever the stamp says.
        assertTrue(BatMobiAdService.shouldRefresh(app));
    }

    @Test
    public void redirectsAreFollowedToTheStore() throws Exception {
        // A three-step chain: an HTTP 302 with a relative Location, a 200 page whose script sets
        // window.location.href, then a 302 to a market link, where following stops.
        answer("/click", 302, "/page", "");
        answer("/page", 200, "-", "<script>window.location.href='" + base + "/track?id=1'</script>");
        answer("/track", 302, "market://details?id=a.b", "");
        assertEquals("market://details?id=a.b", UrlResolver.followRedirects(base + "/click", "agent"));

        String play = "https://play.google.com/store/apps/details?id=a.b";
        // A Play Store https link and a link to an .apk file end the chain as well, just like a
        // market link.
        answer("/play", 301, play, "");
        assertEquals(play, UrlResolver.followRedirects(base + "/play", "agent"));
        answer("/file", 302, base + "/a.apk", "");
        assertEquals(base + "/a.apk", UrlResolver.followRedirects(base + "/file", "agent"));

        answer("/plain", 200, "-", "no redirect here");
        // A 200 page with neither a Location header nor a script redirect resolves to null.
        assertNull(UrlResolver.followRedirects(base + "/plain", "agent"));
    }

    @Test
    public void installIsCreditedOnlyWithinFiveMinutesOfTheClick() throws Exception {
        AdStatsStore store = new AdStatsStore(app);
        // Records a click for a.b, the row the install broadcast should consume.
        store.saveStat("a.b", 0);
        // Robolectric registers manifest receivers without their data schemes, so the test hands it on
        new AppInstallReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:a.b")));
        // The receiver finishes its work asynchronously, so this polls up to 100 times at 50 ms,
        // idling the main looper each round, until the row is gone.
        for (int i = 0; i < 100 && clicks("a.b") > 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals(0, clicks("a.b"));

        long minute = 60 * 1000L;
        // Click ages of 6 minutes and 30 days, both outside the five-minute window.
        for (long age : new long[] {6 * minute, 30 * 24 * 60 * minute}) {
            store.saveStat("c.d", 0);
            SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ad_install.db").getPath(), null, 0);
            // Backdates every adstats row to the chosen age.
            db.execSQL("update adstats set stats_time = ?", new Object[] {System.currentTimeMillis() - age});
            db.close();
            // A stale click gives -1 and stays in the table; the loop's second saveStat still
            // leaves one row, so saving the same package again adds no duplicate.
            assertEquals(-1, store.consumeInstallStat("c.d"));
            assertEquals(1, clicks("c.d"));
        }
        store.saveStat("c.d", 0);
        // A fresh click, saved just now, is consumed with 0 instead of -1.
        assertEquals(0, store.consumeInstallStat("c.d"));
    }

    /**
     * Counts the package's rows by opening ad_install.db directly; flag 0 is OPEN_READWRITE.
     */
    private int clicks(String packageName) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("ad_install.db").getPath(), null, 0);
        int count = (int) android.database.DatabaseUtils.queryNumEntries(db, "adstats", "packagename = ?", new String[] {packageName});
        db.close();
        return count;
    }

    private void fetch() {
        // Runs the IntentService's handleIntent on the test thread with a user agent extra, so the
        // fetch has finished when this returns.
        Robolectric.buildIntentService(BatMobiAdService.class,
                new Intent().putExtra("EXTRA_USERAGENT", "agent")).create().handleIntent();
    }

    private void writeCache(String hours) throws Exception {
        cache.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(cache)) {
            // A minimal config: offers_cache_time given as a string of hours, and no offers.
            writer.write("{\"offers_cache_time\":\"" + hours + "\",\"offers\":[]}");
        }
    }

    private void stampLoad(long ago) {
        // Stamps the last feed load as ago milliseconds before now.
        prefs().edit().putLong("load_bat_ads_time", System.currentTimeMillis() - ago).commit();
    }

    private android.content.SharedPreferences prefs() {
        // The preference file that holds both the feed URL and the load stamp.
        return app.getSharedPreferences("store_pref_file", Context.MODE_MULTI_PROCESS);
    }
}
