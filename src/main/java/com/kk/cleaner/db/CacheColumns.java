/*
 * Column names queried from the cache_path table, including the BaseColumns _id.
 */
package com.kk.cleaner.db;

import android.provider.BaseColumns;

public final class CacheColumns implements BaseColumns
{

	static final String[]	PROJECTION	= { _ID, "cn_name",
			"en_name", "pkg", "filepath" };

}
