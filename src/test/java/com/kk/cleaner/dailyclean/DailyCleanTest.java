/*
 * Robolectric tests that drive the DailyClean activity over the junk JunkSetup puts on shadow
 * storage: the scan's five groups and their sizes, ticking rows, cleaning, and the cleaned totals
 * kept in the "totalSize" preferences. scanned builds and sets up the activity and then polls
 * until the list adapter exists, clean clicks the button and polls while isCleaning is set, and
 * tick clicks the checkbox on a group or child row built from the adapter. The polling in waitFor
 * sleeps and idles the main looper, so results posted back to the main thread get handled.
 */
package com.kk.cleaner.dailyclean;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.kk.cleaner.R;
import com.kk.cleaner.ui.CleanConfirmDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyCleanTest
{
	private File	root;

	@Before
	public void putJunk() throws Exception
	{
		JunkSetup.setUp(RuntimeEnvironment.getApplication());
		root = Environment.getExternalStorageDirectory();
	}

	/**
	 * Polls up to 200 times at 20 ms, about 4 s: with scan true it waits for listAdapter to be
	 * set, otherwise for isCleaning to clear. On timeout it returns quietly and the caller's
	 * assertions fail instead.
	 */
	private static void waitFor(DailyClean activity, boolean scan) throws InterruptedException
	{
		for (int i = 0; i < 200 && (scan ? activity.listAdapter == null : activity.isCleaning); i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static ActivityController<DailyClean> scanned() throws InterruptedException
	{
		ActivityController<DailyClean> controller = Robolectric.buildActivity(DailyClean.class)
				.setup();
		waitFor(controller.get(), true);
		return controller;
	}

	private static void clean(DailyClean activity) throws InterruptedException
	{
		activity.cleanButton.performClick();
		waitFor(activity, false);
	}

	private static long groupSize(DailyClean activity, int group)
	{
		// Each group map holds its GroupInfo under the key "group".
		return ((GroupInfo) activity.groupData.get(group).get("group")).size;
	}

	private static View tick(DailyClean activity, int group, int child)
	{
		// A negative child picks the group row; rows are built fresh with no recycled view, and
		// clicking the box runs whatever listener the adapter attached.
		View row = child < 0 ? activity.listAdapter.getGroupView(group, false, null, null)
				: activity.listAdapter.getChildView(group, child, false, null, null);
		CheckBox box = (CheckBox) row.findViewById(R.id.clean_item_check);
		box.performClick();
		return box;
	}

	@Test
	public void scanGroupsJunkWithSizesAndCleanAddsToTotals() throws Exception
	{
		ActivityController<DailyClean> controller = scanned();
		DailyClean activity = controller.get();
		// Sizes trace to JunkSetup: 64 KiB is the notes app cache, 28 KiB is update.log 20 plus
		// download.tmp 8, 300 KiB is game.apk, 12 MiB is holiday.mp4 and 200 KiB is the QQ photo.
		// Only groups 0, 1 and 4 start ticked, so 292 KiB is selected.
		assertEquals(5, activity.groupData.size());
		assertEquals(64 * 1024, groupSize(activity, 0));
		assertEquals(28 * 1024, groupSize(activity, 1));
		assertEquals(300 * 1024, groupSize(activity, 2));
		assertEquals(12 * 1024 * 1024, groupSize(activity, 3));
		assertEquals("QQ", ((GroupInfo) activity.groupData.get(4).get("group")).name);
		assertEquals(200 * 1024, groupSize(activity, 4));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.daily_clean_list).getVisibility());
		assertEquals((64 + 28 + 200) * 1024, DailyClean.selectedSize);

		clean(activity);
		// 292 KiB is shown as "292.0K".
		assertEquals("Cleaned: 292.0K", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(root, "Android/data/com.example.notes/cache/thumbs.bin").exists());
		// The cache folder itself stays and only its file goes, whereas the QQ diskcache folder is
		// removed whole; the unticked APK and big file survive.
		assertTrue(new File(root, "Android/data/com.example.notes/cache").isDirectory());
		assertFalse(new File(root, "logs/update.log").exists());
		assertFalse(new File(root, "tencent/MobileQQ/diskcache").exists());
		assertTrue(new File(root, "Download/game.apk").exists());
		assertTrue(new File(root, "Movies/holiday.mp4").exists());
		// The group count falls from five to four after cleaning.
		assertEquals(4, activity.groupData.size());

		// The totals are read after pause, where the activity is expected to have saved them.
		controller.pause();
		SharedPreferences totals = activity.getSharedPreferences("totalSize", Context.MODE_PRIVATE);
		assertEquals((64 + 28 + 200) * 1024, totals.getLong("historyData", 0));
		assertEquals((64 + 28 + 200) * 1024, totals.getLong("todayData", 0));
	}

	@Test
	public void totalsStartTheDayAfresh() throws Exception
	{
		SharedPreferences totals = RuntimeEnvironment.getApplication().getSharedPreferences(
				"totalSize", Context.MODE_PRIVATE);
		// A lastDate that is not today makes the old todayData of 5000 be replaced, while
		// historyData keeps its 9000 and adds the newly cleaned bytes.
		totals.edit().putString("lastDate", "199901").putLong("todayData", 5000)
				.putLong("historyData", 9000).commit();
		ActivityController<DailyClean> controller = scanned();
		clean(controller.get());
		controller.pause();
		long cleaned = (64 + 28 + 200) * 1024;
		assertEquals(cleaned, totals.getLong("todayData", 0));
		assertEquals(9000 + cleaned, totals.getLong("historyData", 0));
	}

	@Test
	public void bigFilesAreTickedOnlyThroughTheConfirmDialogs() throws Exception
	{
		DailyClean activity = scanned().get();
		// Ticking a big-file row opens a confirm dialog and leaves the box unchecked; cancelling
		// leaves group 3 unticked.
		assertFalse(((CheckBox) tick(activity, 3, 0)).isChecked());
		CleanConfirmDialog dialog = (CleanConfirmDialog) ShadowDialog.getLatestDialog();
		dialog.getNegativeButton().performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.listAdapter.checkedGroups[3]);

		// Ticking the group row and confirming checks the group and adds 12 MiB to the selection:
		// (292 + 12288) KiB.
		tick(activity, 3, -1);
		dialog = (CleanConfirmDialog) ShadowDialog.getLatestDialog();
		dialog.getPositiveButton().performClick();
		assertTrue(activity.listAdapter.checkedGroups[3]);
		assertEquals((64 + 28 + 200 + 12 * 1024) * 1024, DailyClean.selectedSize);

		// Unticking needs no dialog, but ticking again goes through the confirm dialog once more.
		tick(activity, 3, 0);
		assertFalse(activity.listAdapter.checkedGroups[3]);
		tick(activity, 3, 0);
		((CleanConfirmDialog) ShadowDialog.getLatestDialog()).getPositiveButton().performClick();
		assertTrue(activity.listAdapter.checkedGroups[3]);
		clean(activity);
		assertFalse(new File(root, "Movies/holiday.mp4").exists());
		assertEquals(0, groupSize(activity, 3));
	}

	@Test
	public void onlyTickedRowsAreCleaned() throws Exception
	{
		// An extra 4 KiB temp file gives group 1 three children; the path of child 2 is kept so
		// the test can check that it survives once unticked.
		JunkSetup.write(new File(root, "cache/b.tmp"), 4096);
		DailyClean activity = scanned().get();
		assertEquals(3, activity.childData.get(1).size());
		File kept = new File(((CleanItem) activity.listAdapter.getChild(1, 2)).getCacheInfo()
				.getPath());
		tick(activity, 1, 2);
		// Ticks game.apk, the only child of the APK group, so it is cleaned too.
		tick(activity, 2, 0);
		// Unticking one child clears the group's own tick.
		assertFalse(activity.listAdapter.checkedGroups[1]);
		clean(activity);
		assertTrue(kept.exists());
		assertEquals(1, activity.childData.get(1).size());
		// After cleaning, the group's size is just the length of the one file left.
		assertEquals(kept.length(), groupSize(activity, 1));
		assertFalse(new File(root, "Download/game.apk").exists());
		assertEquals(0, activity.childData.get(2).size());
	}
}
