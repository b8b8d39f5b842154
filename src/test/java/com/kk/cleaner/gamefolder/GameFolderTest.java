/*
 * Tests the game folder activity under Robolectric, with the folder opened through
 * GameFolderStart.openFolder and driven by its pick and tap helpers as a user would. Each test
 * installs Racer and Puzzle, then asserts on the folder's tile labels, its saved preferences, the
 * activities and services it starts, or the toast it shows. The folder is checked across a
 * restart, when opened without icon bounds, with the picker's OK and Cancel, with feed
 * recommendations announced by broadcast, and with the memory ring and the toast service.
 */
package com.kk.cleaner.gamefolder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.kk.apppick.AdOffer;
import com.kk.cleaner.Boostingshortcut.MemoryUtils;

import com.kk.cleaner.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static com.kk.cleaner.gamefolder.GameFolderStart.installGame;
import static com.kk.cleaner.gamefolder.GameFolderStart.openFolder;
import static com.kk.cleaner.gamefolder.GameFolderStart.pick;
import static com.kk.cleaner.gamefolder.GameFolderStart.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GameFolderTest {
    private Application app;

    @Before
    public void setUp() {
        // Robolectric resets the package manager for each test, so both games are installed again
        // before every test.
        app = RuntimeEnvironment.getApplication();
        installGame(app, "com.example.racer", "Racer", 0xFFD32F2F);
        installGame(app, "com.example.puzzle", "Puzzle", 0xFFFBC02D);
    }

    /**
     * Returns the labels in adapter order, so a folder holding one picked game reads ["Racer",
     * "Add"], with the Add tile last.
     */
    private static List<String> tiles(gamefodlerActivity folder) {
        ListAdapter adapter = ((GridView) folder.findViewById(R.id.appFolderview)).getAdapter();
        List<String> labels = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(((AppInfo) adapter.getItem(i)).getLabel());
        }
        return labels;
    }

    /** The shortcut opens the folder; a game added through the picker stays after a restart and launches. */
    @Test
    public void shortcutFolderKeepsPickedGameAndLaunchesIt() throws Exception {
        // The assertion below takes the first pinned shortcut, which works only while this
        // shortcut is the only one pinned.
        ShortcutHelper.createShortcut(app, R.drawable.content_new, "Games");
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();

        ActivityController<gamefodlerActivity> first = openFolder(shortcut);
        pick(first.get(), "Racer", true);
        first.pause().stop().destroy();

        // A copy of the shortcut intent builds a second activity, so Racer is read back from what
        // the first one saved, not from memory.
        gamefodlerActivity folder = openFolder(new Intent(shortcut)).get();
        assertEquals(List.of("Racer", "Add"), tiles(folder));

        // Tapping a game tile starts the boost animation rather than the game, and finishes the
        // folder.
        tap((GridView) folder.findViewById(R.id.appFolderview), "Racer");
        Intent boost = shadowOf(folder).getNextStartedActivity();
        assertEquals(BoostingAnimationActivity.class.getName(), boost.getComponent().getClassName());
        assertTrue(folder.isFinishing());

        Robolectric.buildActivity(BoostingAnimationActivity.class, boost).setup();
        // Advancing the main looper by five seconds runs the boost activity's delayed tasks,
        // including the launch of the game.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Started activities share one queue, and the boost intent was already taken off it, so
        // the next entry is the game's launch intent.
        Intent game = shadowOf(app).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.racer", "com.example.racer.MainActivity"), game.getComponent());
        List<String> services = new ArrayList<String>();
        // Drains every started service until the queue returns null, then only checks that the
        // toast service was among them.
        for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
            services.add(service.getComponent().getClassName());
        }
        assertTrue(services.contains(MToastService.class.getName()));
    }

    /** Started without an icon's bounds (not from a launcher icon), the folder still opens. */
    @Test
    public void opensWithoutSourceBounds() {
        // Built directly rather than through openFolder, so the intent carries no source bounds
        // and nothing waits for the app list. Only the Add tile shows because nothing was picked.
        gamefodlerActivity folder = Robolectric.buildActivity(gamefodlerActivity.class,
                new Intent().setClassName(app, ShortcutHelper.FOLDER_ACTIVITY)).setup().get();
        assertEquals(List.of("Add"), tiles(folder));
    }

    /** A game whose launcher label is styled text is offered and picked like any other. */
    @Test
    public void gameWithAStyledLabelCanBePicked() throws Exception {
        SpannableString label = new SpannableString("Racer");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        // addActivityIfNotPresent returns the activity registered in setUp, so this replaces its
        // plain label with a bold span. The picker match in tap uses String equals, so the label
        // must still come back as "Racer".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.example.racer", "com.example.racer.MainActivity")).nonLocalizedLabel = label;
        gamefodlerActivity folder = openFolder(new Intent().setClassName(app, ShortcutHelper.FOLDER_ACTIVITY)).get();
        pick(folder, "Racer", true);
        assertEquals(List.of("Racer", "Add"), tiles(folder));
    }

    /** OK returns the ticks made in the picker; Cancel keeps the folder's choice and its saved state. */
    @Test
    public void pickerConfirmTakesTicksCancelKeepsChoice() throws Exception {
        ActivityController<gamefodlerActivity> folder = openFolder(new Intent().setClassName(app, ShortcutHelper.FOLDER_ACTIVITY));
        pick(folder.get(), "Racer", true);
        // Pausing and resuming here happens before the saved preference set is read further down.
        folder.pause().resume();

        // Puzzle is ticked and then cancelled, so the tiles and the saved set still hold only
        // Racer.
        pick(folder.get(), "Puzzle", false);
        assertEquals(List.of("Racer", "Add"), tiles(folder.get()));
        assertTrue(app.getSharedPreferences("com.kk.cleaner.gamafolder.gamefolderActivity_pref", Context.MODE_PRIVATE)
                .getStringSet(gamefodlerActivity.savedLabelsKey, null).contains("Racer"));

        // Racer is ticked from before: this untick and Puzzle's tick are what OK returns.
        pick(folder.get(), "Puzzle", true);
        // Compared as a set, because only membership is checked after the second pick and not
        // order.
        assertEquals(Set.of("Racer", "Puzzle", "Add"), new HashSet<String>(tiles(folder.get())));
    }

    /** Games of the cached feed show, minus the installed ones and other categories, once the feed is announced. */
    @Test
    public void recommendationsAreUninstalledGamesOfTheFeed() throws Exception {
        gamefodlerActivity folder = openFolder(new Intent().setClassName(app, ShortcutHelper.FOLDER_ACTIVITY)).get();
        // The feed is written after the folder has opened, and only the broadcast below makes the
        // folder read it.
        GameFolderStart.writeFeed(GameFolderStart.FEED);
        app.sendBroadcast(new Intent(gamefodlerActivity.updateUiAction));
        GridView grid = (GridView) folder.findViewById(R.id.recommendgameview);
        // Idles the main looper and sleeps up to 100 times 20 ms, about two seconds, until the
        // recommendation grid has items.
        for (int i = 0; i < 100 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        Set<String> names = new HashSet<String>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            names.add(((AdOffer) grid.getAdapter().getItem(i)).name);
        }
        // Of the four offers, Racer drops out because com.example.racer is installed, and Chat Now
        // drops out because its category is Communication. That leaves Block Puzzle and Word Hunt.
        assertEquals(Set.of("Block Puzzle", "Word Hunt"), names);
    }

    /** A tap on the ring boosts and shows the memory in use; the service boosts and toasts. */
    @Test
    public void ringAndServiceBoost() throws Exception {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = MemoryUtils.getTotalMemory();
        // Rounds half of total memory down to an even number. A total of 1006 gives 503 minus 1,
        // so 502; a total of 1000 gives 500. The ring is then expected to read 50.
        memory.availMem = memory.totalMem / 2 - memory.totalMem / 2 % 2;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        gamefodlerActivity folder = openFolder(new Intent().setClassName(app, ShortcutHelper.FOLDER_ACTIVITY)).get();
        folder.findViewById(R.id.myProgressBar1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, folder.progressBar.percent);
        assertTrue(folder.statusText.getText().toString().startsWith("Boosted, "));

        // Runs the service as the system would, then sleeps 1.5 s and idles so that its work can
        // post the toast.
        Robolectric.buildService(MToastService.class).create().startCommand(0, 1);
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txt_currentfps);
        // The pattern allows a boost from 10% to 39%, followed by the two trailing spaces.
        assertTrue(toast.getText().toString().matches("Boosted by [1-3][0-9]%  "));
    }
}
