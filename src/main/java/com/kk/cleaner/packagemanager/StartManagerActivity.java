/*
 * onCreate sets up the two pages and starts InstalledAppsLoader on its own thread.
 * loadPackageStats then requests each app's sizes, and a StatsObserver receives each answer.
 * refreshAppList sorts appStorageList with the current comparator and passes it to the installed
 * page. The sort menu swaps the comparator and sortMode, and re-sorts at once only when
 * statsLoaded is true. startHandler and handler are static and point to the same object, so other
 * classes reach the current activity's handler through them; each onCreate replaces them.
 */
package com.kk.cleaner.packagemanager;

import android.app.ActionBar;
import android.app.FragmentTransaction;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.kk.cleaner.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * The app manager: a page of installed apps with their sizes (sorted from the menu, uninstalled
 * when ticked) and a page of app picks, as action-bar tabs over a pager.
 */
public class StartManagerActivity extends FragmentActivity implements ActionBar.TabListener
{
	/** What the rows' second line shows: 1 sizes, 2 install date, 3 data share. */
	public static int				sortMode	= 2;
	public static StartManagerHandler	startHandler;
	public static Handler			handler;

	PackageManager					packageManager;
	List<ApplicationInfo>			installedApps	= new ArrayList<ApplicationInfo>();
	ArrayList						appStorageList	= new ArrayList();
	Lock							statsLock		= new ReentrantLock();
	int								statsCount;
	boolean							statsLoaded;
	MenuItem						sortByNameItem;
	MenuItem						sortByCodeSizeItem;
	MenuItem						sortByDataSizeItem;
	ActionBar						actionBar;
	InstalledAppsFragment			appListPage;
	private Comparator				comparator;
	private ViewPager				pager;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_manager);
		setTitle(R.string.app_manager_title);
		packageManager = getPackageManager();
		startHandler = new StartManagerHandler(this);
		handler = startHandler;
		comparator = new NameComparator(this);
		// sortMode is static and survives earlier instances, so it is reset here to match the name
		// comparator chosen above.
		sortMode = 2;
		appListPage = new InstalledAppsFragment();
		ArrayList fragments = new ArrayList();
		// The fragments are added in the same order as the tabs below (installed at 0, picks at
		// 1), so a tab position is also a page index.
		fragments.add(appListPage);
		fragments.add(new PicksFragment());
		pager = (ViewPager) findViewById(R.id.start_manager_pager);
		pager.setAdapter(new StartManagerPagerAdapter(this, getSupportFragmentManager(), fragments));
		pager.setOnPageChangeListener(new StartManagerPageListener(this));
		actionBar = getActionBar();
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_installed).setTabListener(this));
		actionBar.addTab(actionBar.newTab().setText(R.string.tab_picks).setTabListener(this));
		// The installed apps are loaded off the UI thread.
		new Thread(new InstalledAppsLoader(this)).start();
	}

	/** Asks the package manager for each app's sizes; StatsObserver collects the answers. */
	final void loadPackageStats(List apps)
	{
		// With an empty list the loop below requests nothing, so message 1 is sent directly
		// instead.
		if (apps.isEmpty())
		{
			handler.sendEmptyMessage(1);
		}
		for (Object app : apps)
		{
			String packageName = ((ApplicationInfo) app).packageName;
			StatsObserver observer = new StatsObserver(this);
			try
			{
				packageManager.getPackageSizeInfo(packageName, observer);
			}
			catch (RuntimeException e)
			{
				// If the request throws, the observer at once gets empty stats marked
				// unsuccessful, so that app still gets an answer.
				observer.onGetStatsCompleted(new PackageStats(packageName), false);
			}
		}
	}

	/** Sorts the apps by the chosen order and hands them to the installed page. */
	final void refreshAppList()
	{
		// The list is sorted in place, so the page is handed the same list object in the new
		// order.
		Collections.sort(appStorageList, comparator);
		appListPage.setApps(appStorageList, true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.app_manager_sort, menu);
		sortByNameItem = menu.findItem(R.id.sort_by_name);
		sortByCodeSizeItem = menu.findItem(R.id.sort_by_code_size);
		sortByDataSizeItem = menu.findItem(R.id.sort_by_data_size);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.sort_by_name)
		{
			comparator = new NameComparator(this);
			sortMode = 2;
		}
		else if (id == R.id.sort_by_code_size)
		{
			// Both size orders use mode 1, so the rows' second line shows sizes.
			comparator = new CodeSizeComparator(this);
			sortMode = 1;
		}
		else if (id == R.id.sort_by_data_size)
		{
			comparator = new DataSizeComparator(this);
			sortMode = 1;
		}
		else
		{
			return super.onOptionsItemSelected(item);
		}
		// Before the stats load, only the comparator and mode change; refreshAppList uses them
		// whenever it next runs.
		if (statsLoaded)
		{
			refreshAppList();
			appListPage.update();
		}
		return true;
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
		// The tab position is used directly as the pager index.
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction transaction)
	{
	}
}
