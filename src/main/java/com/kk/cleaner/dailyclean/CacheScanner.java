/*
 * Measures junk on external storage and keeps the results in lists that DailyClean reads to build
 * its groups. scanSystemCache sizes each Android/data package's cache folder and each folder named
 * by the database. It adds those sizes to the shared DailyClean totals and remembers every folder
 * it counted. The later file scans share one recursive walk that passes those folders over, so no
 * bytes are listed twice. clear resets a result list by code, while temp files are deleted by
 * index and dropped from the list later.
 */
package com.kk.cleaner.dailyclean;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;

import com.kk.cleaner.db.CacheQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Finds the junk on storage: app caches (each app's Android/data/&lt;pkg&gt;/cache folder, and the
 * folders the cache-path database names), temporary files, APK files and big files.
 */
final class CacheScanner
{
	/** clear(int) codes: app caches, big files (deleted on disk), APK list. */
	static final int		CLEAR_SYSTEM_CACHE	= 1;
	static final int		CLEAR_BIG_FILES		= 4;
	static final int		CLEAR_APK_FILES		= 5;
	/**
	 * 10 * 1024 * 1024 = 10,485,760 bytes; a file of exactly that length already counts as big.
	 */
	static final long		BIG_FILE_SIZE		= 10L * 1024 * 1024;
	/**
	 * walk lists the root at depth 0 and stops on reaching depth 11, so files up to ten folders
	 * below the root are seen.
	 */
	private static final int	MAX_DEPTH		= 10;
	private static final String[]	TEMP_SUFFIXES	= { ".tmp", ".temp", ".log" };

	private final Context		context;
	private final FileSizeUtil	fileHelper;
	/**
	 * Filled by scanSystemCache, read by DailyClean for group 0 and emptied by SystemCacheCleaner.
	 */
	final List<ApkFileInfo>		systemCaches	= new ArrayList<ApkFileInfo>();
	/** Cache folders from the cache-path database, by app name. Paths are relative to rootPath. */
	final Map<String, List<ApkFileInfo>>	appCaches	= new LinkedHashMap<String, List<ApkFileInfo>>();
	final List<File>			tempFiles		= new ArrayList<File>();
	private final List<ApkFileInfo>	apkFiles		= new ArrayList<ApkFileInfo>();
	/**
	 * Filled only by a walk that is given neither list, that is by scanBigFiles.
	 */
	List<File>					bigFiles		= new ArrayList<File>();
	/** The folders the cache scan counted; the file scans pass them over. */
	private final Set<File>		cacheFolders	= new HashSet<File>();

	CacheScanner(Context context, FileSizeUtil fileHelper)
	{
		this.context = context;
		this.fileHelper = fileHelper;
	}

	/**
	 * Acts only on codes 1, 4 and 5; any other code leaves every list as it is. Only
	 * CLEAR_BIG_FILES touches the disk. The system-cache code also zeroes both static size totals
	 * and the skip set, so a new scan starts from zero.
	 */
	final void clear(int code)
	{
		if (code == CLEAR_SYSTEM_CACHE)
		{
			systemCaches.clear();
			appCaches.clear();
			DailyClean.systemCacheSize = 0;
			DailyClean.otherCacheSize = 0;
			cacheFolders.clear();
		}
		else if (code == CLEAR_BIG_FILES)
		{
			for (File file : bigFiles)
			{
				fileHelper.deleteFile(file);
			}
			bigFiles.clear();
		}
		else if (code == CLEAR_APK_FILES)
		{
			apkFiles.clear();
		}
	}

	/** Deletes temp file index; the entry stays until getTempFiles so that row indexes hold. */
	final void deleteTempFile(int index)
	{
		fileHelper.deleteFile(tempFiles.get(index));
	}

	final void clearTempFiles()
	{
		// Nothing leaves the list until the final clear, so every index stays valid while the
		// files are deleted.
		for (int i = 0; i < tempFiles.size(); i++)
		{
			deleteTempFile(i);
		}
		tempFiles.clear();
	}

	final List<File> getTempFiles()
	{
		// Drops entries whose file is gone: with three files listed and index 1 deleted, the list
		// keeps three entries until this call leaves two.
		for (Iterator<File> it = tempFiles.iterator(); it.hasNext();)
		{
			if (!it.next().exists())
			{
				it.remove();
			}
		}
		return tempFiles;
	}

	final List<ApkFileInfo> getApkFiles()
	{
		return apkFiles;
	}

