/*
 * Collects every launcher activity on a background thread, adds each as an AppInfo to the owner's
 * installedApps, and marks the ones whose package is in LockStore's locked list. Progress is
 * published per activity, so the empty view shows a loading count. Back on the UI thread, the list
 * is sorted and filtered, each kept app is recorded in installedAppsMap, the apps are copied into
 * otherApps, and that adapter is refreshed.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class AppLoadTask extends AsyncTask<Object, Object, Object>
{
	AppLoadTask(AppListShowActivity activity)
	{
		owner = activity;
	}
	final AppListShowActivity owner;

	private Integer loadInstalledApps()
	{
		Intent intent = new Intent("android.intent.action.MAIN", null);
		intent.addCategory("android.intent.category.LAUNCHER");
		List<ResolveInfo> activities;
		PackageManager packageManager = owner.getPackageManager();
		try
		{
			// If the query fails, it is retried with MATCH_DEFAULT_ONLY. If the retry also fails,
			// the task returns 0 without adding any apps, and onPostExecute still runs.
			activities = packageManager.queryIntentActivities(intent, 0);
		}
		catch (Exception e)
		{
			try
			{
				activities = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
			}
			catch (Exception e2)
			{
				return 0;
			}
		}
		catch (Error error)
		{
			activities = null;
		}
		int count = activities.size();
		for (int i = 0; i < count; i++)
		{
			// Progress is the zero-based index of the activity about to be added, so with 40
			// activities the last count shown is 39.
			Integer[] progress = new Integer[1];
			progress[0] = Integer.valueOf(i);
			publishProgress(progress);
			ResolveInfo info = activities.get(i);
			boolean flagged = false;
			String label = info.activityInfo.loadLabel(packageManager).toString();
			// Every entry starts unlocked with no subtitle; locking is applied in the pass below.
			// A package with several launcher activities gives one entry per activity.
			owner.installedApps.add(new AppInfo(label, info.activityInfo.name, info.activityInfo.packageName, null, false, flagged));
		}
		String[] lockedPackages = LockStore.getInstance(owner).getLockedPackages();
		String lockedList = "";
		// Builds "a;b;" and then matches against it with an extra leading ';', so only whole
		// package names match. For example, ";com.a;com.bb;" does not contain ";com.b;".
		for (int i = 0; i < lockedPackages.length; i++)
			lockedList = String.valueOf(lockedList) + lockedPackages[i] + ";";
		Iterator iterator = owner.installedApps.iterator();
		while (iterator.hasNext())
		{
			AppInfo app = (AppInfo)iterator.next();
			if ((";" + lockedList).contains(";" + app.packageName + ";"))
				app.locked = true;
		}
		return 0;
	}

	protected final Object doInBackground(Object[] params)
	{
		return loadInstalledApps();
	}

	protected final void onPostExecute(Object result)
	{
		super.onPostExecute((Integer)result);
		// Sorting first means otherApps keeps the locked-first, then by-label order from
		// AppInfo.compareTo.
		Collections.sort(this.owner.installedApps);
		ArrayList excluded = new ArrayList();
		Iterator iterator = this.owner.installedApps.iterator();
		while (true)
		{
			if (!(iterator.hasNext()))
			{
				// Excluded entries are collected during the loop and removed afterwards, which
				// avoids changing installedApps while it is being iterated.
				this.owner.installedApps.removeAll(excluded);
				this.owner.otherApps.addAll(this.owner.installedApps);
				this.owner.otherAppAdapter.notifyDataSetChanged();
				this.owner.emptyView.setVisibility(View.GONE);
				return;
			}
			AppInfo app = (AppInfo)iterator.next();
			String pkg = app.packageName;
			// Store, settings, contacts, messaging and this app itself are dropped from the list
			if (!("com.android.vending".equals(pkg)))
				if (!("com.android.settings".equals(pkg)))
					if (!("com.android.contacts".equals(pkg)))
						if (!("com.android.mms".equals(pkg)))
							if (!(this.owner.getPackageName().equals(pkg)))
							{
								// The map is keyed by package, so when a package has several
								// launcher activities, the later one in sorted order replaces the
								// earlier.
								AppListShowActivity.installedAppsMap.put(pkg, app);
								continue;
							}
			excluded.add(app);
		}
	}

	protected final void onProgressUpdate(Object[] values)
	{
		Integer[] progress = (Integer[])values;
		this.owner.index = progress[0].intValue();
		// The loading text shows the latest published index.
		this.owner.emptyView.setText(this.owner.getString(R.string.applock_loading_apps, new Object[] { Integer.valueOf(this.owner.index) }));
	}

	protected final void onPreExecute()
	{
		// Resets the counter and shows the empty view, so the loading text stands in for the list
		// until onPostExecute hides it.
		this.owner.index = 0;
		this.owner.emptyView.setVisibility(View.VISIBLE);
	}
}
