/*
 * Scans off the UI thread: the system cache and temp files under rootPath, then install packages
 * and big files under sdcardRoot, but only when that root is a directory. Results stay in the
 * owner's scanner. After the scan, the owner's handler receives codes 1 to 4.
 */
package com.kk.cleaner.dailyclean;

import android.os.AsyncTask;
import android.os.Message;

public final class CacheScanTask extends AsyncTask<Object, Object, Object>
{
	final DailyClean		owner;
	
	public CacheScanTask(DailyClean owner)
	{
		this.owner = owner;
	}

	@Override
	protected final Object doInBackground(Object... params)
	{
		// 系统缓存扫描
		this.owner.scanner.clear(CacheScanner.CLEAR_SYSTEM_CACHE);
		this.owner.scanner.scanSystemCache(this.owner.rootPath);
		// 扫描临时文件
		this.owner.scanner.scanTempFiles(this.owner.rootPath);
		// 扫描apk
		if (DailyClean.sdcardRoot != null)
		{
			if (DailyClean.sdcardRoot.isDirectory())
			{
				// Set before the package and big-file scans run.
				DailyClean.sdcardPathLength = DailyClean.sdcardRoot.getAbsolutePath()
						.length(); // 获取根字符路径的长度
				this.owner.scanner.scanApkFiles(DailyClean.sdcardRoot);
				this.owner.scanner.scanBigFiles(DailyClean.sdcardRoot);
			}
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		// The handler shows the list once codes 1 to 4 (one a stage) have all come.
		this.owner.handler.sendEmptyMessage(1);
		// Codes 2 and 3 are sent as obtained messages; to the handler they are the same as empty
		// messages with that code.
		Message sysMsg = this.owner.handler.obtainMessage();
		sysMsg.what = 2;
		this.owner.handler.sendMessage(sysMsg);
		super.onPostExecute(result);
		Message apkMsg = this.owner.handler.obtainMessage();
		apkMsg.what = 3;
		this.owner.handler.sendMessage(apkMsg);
		this.owner.handler.sendEmptyMessage(4);
	}
}
