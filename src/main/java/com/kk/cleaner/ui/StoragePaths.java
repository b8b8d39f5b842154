package com.kk.cleaner.ui;

import android.content.Context;

import java.io.File;

/**
 * Where storage is besides the primary one: sdCardPath, the removable card the system names in
 * SECONDARY_STORAGE (null when there is none), and the second storage volume of a context.
 */
public final class StoragePaths
{
	public static String	sdCardPath	= firstPath(System.getenv("SECONDARY_STORAGE"));

	private final Context	context;

	public StoragePaths(Context context)
	{
		this.context = context;
	}

	private static String firstPath(String paths)
	{
		return paths == null || paths.length() == 0 ? null : paths.split(":")[0];
	}

	/**
	 * The root of the second storage volume, or null when it is not mounted. Throws
	 * ArrayIndexOutOfBoundsException when the device has one volume only.
	 */
	public final File getSecondaryStorage()
	{
		File dir = context.getExternalFilesDirs(null)[1];
		if (dir == null)
		{
			return null;
		}
		String path = dir.getAbsolutePath();
		int end = path.indexOf("/Android/data");
		return new File(end > 0 ? path.substring(0, end) : path);
	}
}
