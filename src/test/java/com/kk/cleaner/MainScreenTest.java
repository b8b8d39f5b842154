/*
 * Exercises MainTabActivity, its two fragments and the older FunctionMainActivity under
 * Robolectric. HomeSetup's memory, storage and cleaned figures are put in place before each test.
 * Tests click views, menu items and grid items. They then read the next started activity through
 * nextStarted, as well as the action bar title, dialogs, label texts, progress bars and the pinned
 * shortcuts of ShortcutManager.
 */
package com.kk.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.cleaner.applock.AppListShowActivity;
import com.kk.cleaner.dailyclean.DailyClean;
import com.kk.cleaner.dailyclean.FunctionMainActivity;
import com.kk.cleaner.diskusage.SelectActivity;
import com.kk.cleaner.memoryclean.MemoryActivity;
import com.kk.cleaner.packagemanager.StartManagerActivity;
import com.kk.cleaner.privacyclean.PrivacyActivity;
import com.mirevik.BatterySaverActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    @Before
    public void figures() {
        // Runs before any activity is built, so the home figures read these values.
        HomeSetup.setUp(RuntimeEnvironment.getApplication());
    }

    private static String nextStarted(android.app.Activity activity) {
        // Starts follow a click only after a delay, so 400 ms of looper time pass first; returns
        // null when nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static List<String> pinnedLabels(Context context) {
        List<String> labels = new ArrayList<String>();
        // Short labels of the pinned shortcuts, in the order ShortcutManager returns them.
        for (ShortcutInfo info : context.getSystemService(ShortcutManager.class).getPinnedShortcuts()) {
            labels.add(info.getShortLabel().toString());
        }
        return labels;
    }

    @Test
    public void tabsSwitchPagesTitleAndMenu() {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // The second tab moves the pager to page 1 and sets the title; moving back to page 0
        // restores Home.
        activity.findViewById(R.id.ll_second_tab).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Tools", activity.getActionBar().getTitle());
        pager.setCurrentItem(0);
        assertEquals("Home", activity.getActionBar().getTitle());

        shadowOf(activity).clickMenuItem(R.id.action_app_picks);
        Intent picks = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdAppRecommendActivity.class.getName(), picks.getComponent().getClassName());
        // Opened from the menu, the picks screen gets from_main set to true.
        assertTrue(picks.getBooleanExtra("from_main", false));

        shadowOf(activity).clickMenuItem(R.id.action_feedback);
        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals("mailto:feedback@support.example", mail.getDataString());
        // The mail body carries the version name on a Version line.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Version: 1.0\n"));

        shadowOf(activity).clickMenuItem(R.id.action_about);
        TextView about = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_about);
        // The about text ends with the version in brackets and a newline.
        assertTrue(about.getText().toString().endsWith(" (v1.0)\n"));

        shadowOf(activity).clickMenuItem(R.id.action_folder);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Lets any posted work finish before the pinned shortcuts are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pinnedLabels(activity).contains("Game folder"));
    }

    @Test
    public void homePageShowsFiguresAndOpensEachTool() {
        Context app = RuntimeEnvironment.getApplication();
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        assertEquals("All cleaned: 3.0M", ((TextView) activity.findViewById(R.id.todayClearTv)).getText().toString());
        // ShadowStatFs uses 4096-byte blocks: 4,194,304 blocks make 16 GB and 2,621,440 free
        // blocks make 10 GB, so 6 GB are used.
        assertEquals("6.0G/16.0G", ((TextView) activity.findViewById(R.id.cache_slot_label)).getText().toString());
        // The memory figures depend on the device's total memory, so only their format is fixed.
        assertTrue(((TextView) activity.findViewById(R.id.memory_slot_label)).getText().toString().matches("\\d+MB/\\d+MB"));
        // The storage bar fills to the used share: 6 of 16 GB, one delayed step after another.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 6 of 16 GB is 37.5 percent, which is truncated to 37.
        assertEquals(37, ((ProgressBar) activity.findViewById(R.id.homeCacheBar)).getProgress());

        // Buttons and screens pair by index; the storage bar itself is clickable and opens
        // SelectActivity.
        int[] buttons = {R.id.clearMemBtn, R.id.clearSpeedBtn, R.id.privacyBtn, R.id.appBtn, R.id.homeCacheBar};
        Class<?>[] screens = {DailyClean.class, MemoryActivity.class, PrivacyActivity.class, StartManagerActivity.class, SelectActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
        // The boost shortcut is made once, on the first run.
        assertEquals("[Cleaner]", pinnedLabels(activity).toString());
        // A preference flag records that the shortcut now exists.
        assertTrue(app.getSharedPreferences("PREFERENCE_ADDRESS", 0).getBoolean("IsShortCutExists", false));
    }

    @Test
    public void leavingBeforeTheClickDelayStartsNothing() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        controller.get().findViewById(R.id.clearSpeedBtn).performClick();
        // The activity is destroyed before the click delay runs out, and the 400 ms idle in
        // nextStarted then shows that no start was left pending.
        controller.pause().stop().destroy();
        assertNull(nextStarted(controller.get()));
    }

    @Test
    public void recreatedMainScreenKeepsItsPages() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        // recreate builds a new activity whose fragment list holds both pages again, both resumed,
        // with the home figures filled in anew.
        MainTabActivity activity = controller.recreate().get();
        assertTrue(activity.mFragments.get(0).isResumed());
        assertTrue(activity.mFragments.get(1).isResumed());
        assertEquals("All cleaned: 3.0M", ((TextView) activity.findViewById(R.id.todayClearTv)).getText().toString());
    }

    @Test
    public void toolsPageOpensItsThreeToolsAndDoesNotGrowOnRebuild() {
        MainTabActivity activity = Robolectric.setupActivity(MainTabActivity.class);
        ToolsFragment tools = (ToolsFragment) activity.mFragments.get(1);
        // A rebuilt view still shows the three tools once.
        GridView grid = (GridView) tools.onCreateView(activity.getLayoutInflater(), null, null).findViewById(R.id.tools_grid);
        assertEquals(3, grid.getAdapter().getCount());
        Class<?>[] screens = {BatterySaverActivity.class, SelectActivity.class, AppListShowActivity.class};
        for (int i = 0; i < 3; i++) {
            // Calls the item listener directly with position i, paired by index with screens.
            tools.onItemClick(grid, null, i, 0);
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void olderHomeScreenOpensTheSameTools() {
        FunctionMainActivity activity = Robolectric.setupActivity(FunctionMainActivity.class);
        // The older screen's cards and disk bar open the same five screens, in the same order.
        int[] cards = {R.id.junkcard, R.id.memorycard, R.id.privacycard, R.id.appmanagercard, R.id.diskbar};
        Class<?>[] screens = {DailyClean.class, MemoryActivity.class, PrivacyActivity.class, StartManagerActivity.class, SelectActivity.class};
        for (int i = 0; i < cards.length; i++) {
            activity.findViewById(cards[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted(activity));
        }
    }

    @Test
    public void homeScreensOpenOnAnEmptyStorage() {
        // 4096 blocks of 4096 bytes, all of them free: 16 MB in total with nothing used.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 4096, 4096, 4096);
        MainTabActivity home = Robolectric.setupActivity(MainTabActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no used space the bar stays at 0.
        assertEquals(0, ((ProgressBar) home.findViewById(R.id.homeCacheBar)).getProgress());
        FunctionMainActivity activity = Robolectric.setupActivity(FunctionMainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The older screen shows the same storage as 0B of 16.0M.
        assertEquals("0B/16.0M", ((TextView) activity.findViewById(R.id.memory_size)).getText().toString());
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.diskbar)).getProgress());
    }
}
