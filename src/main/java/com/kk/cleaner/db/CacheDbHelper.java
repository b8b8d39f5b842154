/*
 * Opens clean_cache.db at version 1. onCreate and onUpgrade are empty, so this helper never
 * creates or changes a table itself.
 */
package com.kk.cleaner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class CacheDbHelper extends SQLiteOpenHelper implements CacheContract
{
	
	public CacheDbHelper(Context context)
	{
		super(context, "clean_cache.db", null, 1);
	}
	@Override
	public final void onCreate(SQLiteDatabase db)// 数据库的创建只在第一次访问时使用到一次
	{

	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{

	}

}
