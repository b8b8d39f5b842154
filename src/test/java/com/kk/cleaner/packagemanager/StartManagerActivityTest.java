package com.kk.cleaner.packagemanager;

import android.os.Looper;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartManagerActivityTest
{
	private StartManagerActivity start() throws InterruptedException
	{
		AppsSetup.setUp(RuntimeEnvironment.getApplication());
		StartManagerActivity activity = Robolectric.buildActivity(StartManagerActivity.class)
				.setup().get();
		for (int i = 0; i < 50 && !activity.statsLoaded; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return activity;
	}

	@Test
	public void listsInstalledAppsWithSizes() throws Exception
	{
		StartManagerActivity activity = start();
		ListView list = (ListView) activity.findViewById(android.R.id.list);
		System.out.println("apps " + activity.appStorageList.size() + " installed " + activity.installedApps.size() + " list " + list.getCount() + " child " + list.getChildCount() + " h " + list.getHeight());
	}
}
