/*
 * Robolectric tests for the content provider that serves cache-path rows copied from the database
 * shipped with the app, read both through CacheQuery and by a direct row URI. The second test
 * clears the preference flag kept for "clean_cache.db" and empties the database file, then checks
 * that the next query copies the database again.
 */
package com.kk.cleaner.db;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CleanProviderTest
{
	private final Context	context	= RuntimeEnvironment.getApplication();

	@Test
	public void answersTheCachePathsFromTheShippedDatabase()
	{
		Cursor all = CacheQuery.query(context.getContentResolver());
		assertTrue(all.getCount() > 5);
		assertEquals(5, all.getColumnCount());
		all.close();

		// Appending a row id asks for that single row; the asserts show column 3 holds a package
		// name and column 4 a path under storage.
		Cursor one = context.getContentResolver().query(
				Uri.parse("content://function.clean/cache_path/3"), CacheColumns.PROJECTION, null,
				null, null);
		assertEquals(1, one.getCount());
		one.moveToFirst();
		assertEquals("com.tencent.mm", one.getString(3));
		assertEquals("/tencent/MicroMsg/sns", one.getString(4));
		one.close();
	}

	@Test
	public void versionResetCopiesTheDatabaseAgain() throws Exception
	{
		// The first query makes sure the database copy and its flag exist before they are spoiled.
		CacheQuery.query(context.getContentResolver()).close();
		// As the Home page does after an update; the old copy is spoiled to show it is replaced.
		context.getSharedPreferences(CacheDatabase.class.toString(), Context.MODE_PRIVATE).edit()
				.putBoolean("clean_cache.db", false).commit();
		// Truncates the copied database to zero bytes, so rows from the next query can only come
		// from a fresh copy.
		new FileOutputStream(context.getDatabasePath("clean_cache.db")).close();
		Cursor all = CacheQuery.query(context.getContentResolver());
		assertTrue(all.getCount() > 5);
		all.close();
	}
}
