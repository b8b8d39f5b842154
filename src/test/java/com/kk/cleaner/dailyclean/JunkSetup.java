/*
 * Creates junk files of exact sizes under the shadow external storage root: setUp lays down the
 * fixed set whose sizes DailyCleanTest asserts, and write makes any single file.
 */
package com.kk.cleaner.dailyclean;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/** Puts junk on the shadow storage: an app cache, a cache-path folder, temp, APK and big files. */
public final class JunkSetup
{
	public static void setUp(Context context) throws IOException
	{
		File root = Environment.getExternalStorageDirectory();
		write(new File(root, "Android/data/com.example.notes/cache/thumbs.bin"), 64 * 1024);
		write(new File(root, "tencent/MobileQQ/diskcache/photo.jpg"), 200 * 1024);
		write(new File(root, "logs/update.log"), 20 * 1024);
		write(new File(root, "download.tmp"), 8 * 1024);
		write(new File(root, "Download/game.apk"), 300 * 1024);
		write(new File(root, "Movies/holiday.mp4"), 12 * 1024 * 1024);
	}

	/**
	 * Creates missing parent folders, then sets the file's length instead of writing bytes, so any
	 * size is cheap; the file is returned so callers can hold on to it.
	 */
	static File write(File file, long size) throws IOException
	{
		file.getParentFile().mkdirs();
		RandomAccessFile out = new RandomAccessFile(file, "rw");
		out.setLength(size);
		out.close();
		return file;
	}
}
