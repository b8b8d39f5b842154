/*
 * Memory boost screen that shows total and available memory, lists running apps and offers a clean
 * button. onCreate stores the system ActivityManager and PackageManager in static fields that the
 * static helpers use, so it must run before them. onStart starts a WhitelistLoader thread and
 * shows the loading view. loadRunningApps groups running processes by package, splits them into
 * userApps and otherApps, and hands userApps to a LoadAppsTask thread; showProcessList then
 * installs the adapter over items and enables the clean button. refreshMemoryInfo updates both
 * memory texts and, from its second call on, reports the change in a toast.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MemoryActivity extends Activity {
    
	TextView totalMemText;
    TextView availMemText;
    Button cleanButton;
    ListView processList;
    /**
     * Rows the adapter shows, filled from userApps by LoadAppsTask.
     */
    List items = new ArrayList();
    List otherApps=new ArrayList();
    List userApps=new ArrayList();
    /**
     * Set while a load is in progress; stopLoading clears it.
     */
    boolean loading;
    private long availMem;
    /**
     * Available memory in MB at the previous refresh. It stays 0 until the first refresh, and that
     * 0 suppresses the toast.
     */
    private long lastAvailMem;
	View loadingView;
	/**
	 * Static so the static helpers can use them without an instance; both are set in onCreate.
	 */
	static ActivityManager activityManager;
	static PackageManager packageManager;
	private static boolean firstRun = true;
	/**
	 * True only when RootShell reports root access.
	 */
	boolean forceStopEnabled;
	SharedPreferences prefs;
	/**
	 * Entries matched by package name in isInWhiteList; the list starts empty in onCreate.
	 */
	List whiteList;
	List installedApps;
	AppListAdapter adapter;
	final Handler handler = new Handler();

	static void stopLoading(MemoryActivity activity) {
		activity.loading = false;
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
   		setContentView(R.layout.activity_memory);
        totalMemText=(TextView) findViewById(R.id.Total_memory);
        availMemText=(TextView) findViewById(R.id.Avail_memory);
        cleanButton=(Button) findViewById(R.id.clean);
        processList=(ListView) findViewById(R.id.processlist);
        // The listener goes first: setting it makes the button clickable again.
        cleanButton.setOnClickListener(new BoostClickListener(this));
        // The clean button stays disabled until showProcessList runs after the list has loaded.
        cleanButton.setClickable(false);
        ActionBar actionbar = getActionBar();
        actionbar.setTitle(R.string.memory_boost_action_bar_name);
        actionbar.setDisplayShowHomeEnabled(true);
        actionbar.setDisplayHomeAsUpEnabled(true);
        actionbar.setHomeButtonEnabled(true);
        
        try {
        	ViewConfiguration config = ViewConfiguration.get(this);
        	// Setting this private ViewConfiguration flag to false makes the action bar show its
        	// overflow menu even on devices with a hardware menu key. If the field is absent, the
        	// exception is caught and the menu keeps its default behaviour.
        	Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null) {
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    	loadingView = findViewById(R.id.empty);;
    	activityManager=(ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        packageManager=this.getPackageManager();
        // Needs activityManager, which is assigned just above.
        refreshMemoryInfo();
        loading=true;
        whiteList = new ArrayList();
        // The same preferences file that WhiteListActivity writes its whitelist to.
        prefs=this.getSharedPreferences("white_list", Context.MODE_PRIVATE);        
        forceStopEnabled = RootShell.isRooted();
    	super.onCreate(savedInstanceState);
    	PushAgent.getInstance(this).onAppStart();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.mainmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home)
			finish();
        else if(item.getItemId() ==R.id.create_widget) {

            MobclickAgent.onEvent(this, "click_mem_boost_create_widget");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            // The negative button carries the confirm text and starts widget creation; the
            // positive one cancels.
            builder.setTitle(this.getResources().getString(R.string.widget_dialog_title))
                    .setMessage(this.getResources().getString(R.string.widget_dialog_message))
                    .setNegativeButton(this.getResources().getString(R.string.widget_dialog_confirm), new WidgetCreateListener(this)).setPositiveButton(this.getResources()
                    .getString(R.string.widget_dialog_cancel), new CancelClickListener(this));
            builder.create().show();
        } else if(item.getItemId() ==R.id.white_list) {

            MobclickAgent.onEvent(this, "click_mem_boost_white_list");
            Intent intent = new Intent(this,WhiteListActivity.class);
            this.startActivity(intent);
        }
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the process list. Packages are grouped by the processes that list them, since one
	 * process can host several packages and one package can run in several processes. This app's
	 * own package, packages missing from the installed list and whitelisted ones are skipped. Only
	 * user apps get a memory figure and reach items (through LoadAppsTask). The rest go to otherApps.
	 */
	static void loadRunningApps(MemoryActivity activity) {
		// The installed list also holds packages uninstalled with their data kept, and it is the
		// lookup that decides whether a running package is listed.
		activity.installedApps = packageManager.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
		Map appsByPackage = new HashMap();
		for (ApplicationInfo info : (List<ApplicationInfo>) activity.installedApps) {
			appsByPackage.put(info.packageName, info);
		}
		List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
		List runningPackages = new ArrayList();
		Map processesByPackage = new HashMap();
		// Each process files itself under every package in its pkgList, so a package running in
		// two processes gets a list of both.
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			String[] pkgList = process.pkgList;
			for (int i = 0; i < pkgList.length; i++) {
				try {
					// Looked up again for every package entry; a NameNotFoundException skips only
					// that entry.
					String ownPackage = packageManager.getPackageInfo(activity.getPackageName(), 0).packageName;
					// Skip this app's own package
					if (!pkgList[i].equals(ownPackage)) {
						if (!processesByPackage.containsKey(pkgList[i])) {
							List entries = new ArrayList();
							entries.add(process);
							processesByPackage.put(pkgList[i], entries);
						} else {
							((List) processesByPackage.get(pkgList[i])).add(process);
						}
						runningPackages.add(pkgList[i]);
					}
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
			}
		}
		// Remove duplicate package names
		HashSet uniquePackages = new HashSet(runningPackages);
		runningPackages.clear();
		runningPackages.addAll(uniquePackages);
		activity.otherApps = new ArrayList();
		activity.userApps = new ArrayList();
		for (String pkg : (List<String>) runningPackages) {
			ApplicationInfo info = (ApplicationInfo) appsByPackage.get(pkg);
			if (info != null && !isInWhiteList(activity.whiteList, info)) {
				// Updated system apps count as user apps
				boolean userApp = (info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0
						|| (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
				List entries = (List) processesByPackage.get(pkg);
				// Every package in runningPackages was stored in processesByPackage with at least
				// one process, so this list is not empty here.
				if (!entries.isEmpty()) {
					if (userApp) {
						activity.userApps.add(new AppMemoryItem(info, entries, userApp));
						continue;
					}
					activity.otherApps.add(new AppMemoryItem(info, entries, userApp));
				}
			}
		}
		// LoadAppsTask measures and sorts userApps, then hands them to items, the list the adapter
		// shows, on the UI thread.
		activity.items.clear();
		// items is cleared on the calling thread before the worker starts, so the worker does not
		// see rows from an earlier load.
		new Thread(new LoadAppsTask(activity)).start();
	}

	static void showProcessList(MemoryActivity activity) {
		activity.cleanButton.setClickable(true);
		// The adapter is built over items itself, so later changes to items show once the adapter
		// is notified.
		activity.adapter = new AppListAdapter(activity.getApplicationContext(), activity.items);
		activity.processList.setAdapter(activity.adapter);
		activity.processList.setVisibility(View.VISIBLE);
		activity.loadingView.setVisibility(View.GONE);
		// Row taps are handled by ItemToggleListener instead.
		activity.processList.setClickable(false);
		activity.processList.setOnItemClickListener(new ItemToggleListener(activity));
	}
	
    private static long getTotalMemoryMb() {
    	long res = 0;
    	try {
			// The first line of /proc/meminfo has the form "MemTotal: <n> kB", so field 1 is the
			// total in kB.
			BufferedReader reader =new BufferedReader(new FileReader("/proc/meminfo"), 8 * 1024);

			String[] fields=reader.readLine().split("\\s+");
			// Converts kB to bytes in long arithmetic. Example: 2048000 kB gives 2097152000 bytes,
			// and the return divides by 1024 twice to give 2000 MB.
			res = Integer.valueOf(fields[1])*1024L;
			reader.close();		
		} 
    	catch (IOException e){
    		
    	} 
    	// Yields 0 when the file cannot be read.
    	return res/1024/1024;
    }

    final void refreshMemoryInfo() {
    	    this.totalMemText
                    .setText(String.format(this.getResources().getString(R.string.total_memory), getTotalMemoryMb()));
		    String availFormat = this.getResources().getString(R.string.avail_memory);
    	    ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // Converts bytes to MB, truncating.
            this.availMem = memoryInfo.availMem / 1048576;
            // Example: with 800 MB at the last refresh and 830 MB now, 30 > 5, so the toast
            // reports the 30 MB gained. A gain of 5 MB or less, or a drop, shows the done message
            // instead.
            if(lastAvailMem !=0){
            	if(availMem - lastAvailMem >5)
            		 Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.AddMem)+(availMem - lastAvailMem)+"MB", 1000).show();
            	else 
            		Toast.makeText(getApplicationContext(),this.getResources().getString(R.string.MemcleanDone),1000).show(); 
            }
            this.lastAvailMem = this.availMem;
            this.availMemText.setText(String.format(availFormat, lastAvailMem));
    	   
    	}
    public final void sortApps(List list) {
		// MemoryComparator decides the order, and the list is sorted in place.
		Collections.sort(list, new MemoryComparator(this));
		}
	@Override 
	protected void onStart(){
		super.onStart();
		// Reloads the whitelist on a worker thread each time the screen comes to the front.
		Thread thread = new Thread(new WhitelistLoader(this));
		thread.start();
		loading = true;
		processList.setVisibility(View.GONE);
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
	    super.onResume();
	    MobclickAgent.onPageStart("MemoryActivity");
	    MobclickAgent.onResume(this);
	}
	@Override 
	protected void onPause(){
		super.onPause();
		MobclickAgent.onPageEnd("MemoryActivity");
		MobclickAgent.onPause(this);
	}

	/**
	 * Compares package names; a null or empty whitelist matches nothing.
	 */
	static boolean isInWhiteList(List whiteList, ApplicationInfo info) {
		if (whiteList != null && whiteList.size() > 0) {
			Iterator iter = whiteList.iterator();
			while (iter.hasNext()) {
				if ((((AppEntry) iter.next()).getPackageName()).equals(info.packageName)) {
					return true;
				}
			}
		}
		return false;
	}

}
