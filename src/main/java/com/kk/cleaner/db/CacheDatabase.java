package com.kk.cleaner.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases that ship in the app's assets (clean_cache.db). A database is copied out of
 * the assets when its flag in this class's preferences is false, as the Home page sets it after an
 * update, or when the copy is missing.
 */
public class CacheDatabase
{
	private static CacheDatabase				instance;
	private static Context						appContext;
	private final Map<String, SQLiteDatabase>	databases	= new HashMap<String, SQLiteDatabase>();

	private CacheDatabase()
	{
	}

	public static void init(Context context)
	{
		if (appContext == null)
		{
			appContext = context.getApplicationContext();
		}
	}

	public static CacheDatabase getInstance()
	{
		if (instance == null)
		{
			instance = new CacheDatabase();
		}
		return instance;
	}

	public final synchronized SQLiteDatabase openDatabase(String name)
	{
		SharedPreferences prefs = appContext.getSharedPreferences(CacheDatabase.class.toString(),
				Context.MODE_PRIVATE);
		File file = appContext.getDatabasePath(name);
		SQLiteDatabase database = databases.get(name);
		if (!prefs.getBoolean(name, false) || !file.exists())
		{
			if (database != null)
			{
				database.close();
				database = null;
			}
			copyAsset(name, file);
			prefs.edit().putBoolean(name, true).commit();
		}
		if (database == null || !database.isOpen())
		{
			database = SQLiteDatabase.openDatabase(file.getPath(), null,
					SQLiteDatabase.OPEN_READONLY);
			databases.put(name, database);
		}
		return database;
	}

	private static void copyAsset(String name, File file)
	{
		file.getParentFile().mkdirs();
		try
		{
			InputStream in = appContext.getAssets().open(name);
			OutputStream out = new FileOutputStream(file);
			try
			{
				byte[] buffer = new byte[8192];
				for (int n; (n = in.read(buffer)) > 0;)
				{
					out.write(buffer, 0, n);
				}
			}
			finally
			{
				in.close();
				out.close();
			}
		}
		catch (IOException e)
		{
			throw new IllegalStateException("cannot copy " + name, e);
		}
	}
}
