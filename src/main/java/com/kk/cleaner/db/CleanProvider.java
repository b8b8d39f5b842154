/*
 * A content provider that serves only reads of the cache_path table. query maps the URI to that
 * table, either whole or limited to one _id, then attaches the change-notification URI to the
 * result. delete and update always report 0 rows, and insert and getType return null.
 */
package com.kk.cleaner.db;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class CleanProvider extends ContentProvider
{
	private static final UriMatcher	URI_MATCHER;
	private CacheDbHelper			dbHelper;

	static
	{
		// NO_MATCH is returned for URIs that match neither pattern.
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		// Code 1 matches the whole table, and code 2 matches one row whose numeric id is the last
		// path segment.
		URI_MATCHER.addURI("function.clean", "cache_path", 1);
		URI_MATCHER.addURI("function.clean", "cache_path/#", 2);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		return null;
	}

	@Override
	public boolean onCreate()
	{
		dbHelper = new CacheDbHelper(getContext());//创建一个SQLiteOpenHelper子类实例
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder)
	{
		int code = URI_MATCHER.match(uri);
		SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
		switch (code)
		{
		case 1:
			builder.setTables("cache_path");
			break;
		case 2:
			builder.setTables("cache_path");
			builder.appendWhere("_id=");
			// For cache_path/5, path segment 1 is "5", which gives the filter _id=5.
			builder.appendWhere(uri.getPathSegments().get(1));
		default:
		}
		CacheDatabase.init(getContext());
		// Queries go through CacheDatabase, not dbHelper.
		SQLiteDatabase db = CacheDatabase.getInstance().openDatabase("clean_cache.db");
		Cursor cursor = builder.query(db, projection, selection, selectionArgs,
				null, null, sortOrder);
		if (cursor != null)
		{
			// Registers the cursor so that a change notified on this URI reaches it.
			cursor.setNotificationUri(getContext().getContentResolver(), uri);
		}
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}
}
