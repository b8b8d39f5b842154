package com.kk.cleaner.gamefolder;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.kk.cleaner.Boostingshortcut.MemoryUtils;
import com.kk.cleaner.R;

import java.io.File;
import java.io.FileWriter;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.robolectric.Shadows.shadowOf;

/**
 * Setup for the game folder's start (-Dsetup): two games on the device, 35% of memory free, a
 * cached ad feed, and the game "Racer" chosen through the picker of a folder opened by the
 * shortcut that ShortcutHelper makes, as a run does.
 * The helpers drive the folder the way a user does and serve the tests too.
 */
public class GameFolderStart {
    static final String FEED = "{\"resp_code\":200,\"req_id\":\"65416\",\"offers_cache_time\":\"24\",\"offers\":["
            + offer("Block Puzzle", "com.example.blocks", "Puzzle") + ","
            + offer("Racer", "com.example.racer", "Racing") + ","
            + offer("Chat Now", "com.example.chat", "Communication") + ","
            + offer("Word Hunt", "com.example.words", "Word") + "]}";

    public static void setUp(Context context) throws Exception {
        installGame(context, "com.example.racer", "Racer", 0xFFD32F2F);
        installGame(context, "com.example.puzzle", "Puzzle", 0xFFFBC02D);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = MemoryUtils.getTotalMemory();
        memory.availMem = memory.totalMem * 35 / 100;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        writeFeed(FEED);
        ShortcutHelper.createShortcut(context, R.drawable.content_new, "Games");
        ActivityController<gamefodlerActivity> folder = openFolder(
                context.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent());
        pick(folder.get(), "Racer", true);
        folder.pause().stop().destroy();
    }

    static String offer(String name, String packageId, String category) {
        return "{\"dl_type\":2,\"name\":\"" + name + "\",\"mobile_app_id\":\"" + packageId + "\",\"category\":\""
                + category + "\",\"description\":\"\",\"click_url\":\"http://127.0.0.1:9/" + packageId
                + "\",\"click_callback_url\":\"\",\"icon_gp\":\"\"}";
    }

    static void writeFeed(String json) throws Exception {
        File config = new File(Environment.getExternalStorageDirectory(), "KKPlay/.ads/kkcleaner_bat_app_ads_config");
        config.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(config)) {
            writer.write(json);
        }
    }

    /** Puts a launcher activity com.example.x/.MainActivity with the given label on the device. */
    static void installGame(Context context, String packageName, String label, int colour) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ComponentName component = new ComponentName(packageName, packageName + ".MainActivity");
        ActivityInfo activity = shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        activity.nonLocalizedLabel = label;
        activity.icon = 1;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, launcher);
        shadowOf(context.getPackageManager()).addDrawableResolution(packageName, 1, new ColorDrawable(colour));
    }

    /** Opens the folder as a launcher does (with the icon's bounds) and waits for its app list. */
    static ActivityController<gamefodlerActivity> openFolder(Intent intent) throws Exception {
        intent.setSourceBounds(new Rect(100, 600, 196, 696));
        ActivityController<gamefodlerActivity> folder = Robolectric.buildActivity(gamefodlerActivity.class, intent).setup();
        for (int i = 0; i < 100 && folder.get().allApps == null; i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return folder;
    }

    /** Taps the folder's Add tile, ticks the app with this label in the picker, then OK or Cancel. */
    static void pick(gamefodlerActivity folder, String label, boolean confirm) {
        tap((GridView) folder.findViewById(R.id.appFolderview), "Add");
        Intent request = shadowOf(folder).getNextStartedActivityForResult().intent;
        SelectShowActivity picker = Robolectric.buildActivity(SelectShowActivity.class, request).setup().get();
        tap((GridView) picker.findViewById(R.id.selectedshow_grid), label);
        picker.findViewById(confirm ? R.id.selectshowconfirm : R.id.selectshowcancel).performClick();
        shadowOf(folder).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Clicks the grid cell whose app carries this label. */
    static void tap(GridView grid, String label) {
        ListAdapter adapter = grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (label.equals(((AppInfo) adapter.getItem(i)).getLabel())) {
                View cell = adapter.getView(i, null, grid);
                grid.performItemClick(cell, i, i);
                return;
            }
        }
        throw new AssertionError("no tile " + label);
    }
}