	final void scanSystemCache(String rootPath)
	{
		// listFiles returns null when the folder is missing or cannot be read, and then only the
		// database folders are scanned.
		File[] dataDirs = new File(rootPath, "Android/data").listFiles();
		if (dataDirs != null)
		{
			for (File dir : dataDirs)
			{
				File cache = new File(dir, "cache");
				// A missing cache folder is neither a folder nor a file, so its size is 0 and the
				// app is left out.
				long size = sizeOf(cache);
				if (size > 0)
				{
					String pkg = dir.getName();
					systemCaches.add(new ApkFileInfo(appLabel(pkg), pkg, cache.getAbsolutePath(),
							size, true, appIcon(pkg)));
					DailyClean.systemCacheSize += size;
					// Remembered so that walk passes this folder over.
					cacheFolders.add(cache);
				}
			}
		}
		// A null cursor ends the scan after the Android/data pass and leaves appCaches empty.
		Cursor cursor = CacheQuery.query(context.getContentResolver());
		if (cursor == null)
		{
			return;
		}
		// With a Chinese default locale the group name comes from column 1, otherwise from column
		// 2; rows with the same name share one group.
		boolean chinese = Locale.getDefault().getLanguage().equals("zh");
		try
		{
			while (cursor.moveToNext())
			{
				String path = cursor.getString(4);
				// The path is joined to rootPath as plain text, so it has to begin with a
				// separator to name a folder inside the root.
				File folder = new File(rootPath + path);
				long size = sizeOf(folder);
				if (size > 0)
				{
					String name = cursor.getString(chinese ? 1 : 2);
					List<ApkFileInfo> caches = appCaches.get(name);
					if (caches == null)
					{
						caches = new ArrayList<ApkFileInfo>();
						appCaches.put(name, caches);
					}
					String pkg = cursor.getString(3);
					// The relative path serves as the row's name as well as its path.
					caches.add(new ApkFileInfo(path, pkg, path, size, isInstalled(pkg), null));
					DailyClean.otherCacheSize += size;
					cacheFolders.add(folder);
				}
			}
		}
		finally
		{
			// Closed in finally, so an exception while sizing a folder still closes the cursor.
			cursor.close();
		}
	}

	final void scanTempFiles(String rootPath)
	{
		walk(new File(rootPath), 0, tempFiles, null);
	}

	final void scanApkFiles(File root)
	{
		List<File> found = new ArrayList<File>();
		walk(root, 0, null, found);
		PackageManager pm = context.getPackageManager();
		for (File file : found)
		{
			String name = file.getName();
			String pkg = null;
			Drawable icon = null;
			// Reads the package from the archive file itself. On null the row keeps the file name,
			// a null package and no icon.
			PackageInfo info = pm.getPackageArchiveInfo(file.getAbsolutePath(), 0);
			if (info != null && info.applicationInfo != null)
			{
				ApplicationInfo appInfo = info.applicationInfo;
				// Pointing both source paths at the archive lets the package manager load the
				// label and icon from this file.
				appInfo.sourceDir = file.getAbsolutePath();
				appInfo.publicSourceDir = file.getAbsolutePath();
				pkg = appInfo.packageName;
				name = pm.getApplicationLabel(appInfo).toString();
				icon = pm.getApplicationIcon(appInfo);
			}
			// A null package makes isInstalled answer false.
			apkFiles.add(new ApkFileInfo(name, pkg, file.getAbsolutePath(), file.length(),
					isInstalled(pkg), icon));
		}
	}

	final void scanBigFiles(File root)
	{
		walk(root, 0, null, null);
	}

	/**
	 * One walk serves the three file scans: temp files go to temps when it is given, APKs to apks
	 * when it is given, and with neither, files of BIG_FILE_SIZE or more to bigFiles. The cache
	 * folders the cache scan counted are passed over.
	 */
	private void walk(File dir, int depth, List<File> temps, List<File> apks)
	{
		File[] files = dir.listFiles();
		// A folder that cannot be listed, or one past MAX_DEPTH, ends this branch.
		if (files == null || depth > MAX_DEPTH)
		{
			return;
		}
		for (File file : files)
		{
			// Set for every entry, folders included, so this static field names the entry the walk
			// has reached.
			DailyClean.currentFileName = file.getName();
			// File equality compares path text, so a cache folder is passed over only when the
			// walk reaches it by the same path string the scan stored.
			if (cacheFolders.contains(file))
			{
				continue;
			}
			if (file.isDirectory())
			{
				walk(file, depth + 1, temps, apks);
				continue;
			}
			// Locale.US keeps the lowercasing the same on any device language, so ".APK" and
			// ".Log" still match.
			String name = file.getName().toLowerCase(Locale.US);
			boolean apk = name.endsWith(".apk");
			// Order matters here. A temp name is taken before the APK check. The big-file branch
			// runs only when no list is given and the name is neither an APK nor a temp file, so a
			// 20 MB APK never counts as a big file.
			if (temps != null && isTemp(name))
			{
				temps.add(file);
			}
			else if (apks != null && apk)
			{
				apks.add(file);
			}
			else if (temps == null && apks == null && !apk && !isTemp(name)
					&& file.length() >= BIG_FILE_SIZE)
			{
				bigFiles.add(file);
			}
		}
	}

	private static boolean isTemp(String name)
	{
		for (String suffix : TEMP_SUFFIXES)
		{
			if (name.endsWith(suffix))
			{
				return true;
			}
		}
		return false;
	}

	private long sizeOf(File file)
	{
		// Folders are summed by the helper; a plain file gives its own length.
		return file.isDirectory() ? fileHelper.computeSize(file) : file.length();
	}

	private boolean isInstalled(String pkg)
	{
		try
		{
			// A null package counts as not installed; an unknown one throws and also gives false.
			return pkg != null && context.getPackageManager().getPackageInfo(pkg, 0) != null;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	private String appLabel(String pkg)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			return pm.getApplicationLabel(pm.getApplicationInfo(pkg, 0)).toString();
		}
		catch (PackageManager.NameNotFoundException e)
		{
			// Falls back to the package name itself.
			return pkg;
		}
	}

	private Drawable appIcon(String pkg)
	{
		try
		{
			return context.getPackageManager().getApplicationIcon(pkg);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			return null;
		}
	}
}
