package com.kk.cleaner.dailyclean;

import java.io.File;

/**
 * Empties every app cache folder the scan listed as the system cache; what goes is added to
 * DailyClean.cleanedSize by the file helper.
 */
final class SystemCacheCleaner
{
	private final CacheScanner	scanner;
	private final FileSizeUtil	fileHelper;

	SystemCacheCleaner(CacheScanner scanner, FileSizeUtil fileHelper)
	{
		this.scanner = scanner;
		this.fileHelper = fileHelper;
	}

	/** size is what the scan measured; with nothing measured there is nothing to clean. */
	final void clean(long size)
	{
		if (size > 0)
		{
			for (ApkFileInfo cache : scanner.systemCaches)
			{
				File[] children = new File(cache.getPath()).listFiles();
				if (children != null)
				{
					for (File child : children)
					{
						fileHelper.deleteFile(child);
					}
				}
			}
		}
		scanner.systemCaches.clear();
	}
}
