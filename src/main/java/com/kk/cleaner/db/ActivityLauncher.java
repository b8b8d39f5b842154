package com.kk.cleaner.db;

/**
 * The provider's name for CacheDatabase: its init, getInstance and openDatabase are
 * CacheDatabase's.
 */
final class ActivityLauncher extends CacheDatabase
{
	private ActivityLauncher()
	{
	}
}
