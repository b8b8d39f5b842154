/*
 * Measures and deletes files on disk and turns byte counts into short size labels. computeSize
 * walks folders recursively. deleteFile wraps deleteRecursively and measures before and after, so
 * DailyClean.cleanedSize grows only by what was really removed. deleteRecursively publishes the
 * name of each item it is about to delete in DailyClean.deletingFileName.
 */
package com.kk.cleaner.dailyclean;

import java.io.File;
import java.text.DecimalFormat;

public final class FileSizeUtil 
{
	private static FileSizeUtil util;

	public static FileSizeUtil getInstance()
	{
		if (util == null)
		{
			util = new FileSizeUtil();
		}
		return util;
	}
	/**
	 * 递归 计算 某个文件夹的大小
	 */
	public final long computeSize(File file)
	{
		long size = 0;
		File[] children = file.listFiles();
		// listFiles returns null for a plain file or an unreadable folder; a plain file counts its
		// own length, anything else counts 0.
		if (children == null)
		{
			return file.isFile() ? file.length() : 0;
		}
		for (int i = 0; i < children.length; ++i)
		{
			if (children[i].isDirectory())
			{
				// 递归计算文件夹的大小
				size += computeSize(children[i]);
			}
			else 
			{
				size += children[i].length();
			}
		}

		return size;
	}
	/**
	 * 转换文件大小
	 */
	public static String formatSize(long size)
	{
		String unit = "B";
		DecimalFormat df = new DecimalFormat("#.0");
		// Zero is handled separately because the "#.0" pattern has no required integer digit and
		// would print ".0". Example: 1536 bytes gives 1536/1024 = 1.5, printed as "1.5K".
		if(size == 0)
		{
			return "0B";
		}
		else if(size < 1024L)
		{
			return df.format((double)size) + unit;
		}
		else if(size < 1048576L)
		{
			return df.format((double)size / 1024) + "K";
		}
		else if(size < 1073741824L)
		{
			return df.format((double)size / 1024 /1024) + "M";
		}
		else 
		{
			return df.format((double)size / 1024 /1024 /1024) + "G";
		}
	}

	/** The junk clean's formatter. */
	public final String format(long size)
	{
		return formatSize(size);
	}

	/**
	 * Deletes a file or folder and adds what went to DailyClean.cleanedSize.
	 */
	public final void deleteFile(File file)
	{
		long before = file.isDirectory() ? computeSize(file) : file.length();
		deleteRecursively(file);
		// A path that no longer exists counts 0, and anything left behind is measured again, so a
		// partial delete adds only the bytes that actually went.
		long after = !file.exists() ? 0 : file.isDirectory() ? computeSize(file) : file.length();
		DailyClean.cleanedSize += before - after;
	}

	public final void deleteRecursively(File file)
	{
		if (file.isFile())
		{
			DailyClean.deletingFileName = file.getName();
			file.delete();
			
		}
		else if (file.isDirectory())
		{
			File[] childs = file.listFiles();
			if (childs == null || childs.length == 0) 
			{
				//空文件夹直接删除
				DailyClean.deletingFileName = file.getName();
				file.delete();
				return;
			}
			for (int i = 0; i < childs.length; i++)
			{
				// Children go first, because File.delete removes a folder only once it is empty.
				deleteRecursively(childs[i]);
			}

			file.delete();
		}
	}
}
