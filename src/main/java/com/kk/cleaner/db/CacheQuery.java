/*
 * Queries the cache path provider for every row, with fixed columns and no filter or sort order.
 */
package com.kk.cleaner.db;

import android.content.ContentResolver;
import android.database.Cursor;

public final class CacheQuery
{

	public static Cursor query(ContentResolver contentResolver)
	{
		return contentResolver.query(CacheContract.CONTENT_URI, CacheColumns.PROJECTION, null,
				null, null);
	}
}
