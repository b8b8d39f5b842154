/*
 * Tests the memory boost screen against the six processes from RunningAppsSetup. Setup swaps
 * RootShell's static shell for a Process whose output goes to a buffer, so the boost's root
 * commands can be read and no real su runs. startLoaded waits for the background load, and rows
 * prints the list as text to compare; each test then ticks or unticks rows, presses clean, and
 * checks the rows, the processes left, the free memory, toasts and root commands.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoryBoostTest {
    /**
     * Holds every byte written to the root shell. An empty string means the boost issued no root
     * command.
     */
    private ByteArrayOutputStream rootCommands;

    @Before
    public void setUp() throws Exception {
        RunningAppsSetup.setUp(RuntimeEnvironment.getApplication());
        // su is the device's: the boost's root shell writes here.
        rootCommands = new ByteArrayOutputStream();
        // The field is static, so set takes null as its target. The stub returns null streams and
        // exit code 0, and only the output stream is used by the assertions.
        Field shell = RootShell.class.getDeclaredField("shell");
        shell.setAccessible(true);
        shell.set(null, new Process() {
            public OutputStream getOutputStream() { return rootCommands; }
            public InputStream getInputStream() { return null; }
            public InputStream getErrorStream() { return null; }
            public int waitFor() { return 0; }
            public int exitValue() { return 0; }
            public void destroy() { }
        });
    }

    /**
     * Idles and polls for up to ten seconds until loading ends and the adapter exists. It returns
     * the activity either way, so a load that never finishes shows up as a failed assertion in the
     * caller.
     */
    static MemoryActivity startLoaded() throws InterruptedException {
        MemoryActivity activity = Robolectric.buildActivity(MemoryActivity.class).setup().get();
        long end = System.currentTimeMillis() + 10000;
        while ((activity.loading || activity.adapter == null) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return activity;
    }

    /**
     * Formats each row as label, status, then " ticked" if selected, for example "Video 220.00MB
     * ticked".
     */
    static List<String> rows(MemoryActivity activity) {
        List<String> rows = new ArrayList<>();
        for (Object item : activity.items) {
            AppMemoryItem app = (AppMemoryItem) item;
            rows.add(app.getLabel() + " " + app.status + (app.isSelected() ? " ticked" : ""));
        }
        return rows;
    }

    /**
     * Reads the process names from the shadowed ActivityManager, whose killBackgroundProcesses
     * removes a package's processes.
     */
    private static List<String> runningProcesses() {
        List<String> names = new ArrayList<>();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            names.add(process.processName);
        }
        return names;
    }

    @Test
    public void boostStopsTheTickedAppsAndShowsTheFreedMemory() throws Exception {
        MemoryActivity activity = startLoaded();
        // User apps by memory (Maps sums its two processes); Notes is whitelisted, Settings a system app.
        assertEquals("[Video 220.00MB ticked, Maps 160.00MB ticked, Chat 80.00MB ticked]", rows(activity).toString());
        // 812MB is the available memory that RunningAppsSetup sets.
        assertEquals("Free memory: 812MB", ((TextView) activity.findViewById(com.kk.cleaner.R.id.Avail_memory)).getText().toString());

        // With force-stop off, the boost must send nothing through the root shell, as the last
        // assertion checks.
        activity.forceStopEnabled = false;
        // Rows start ticked, and clicking row 2 unticks Chat, so only Video and Maps are boosted.
        activity.processList.performItemClick(null, 2, 0);
        activity.cleanButton.performClick();

        assertEquals("[Chat 80.00MB]", rows(activity).toString());
        assertEquals(1, activity.processList.getAdapter().getCount());
        // Both Maps processes, including :remote, end along with Video. The whitelisted Notes and
        // the system app Settings keep running.
        assertEquals("[com.example.chat, com.example.notes, com.example.settings]", runningProcesses().toString());
        // 812 + 220 + 90 + 70 = 1192MB free, and the toast reports 220 + 160 = 380MB freed.
        assertEquals("Free memory: 1192MB", ((TextView) activity.findViewById(com.kk.cleaner.R.id.Avail_memory)).getText().toString());
        assertEquals("Memory freed: 380MB", ShadowToast.getTextOfLatestToast());
        assertEquals("", rootCommands.toString());
    }

    @Test
    public void anAppWithAStyledLabelIsListed() throws Exception {
        SpannableString label = new SpannableString("Video");
        label.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, 0);
        // The span goes on the installed package's own ApplicationInfo, and the row must still
        // print the plain "Video".
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.example.video").applicationInfo.nonLocalizedLabel = label;
        assertEquals("[Video 220.00MB ticked, Maps 160.00MB ticked, Chat 80.00MB ticked]", rows(startLoaded()).toString());
    }

    @Test
    public void onARootedDeviceTheBoostForceStopsThroughTheRootShell() throws Exception {
        MemoryActivity activity = startLoaded();
        activity.forceStopEnabled = true;
        // Unticks Maps and Chat, leaving only Video for the boost.
        activity.processList.performItemClick(null, 1, 0);
        activity.processList.performItemClick(null, 2, 0);
        activity.cleanButton.performClick();

        // One line per stopped package, with the package name in single quotes and a space before
        // the newline.
        assertEquals("am force-stop 'com.example.video' \n", rootCommands.toString());
        assertEquals("[Maps 160.00MB, Chat 80.00MB]", rows(activity).toString());
        assertTrue(!runningProcesses().contains("com.example.video"));
    }

    @Test
    public void boostWhileLoadingOrWithNothingTickedOnlyToasts() throws Exception {
        MemoryActivity activity = startLoaded();
        // Forcing the flag on reaches the still-loading branch without a real load in progress.
        activity.loading = true;
        activity.cleanButton.performClick();
        assertEquals("Please wait, the running apps are still loading", ShadowToast.getTextOfLatestToast());

        activity.loading = false;
        // Clicking each of the three ticked rows unticks them all.
        for (int row = 0; row < 3; row++) {
            activity.processList.performItemClick(null, row, 0);
        }
        activity.cleanButton.performClick();
        assertEquals("Please select at least one item", ShadowToast.getTextOfLatestToast());
        // Nothing was removed: three rows remain and all six processes are still running.
        assertEquals(3, activity.items.size());
        assertEquals(6, runningProcesses().size());
    }
}
