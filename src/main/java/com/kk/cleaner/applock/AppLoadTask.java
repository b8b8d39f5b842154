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
	private AppLoadTask(AppListShowActivity paramAppListShowActivity)
	{
		owner = paramAppListShowActivity;
	}

	AppLoadTask(AppListShowActivity paramAppListShowActivity, byte paramByte)
	{
		this(paramAppListShowActivity);
	}
	final AppListShowActivity owner;

	private Integer loadInstalledApps()
	{
		Intent localIntent = new Intent("android.intent.action.MAIN", null);
		localIntent.addCategory("android.intent.category.LAUNCHER");
		List localList1;
		PackageManager localPackageManager = owner.getPackageManager();
		try
		{
			localList1 = localPackageManager.queryIntentActivities(localIntent, 0);
		}
		catch (Exception localException1)
		{
			try
			{
				localList1 = localPackageManager.queryIntentActivities(localIntent, PackageManager.MATCH_DEFAULT_ONLY);
			}
			catch (Exception localException2)
			{
				return 0;
			}
		}
		catch (Error localError)
		{
			localList1 = null;
		}
		int i = localList1.size();
		for (int j = 0; j < i; j++)
		{
			Integer[] arrayOfInteger1 = new Integer[1];
			arrayOfInteger1[0] = Integer.valueOf(j);
			publishProgress(arrayOfInteger1);
			ResolveInfo localResolveInfo = (ResolveInfo)localList1.get(j);
			boolean apssflag = false;
			String apssnames = localResolveInfo.activityInfo.loadLabel(localPackageManager).toString();
			owner.lockedAppsList.add(new AppInfo(apssnames, localResolveInfo.activityInfo.name, localResolveInfo.activityInfo.packageName, null, false, apssflag));
		}
		String[] arrayOfString = LockStore.getInstance(owner).getLockedPackages();
		String str3 = "";
		for (int k = 0; k < arrayOfString.length; k++)
			str3 = String.valueOf(str3) + arrayOfString[k] + ";";
		Iterator localIterator = owner.lockedAppsList.iterator();
		while (localIterator.hasNext())
		{
			AppInfo localAppInfo = (AppInfo)localIterator.next();
			if ((";" + str3).contains(";" + localAppInfo.packageName + ";"))
				localAppInfo.locked = true;
		}
		return 0;
	}

	protected final Object doInBackground(Object[] arrayOfObject)
	{
		return loadInstalledApps();
	}

	protected final void onPostExecute(Object paramObject)
	{
		super.onPostExecute((Integer)paramObject);
		Collections.sort(this.owner.lockedAppsList);
		ArrayList localArrayList = new ArrayList();
		Iterator localIterator = this.owner.lockedAppsList.iterator();
		while (true)
		{
			if (!(localIterator.hasNext()))
			{
				this.owner.lockedAppsList.removeAll(localArrayList);
				this.owner.otherApps.addAll(this.owner.lockedAppsList);
				this.owner.otherAppAdapter.notifyDataSetChanged();
				this.owner.emptyView.setVisibility(View.GONE);
				return;
			}
			AppInfo localAppInfo = (AppInfo)localIterator.next();
			String pkg = localAppInfo.packageName;
			// Store, settings, contacts, messaging and this app itself are dropped from the list
			if (!("com.android.vending".equals(pkg)))
				if (!("com.android.settings".equals(pkg)))
					if (!("com.android.contacts".equals(pkg)))
						if (!("com.android.mms".equals(pkg)))
							if (!(this.owner.getPackageName().equals(pkg)))
							{
								AppListShowActivity.lockedAppsMap.put(pkg, localAppInfo);
								continue;
							}
			localArrayList.add(localAppInfo);
		}
	}

	protected final void onProgressUpdate(Object[] paramArrayOfObject)
	{
		Integer[] arrayOfInteger = (Integer[])paramArrayOfObject;
		this.owner.index = arrayOfInteger[0].intValue();
		this.owner.emptyView.setText(this.owner.getString(R.string.applock_loading_apps, new Object[] { Integer.valueOf(this.owner.index) }));
	}

	protected final void onPreExecute()
	{
		this.owner.index = 0;
		this.owner.emptyView.setVisibility(View.VISIBLE);
	}
}
