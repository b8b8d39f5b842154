/*
 * Runs the junk-clean screen. onCreate builds the helpers and the stage list and starts the scan
 * task. initListView turns the scanner's results into groups and rows, the button starts the clean
 * task, and onPause stores the bytes cleaned. Public static fields hold sizes and the current file
 * name written by the scanner and the adapter. selectedSize and cleanedSize are reset on each
 * create, while the two cache totals are reset by the scanner's clear. The group order is fixed: 0
 * app caches, 1 temp, 2 APK, 3 big, then the database apps; CleanAdapter and setGroupSize depend
 * on it.
 */
package com.kk.cleaner.dailyclean;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.cleaner.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The junk clean screen: scans storage (CacheScanTask), shows the junk by group with sizes and
 * ticks, and cleans what is ticked (CacheCleanTask). What was cleaned goes into the totalSize
 * preferences that the Home page shows.
 */
public class DailyClean extends Activity implements View.OnClickListener
{
	/**
	 * Bytes in ticked rows, recounted by CleanAdapter.notifyDataSetChanged.
	 */
	public static long			selectedSize;
	/**
	 * Summed by CacheScanner.scanSystemCache over the Android/data cache folders.
	 */
	public static long			systemCacheSize;
	/**
	 * Summed by CacheScanner.scanSystemCache over the database's folders.
	 */
	public static long			otherCacheSize;
	public static long			cleanedSize;
	/**
	 * Written by CacheScanner.walk for each entry it looks at.
	 */
	public static String		currentFileName;
	public static String		deletingFileName;
	static File					sdcardRoot;
	static int					sdcardPathLength;

