/*
 * Content URI of the cache path table, under the authority function.clean.
 */
package com.kk.cleaner.db;

import android.net.Uri;

public interface CacheContract
{
	public static final Uri		CONTENT_URI		= Uri.parse("content://function.clean/cache_path");

}
