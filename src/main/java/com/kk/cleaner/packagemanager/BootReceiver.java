package com.kk.cleaner.packagemanager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.kk.cleaner.ui.StoragePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Hears that a package was removed (not replaced) and looks for the APK it left on storage;
 * ResidueScanTask offers to delete what it finds.
 */
public class BootReceiver extends BroadcastReceiver
{
	/** The leftover APKs (dailyclean.ApkFileInfo) of the last scan. */
	public static List			residueFiles	= new ArrayList();
	static File					secondaryStorage;
	static StoragePaths			storagePaths;
	static File					externalSdCard;
	File						sdCardRoot;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && intent.getData() != null
				&& !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false))
		{
			sdCardRoot = Environment.getExternalStorageDirectory();
			storagePaths = new StoragePaths(context);
			new ResidueScanTask(this, context.getApplicationContext(), intent.getData()
					.getSchemeSpecificPart()).execute();
		}
	}
}
