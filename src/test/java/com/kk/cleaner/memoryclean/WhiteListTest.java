/*
 * Goes through the whitelist from start to end in one test. It removes Notes on the whitelist
 * screen and adds Video through the add picker, which must not offer Notes. Pausing the screen
 * must save the list as JSON, and the boost list must then show Notes and leave out Video.
 */
package com.kk.cleaner.memoryclean;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;

import com.kk.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WhiteListTest {
    @Test
    public void whitelistedAppsLeaveTheBoostListAndTheListIsKeptAsJson() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        RunningAppsSetup.setUp(context);
        ActivityController<WhiteListActivity> whiteList = Robolectric.buildActivity(WhiteListActivity.class).setup();
        ExpandableListView groups = (ExpandableListView) whiteList.get().findViewById(R.id.listView);
        // Group 0 holds one child, the Notes entry that RunningAppsSetup stored.
        assertEquals(1, groups.getExpandableListAdapter().getChildrenCount(0));
        // The whitelist screen is paused while the picker is in front, as if the user had moved to
        // it.
        whiteList.pause();

        // Add Video from the picker, which offers every installed app but the whitelisted Notes.
        AddWhiteListActivity picker = Robolectric.buildActivity(AddWhiteListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        int video = -1;
        for (int i = 0; i < picker.apps.size(); i++) {
            String label = ((AppEntry) picker.apps.get(i)).getLabel();
            assertTrue(!label.equals("Notes"));
            // Remembers where Video sits in the picker's list, whatever order it is in.
            video = label.equals("Video") ? i : video;
        }
        View row = picker.adapter.getView(video, null, null);
        row.findViewById(R.id.action_btn).performClick();
        // After the add, the picker's empty view must stay hidden.
        assertEquals(View.GONE, picker.emptyView.getVisibility());

        // Remove Notes on the whitelist screen, then leave it: the list is saved.
        whiteList.resume();
        View notes = groups.getExpandableListAdapter().getChildView(0, 0, false, null, groups);
        // The first child of group 0 is Notes, and its button removes it from the list.
        notes.findViewById(R.id.appButton).performClick();
        whiteList.pause();
        // Pausing writes the list, now only Video, as an array of appName and appPackageName
        // objects.
        assertEquals("[{\"appName\":\"Video\",\"appPackageName\":\"com.example.video\"}]",
                context.getSharedPreferences("white_list", Context.MODE_PRIVATE).getString("whitelist", ""));

        MemoryActivity boost = MemoryBoostTest.startLoaded();
        // With the whitelist changed, Notes is listed first at 300MB, and Video no longer appears.
        assertEquals("[Notes 300.00MB ticked, Maps 160.00MB ticked, Chat 80.00MB ticked]",
                MemoryBoostTest.rows(boost).toString());
    }
}
