/*
 * Robolectric tests of the start manager screen. Each test seeds the installed apps through
 * AppsSetup, builds the activity and waits until its statsLoaded flag is set. It then drives the
 * list, the sort menu, the uninstall button or a package-removed broadcast. It checks the apps'
 * order, the rows' text or the delete intents started. The order is read from appListPage.apps, so
 * it does not depend on which rows are laid out.
 */
package com.kk.cleaner.packagemanager;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.AppStorageInfo;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartManagerActivityTest
{
	/**
	 * Returns a set-up screen whose app sizes have loaded; the apps are seeded into the shared
	 * application before the activity is built.
	 */
	private StartManagerActivity start() throws InterruptedException
	{
		AppsSetup.setUp(RuntimeEnvironment.getApplication());
		return loaded(Robolectric.buildActivity(StartManagerActivity.class).setup());
	}

	/**
	 * Polls the flag up to 100 times, sleeping 20 ms and then idling the main looper so posted
	 * work runs, about two seconds in all. It gives up without failing, and the test's own asserts
	 * then report a missing load.
	 */
	private static StartManagerActivity loaded(ActivityController<StartManagerActivity> controller)
			throws InterruptedException
	{
		StartManagerActivity activity = controller.get();
		for (int i = 0; i < 100 && !activity.statsLoaded; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// A last idle runs anything posted in the same pass that set the flag.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Joins the app names in page order with single spaces and no trailing space, e.g. "Camera
	 * Maps Notes".
	 */
	private static String order(StartManagerActivity activity)
	{
		StringBuilder names = new StringBuilder();
		for (Object app : activity.appListPage.apps)
		{
			names.append(((AppStorageInfo) app).getAppName()).append(' ');
		}
		return names.toString().trim();
	}

	/**
	 * Fakes a tap on the options menu item with the given id.
	 */
	private static void sortBy(StartManagerActivity activity, int item)
	{
		activity.onOptionsItemSelected(new RoboMenuItem(item));
	}

	@Test
	public void listsAppsWithSizesSortsAndUninstallsTheTickedOnes() throws Exception
	{
		StartManagerActivity activity = start();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		// Lays out the list at 480x800 so its child views exist; before a layout getChildCount()
		// is 0.
		list.layout(0, 0, 480, 800);
		assertEquals(3, list.getChildCount());
		assertEquals("Camera", ((TextView) list.getChildAt(0).findViewById(R.id.label)).getText());
		// The status line joins a date with the code and data sizes in megabytes.
		assertEquals("2023-11-14  Code 5.0M, data 30.0M", ((TextView) list.getChildAt(0)
				.findViewById(R.id.status)).getText().toString());
		// The first order matches the one the data-size sort gives back below, while the code-size
		// sort puts Maps first.
		assertEquals("Camera Maps Notes", order(activity));

		sortBy(activity, R.id.sort_by_code_size);
		assertEquals("Maps Camera Notes", order(activity));
		sortBy(activity, R.id.sort_by_data_size);
		assertEquals("Camera Maps Notes", order(activity));

		// The sorts rebuilt the list, so it is laid out again before its children are clicked.
		list.layout(0, 0, 480, 800);
		// Two ways of ticking: the row's checkbox at position 1 and a click on the whole row at
		// position 2, which after the data-size sort are Maps and Notes.
		list.getChildAt(1).findViewById(R.id.checkbox).performClick();
		list.performItemClick(list.getChildAt(2), 2, 0);
		activity.findViewById(R.id.uninstall_button).performClick();
		Set<String> asked = new HashSet<String>();
		// Drains every started activity; collecting into a set makes the check independent of the
		// order the deletes were started in.
		for (Intent uninstall; (uninstall = shadowOf(activity).getNextStartedActivity()) != null;)
		{
			assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
			asked.add(uninstall.getDataString());
		}
		assertEquals(new HashSet<String>(Arrays.asList("package:com.example.maps",
				"package:com.example.notes")), asked);
	}

	@Test
	public void aRemovedPackageLeavesTheList() throws Exception
	{
		StartManagerActivity activity = start();
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED,
				Uri.parse("package:com.example.maps")));
		// The broadcast reaches the screen's receiver only once the main looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Camera Notes", order(activity));
		// Sorting again after the removal must not bring the removed package back.
		sortBy(activity, R.id.sort_by_code_size);
		assertEquals("Camera Notes", order(activity));
	}

	/** After a recreation (a rotation) the list shown holds the apps and loses a removed package. */
	@Test
	public void theListShownAfterARecreationLosesARemovedPackage() throws Exception
	{
		AppsSetup.setUp(RuntimeEnvironment.getApplication());
		ActivityController<StartManagerActivity> controller = Robolectric.buildActivity(StartManagerActivity.class)
				.setup();
		loaded(controller);
		// recreate() hands back the controller of the new instance, whose load is awaited again
		// before the broadcast.
		StartManagerActivity activity = loaded(controller.recreate());
		activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.maps")));
		shadowOf(Looper.getMainLooper()).idle();
		// Counts through the adapter, i.e. what the recreated list actually shows.
		assertEquals(2, ((ListView) activity.findViewById(android.R.id.list)).getAdapter().getCount());
	}

	@Test
	public void uninstallWithNothingTickedOnlyToasts() throws Exception
	{
		StartManagerActivity activity = start();
		activity.findViewById(R.id.uninstall_button).performClick();
		// Nothing was started at all, not even one delete.
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertEquals(activity.getString(R.string.no_app_selected), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theListLoadsWhenAPackageHasNoSizes() throws Exception
	{
		// A package with only a name and no ApplicationInfo must not stop the load, and it does
		// not show up among the listed apps.
		PackageInfo info = new PackageInfo();
		info.packageName = "com.example.broken";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		StartManagerActivity activity = start();
		assertEquals("Camera Maps Notes", order(activity));
	}
}
