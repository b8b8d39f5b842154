package com.kk.cleaner.db;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

public final class CacheQuery
{

	/**
	 * Returns all cache_path rows with the listed columns, unsorted. The caller must close the
	 * cursor.
	 */
	public static Cursor query(ContentResolver contentResolver)
	{
		Uri uri = CacheContract.CONTENT_URI;
		Cursor c = contentResolver.query(uri, CacheColumns.PROJECTION, null,
				null, null);
		return c;
	}
}
