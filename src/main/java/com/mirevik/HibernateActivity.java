/*
 * Lists installed apps in two sections, those with a running process and the rest, and lets the
 * user check entries and kill their background processes. reload runs on every onResume and after
 * stopping; it clears the three lists, shows the progress bar and starts a HibernateTask thread.
 * The handler's message 1 then hides the bar and refreshes the adapter. loadApps fills runningApps
 * and otherApps, then builds items as a running header, the running apps, an others header and the
 * other apps.
 */
package com.mirevik;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

public class HibernateActivity extends Activity {
	/**
	 * Static, so one flag is shared by every instance; reload sets it back to false each time it
	 * starts a load.
	 */
	public static boolean cancelled;
	PackageManager packageManager;
	List runningApps = new ArrayList();
	List otherApps = new ArrayList();
	List items = new ArrayList();
	List installedApps;
	ActivityManager activityManager;
	private ProgressBar progressBar;
	private ItemAdapter adapter;
	Handler handler;
	String runningSectionTitle;
	String othersSectionTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hibernate);
		packageManager = getPackageManager();
		activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		runningSectionTitle = getString(R.string.hibernate_running);
		othersSectionTitle = getString(R.string.hibernate_others);
		progressBar = (ProgressBar) findViewById(R.id.hibernate_progress);
		adapter = new ItemAdapter(this);
		ListView list = (ListView) findViewById(R.id.hibernate_list);
		list.setAdapter(adapter);
		list.setOnItemClickListener(adapter);
		findViewById(R.id.hibernate_stop).setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				stopChosenApps();
			}
		});
		// Message 1 from HibernateTask: the lists are built.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				if (message.what == 1) {
					progressBar.setVisibility(View.GONE);
					adapter.notifyDataSetChanged();
				}
			}
		};
	}

	protected void onResume() {
		reload();
		super.onResume();
	}

	/** Kills the background processes of the chosen apps, then lists the apps again. */
	void stopChosenApps() {
		// The info null check passes over entries without app info; each checked app's package
		// goes to killBackgroundProcesses before the list is rebuilt.
		for (AppListItem item : (List<AppListItem>) items) {
			if (item.checked && item.info != null) {
				activityManager.killBackgroundProcesses(item.info.packageName);
			}
		}
		reload();
	}

	private void reload() {
		// The lists are emptied and the adapter notified first, so the old entries disappear while
		// the new load runs.
		this.progressBar.setVisibility(View.VISIBLE);
		this.runningApps.clear();
		this.items.clear();
		this.otherApps.clear();
		adapter.notifyDataSetChanged();

		new Thread(new HibernateTask(this)).start();
		cancelled = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	// Splits the installed apps into running and not running ones and builds the list items
	static void loadApps(HibernateActivity activity) {
		activity.installedApps = activity.packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Map appInfoByPackage = new HashMap();
		List notRunningPackages = new ArrayList();
		for (ApplicationInfo info : (List<ApplicationInfo>) activity.installedApps) {
			appInfoByPackage.put(info.packageName, info);
			notRunningPackages.add(info.packageName);
		}

		List<ActivityManager.RunningAppProcessInfo> runningProcesses = activity.activityManager.getRunningAppProcesses();
		List runningPackages = new ArrayList();
		Map processesByPackage = new HashMap();
		for (ActivityManager.RunningAppProcessInfo procInfo : runningProcesses) {
			String[] packages = procInfo.pkgList;
			for (int i = 0; i < packages.length; i++) {
				try {
					// Looked up again for every package name; a NameNotFoundException skips that
					// name, and this app's own package is never counted as running.
					String ownPackage = activity.packageManager.getPackageInfo(activity.getPackageName(), 0).packageName;
					if (!packages[i].equals(ownPackage)) {
						if (!processesByPackage.containsKey(packages[i])) {
							List processes = new ArrayList();
							processes.add(procInfo);
							processesByPackage.put(packages[i], processes);
						} else {
							((List) processesByPackage.get(packages[i])).add(procInfo);
						}
						// A package found in several processes is added here once per process,
						// while remove takes out its single entry in notRunningPackages; later
						// removals find nothing.
						runningPackages.add(packages[i]);
						notRunningPackages.remove(packages[i]);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}

		// remove duplicate package names
		HashSet uniquePackages = new HashSet(runningPackages);
		runningPackages.clear();
		runningPackages.addAll(uniquePackages);

		for (String packageName : (List<String>) runningPackages) {
			ApplicationInfo info = (ApplicationInfo) appInfoByPackage.get(packageName);
			if (info != null) {
				boolean visible = isVisibleApp(info);
				List processes = (List) processesByPackage.get(packageName);
				// processes is never null here, because every name in runningPackages was put into
				// processesByPackage in the same step.
				if (visible && !processes.isEmpty()) {
					activity.runningApps.add(new AppListItem(activity, info, 0));
				}
			}
		}
		// Visible packages with no running process go into otherApps, whether or not they are
		// system apps.
		for (String packageName : (List<String>) notRunningPackages) {
			ApplicationInfo info = (ApplicationInfo) appInfoByPackage.get(packageName);
			if (info != null && isVisibleApp(info)) {
				activity.otherApps.add(new AppListItem(activity, info, 1));
			}
		}

		// Each section header gets the same 0 or 1 that is passed with its apps, so running
		// entries carry 0 and other entries carry 1.
		activity.items.add(new AppListItem(activity, activity.runningSectionTitle, 0));
		activity.items.addAll(activity.runningApps);
		activity.items.add(new AppListItem(activity, activity.othersSectionTitle, 1));
		activity.items.addAll(activity.otherApps);
	}

	/**
	 * True for non-system apps and for system apps that have been updated; a preinstalled app that
	 * was never updated has FLAG_SYSTEM set and no update flag, so it is hidden.
	 */
	static boolean isVisibleApp(ApplicationInfo info) {
		return ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
				|| ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0);
	}
}
