/*
 * Robolectric tests that write files of exact sizes onto the shadow external storage and check how
 * CacheScanner sorts them into temp, APK, big-file and cache results. Each test writes its files
 * with JunkSetup.write, runs the scanner passes over the storage root, and then reads the
 * scanner's lists and the static cache totals on DailyClean.
 */
package com.kk.cleaner.dailyclean;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CacheScannerTest
{
	private final File			root	= Environment.getExternalStorageDirectory();
	private final FileSizeUtil	sizes	= FileSizeUtil.getInstance();
	private final CacheScanner	scanner	= new CacheScanner(RuntimeEnvironment.getApplication(), sizes);

	@Test
	public void eachFileGoesToOneKind() throws Exception
	{
		JunkSetup.write(new File(root, "a/b/c/huge.tmp"), 20 << 20);
		JunkSetup.write(new File(root, "huge.apk"), 20 << 20);
		// One byte under 10 MiB, so it is left out of bigFiles, while BIG.FLAC at exactly 10 MiB
		// is listed; huge.tmp and huge.apk are both 20 MiB but each is listed only under its own
		// kind.
		JunkSetup.write(new File(root, "almost.bin"), (10 << 20) - 1);
		File big = JunkSetup.write(new File(root, "Music/BIG.FLAC"), 10 << 20);
		scanner.scanTempFiles(root.getPath());
		scanner.scanApkFiles(root);
		scanner.scanBigFiles(root);
		assertEquals("huge.tmp", scanner.getTempFiles().get(0).getName());
		assertEquals(1, scanner.getTempFiles().size());
		assertEquals("huge.apk", scanner.getApkFiles().get(0).getName());
		assertEquals(1, scanner.bigFiles.size());
		assertEquals(big, scanner.bigFiles.get(0));
	}

	@Test
	public void filesInCountedCacheFoldersAreCountedOnceAsCaches() throws Exception
	{
		JunkSetup.write(new File(root, "Android/data/com.example.video/cache/clip.mp4"), 12 << 20);
		JunkSetup.write(new File(root, "Android/data/com.example.video/cache/play.log"), 1 << 10);
		JunkSetup.write(new File(root, "tencent/MobileQQ/thumb/part.tmp"), 2 << 10);
		// The totals checked below are static fields of DailyClean, so they are reset before this
		// scan.
		scanner.clear(CacheScanner.CLEAR_SYSTEM_CACHE);
		scanner.scanSystemCache(root.getPath());
		scanner.scanTempFiles(root.getPath());
		scanner.scanApkFiles(root);
		scanner.scanBigFiles(root);
		// 12 MiB plus 1 KiB: both files in the app's cache folder count as system cache. clip.mp4
		// is over the big-file size yet is absent from bigFiles, and part.tmp is absent from the
		// temp list.
		assertEquals((12 << 20) + (1 << 10), DailyClean.systemCacheSize);
		assertEquals(2 << 10, DailyClean.otherCacheSize);
		assertEquals(0, scanner.getTempFiles().size());
		assertEquals(0, scanner.bigFiles.size());
	}
}