	/**
	 * While true, both tick toggles and this activity's onClick do nothing.
	 */
	boolean						isCleaning;
	CleanAdapter				listAdapter;
	FileSizeUtil				fileHelper;
	CacheScanner				scanner;
	SystemCacheCleaner			systemCacheCleaner;
	String						rootPath;
	/**
	 * Bytes cleaned since the last onPause, which adds them to the stored totals and then zeroes
	 * this.
	 */
	long						totalCleanedSize;
	List<Map<String, Object>>	groupData		= new ArrayList<Map<String, Object>>();
	List<List<Map<String, Object>>>	childData	= new ArrayList<List<Map<String, Object>>>();
	/**
	 * initListView does not clear these row lists; the load methods append to them.
	 */
	List<Map<String, Object>>	tempChildren	= new ArrayList<Map<String, Object>>();
	List<Map<String, Object>>	apkChildren		= new ArrayList<Map<String, Object>>();
	List<Map<String, Object>>	bigChildren		= new ArrayList<Map<String, Object>>();
	List						removedChildren	= new ArrayList();
	List						removedGroups	= new ArrayList();
	/**
	 * Icons in group order; CleanAdapter maps group 4 and every later group onto index 0.
	 */
	int[]						groupIcons		= { R.drawable.clean_icon_system,
			R.drawable.clean_icon_temp, R.drawable.clean_icon_apk, R.drawable.clean_icon_big };
	Handler						handler;
	TextView					statusText;
	Button						cleanButton;
	View						progressLayout;
	private ExpandableListView	listView;
	private DailyCleanAdapter	stageAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_clean);
		setTitle(R.string.daily_clean_title);
		statusText = (TextView) findViewById(R.id.daily_status);
		cleanButton = (Button) findViewById(R.id.daily_clean_button);
		progressLayout = findViewById(R.id.daily_progress);
		listView = (ExpandableListView) findViewById(R.id.daily_clean_list);
		cleanButton.setOnClickListener(this);
		selectedSize = 0;
		cleanedSize = 0;
		sdcardRoot = Environment.getExternalStorageDirectory();
		// The scanner joins the database's relative paths onto this root.
		rootPath = sdcardRoot.getAbsolutePath();
		fileHelper = FileSizeUtil.getInstance();
		scanner = new CacheScanner(getApplicationContext(), fileHelper);
		// The cleaner shares the same scanner, so it empties the folders this scan listed.
		systemCacheCleaner = new SystemCacheCleaner(scanner, fileHelper);
		handler = new ProgressHandler(this);

		List<Map<String, Object>> stages = new ArrayList<Map<String, Object>>();
		// Stage names in the same order as the junk groups; each starts at size 0.
		int[] names = { R.string.stage_system_cache, R.string.stage_temp_files,
				R.string.stage_apk_files, R.string.stage_big_files };
		for (int name : names)
		{
			stages.add(groupMap(getString(name), 0));
		}
		stageAdapter = new DailyCleanAdapter(this, this, stages);
		((ListView) findViewById(R.id.daily_stage_list)).setAdapter(stageAdapter);
		new CacheScanTask(this).execute();
	}

	private Map<String, Object> groupMap(String name, long size)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		// CleanAdapter and showSelectedSize read the GroupInfo under "group".
		map.put("group", new GroupInfo(this, name, size, null));
		return map;
	}

	/** Marks the finished scan stages in the stage list. */
	final void updateScanState(boolean[] done)
	{
		// Cloned so later writes to the caller's array do not change the list before the next
		// update.
		stageAdapter.checked = done.clone();
		stageAdapter.notifyDataSetChanged();
	}

	/**
	 * Builds the junk groups from the scan. App caches, temp files and the database's app caches
	 * start ticked; APK and big files start unticked. expand opens every group.
	 */
	final void initListView(boolean expand)
	{
		groupData.clear();
		childData.clear();
		List<Map<String, Object>> systemChildren = new ArrayList<Map<String, Object>>();
		for (ApkFileInfo cache : scanner.systemCaches)
		{
			systemChildren.add(childMap("system", cache, true));
		}
		// Group 0 takes its size from the scanner's static total rather than by summing its rows.
		groupData.add(groupMap(getString(R.string.stage_system_cache), systemCacheSize));
		childData.add(systemChildren);
		groupData.add(groupMap(getString(R.string.stage_temp_files), 0));
		// Each group is added before its rows are loaded, since setGroupSize looks the group up by
		// index.
		loadTempChildren();
		childData.add(tempChildren);
		groupData.add(groupMap(getString(R.string.stage_apk_files), 0));
		loadApkChildren();
		childData.add(apkChildren);
		groupData.add(groupMap(getString(R.string.stage_big_files), 0));
		loadBigChildren();
		childData.add(bigChildren);
		// LinkedHashMap keeps the order the database names arrived in, so these groups follow 0 to
		// 3 in that order.
		for (Map.Entry<String, List<ApkFileInfo>> app : scanner.appCaches.entrySet())
		{
			long size = 0;
			List<Map<String, Object>> children = new ArrayList<Map<String, Object>>();
			for (ApkFileInfo cache : app.getValue())
			{
				children.add(childMap("otherCache", cache, true));
				size += cache.getSize();
			}
			groupData.add(groupMap(app.getKey(), size));
			childData.add(children);
		}
		boolean[] checked = new boolean[groupData.size()];
		for (int i = 0; i < checked.length; i++)
		{
			// Ticks groups 0, 1 and 4 onward: with six groups the array is true, true, false,
			// false, true, true.
			checked[i] = i < 2 || i > CleanAdapter.BIG_GROUP;
		}
		// Temp rows are made unticked and ticked here to match their ticked group.
		for (Map<String, Object> child : tempChildren)
		{
			CleanAdapter.itemOf(child).setChecked(true);
		}
		listAdapter = new CleanAdapter(this, groupData, childData, checked);
		listView.setAdapter(listAdapter);
		for (int i = 0; expand && i < groupData.size(); i++)
		{
			listView.expandGroup(i);
		}
		// Counts selectedSize and fills in the status text for the first time.
		listAdapter.notifyDataSetChanged();
	}

	final void showListView()
	{
		listView.setVisibility(View.VISIBLE);
	}

	private static Map<String, Object> childMap(String key, ApkFileInfo info, boolean checked)
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put(key, new CleanItem(info, checked));
		return map;
	}

	private static ApkFileInfo fileInfo(File file)
	{
		// A plain file has no package, no installed flag and no icon.
		return new ApkFileInfo(file.getName(), null, file.getAbsolutePath(), file.length(), false,
				null);
	}

	private void setGroupSize(int group, List<Map<String, Object>> children)
	{
		// Sums the rows' sizes and stores the result on the group's GroupInfo, so the group at
		// that index must already be in groupData.
		long size = 0;
		for (Map<String, Object> child : children)
		{
			size += CleanAdapter.itemOf(child).getSize();
		}
		((GroupInfo) groupData.get(group).get("group")).size = size;
	}

	final void loadTempChildren()
	{
		for (File file : scanner.getTempFiles())
		{
			tempChildren.add(childMap("temp", fileInfo(file), false));
		}
		setGroupSize(1, tempChildren);
	}

	final void loadApkChildren()
	{
		for (ApkFileInfo apk : scanner.getApkFiles())
		{
			apkChildren.add(childMap("apk", apk, false));
		}
		setGroupSize(2, apkChildren);
	}

	final void loadBigChildren()
	{
		for (File file : scanner.bigFiles)
		{
			bigChildren.add(childMap("big", fileInfo(file), false));
		}
		setGroupSize(CleanAdapter.BIG_GROUP, bigChildren);
	}

	final void showSelectedSize()
	{
		long total = 0;
		for (Map<String, Object> group : groupData)
		{
			// The total covers every group's size, ticked or not, and is shown beside the selected
			// amount.
			total += ((GroupInfo) group.get("group")).size;
		}
		statusText.setText(getString(R.string.selected_junk, FileSizeUtil.formatSize(selectedSize),
				FileSizeUtil.formatSize(total)));
	}

	@Override
	public void onClick(View view)
	{
		// Ignored before the scan has built the list, or while a clean runs.
		if (listAdapter == null || isCleaning)
		{
			return;
		}
		if (selectedSize == 0)
		{
			Toast.makeText(this, R.string.nothing_selected, Toast.LENGTH_SHORT).show();
			return;
		}
		// Set before the task starts, so the tick toggles ignore clicks during the clean.
		isCleaning = true;
		cleanButton.setClickable(false);
		new CacheCleanTask(this).execute();
	}

	/** Adds what this screen cleaned to the totals of the day and of all time. */
	@Override
	protected void onPause()
	{
		super.onPause();
		if (totalCleanedSize > 0)
		{
			Calendar calendar = Calendar.getInstance();
			// The day key is built from the Calendar fields joined by dashes; it is only compared
			// with the stored key.
			String today = new StringBuilder().append(calendar.get(Calendar.YEAR))
					.append('-').append(calendar.get(Calendar.MONTH))
					.append('-').append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
			SharedPreferences prefs = getSharedPreferences("totalSize", Context.MODE_PRIVATE);
			// Today's total carries on only when the stored day matches. With 3 MB stored for
			// today and 2 MB cleaned it becomes 5 MB; on a new day it restarts at 2 MB.
			// historyData keeps growing either way.
			long todayData = today.equals(prefs.getString("lastDate", null)) ? prefs.getLong(
					"todayData", 0) : 0;
			prefs.edit().putString("lastDate", today)
					.putLong("todayData", todayData + totalCleanedSize)
					.putLong("historyData", prefs.getLong("historyData", 0) + totalCleanedSize)
					.commit();
			// Zeroed so the next pause does not add the same bytes twice.
			totalCleanedSize = 0;
		}
	}
}
