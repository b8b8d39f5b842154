/*
 * Builds one message line per leftover APK in the shared BootReceiver.residueFiles and wires the
 * clear and cancel buttons; clearResidueFiles deletes those files and empties that list.
 */
package com.kk.cleaner.packagemanager;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.ApkFileInfo;
import com.kk.cleaner.dailyclean.FileSizeUtil;
import com.kk.http.CleanerUtils;

import java.io.File;

/**
 * Offers to delete the APK a removed app left on storage (BootReceiver.residueFiles).
 */
public class CleanDialogActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_clean_dialog);
		setTitle(R.string.residue_title);
		StringBuilder message = new StringBuilder();
		for (Object each : BootReceiver.residueFiles)
		{
			ApkFileInfo file = (ApkFileInfo) each;
			message.append(getString(R.string.residue_message, file.getName(), file.getPath(),
					file.getSizeText())).append('\n');
		}
		((TextView) findViewById(R.id.residue_message)).setText(message.toString().trim());
		// The listeners get this activity; clearResidueFiles is package-visible, so a listener in
		// this package can call it.
		findViewById(R.id.residue_clear).setOnClickListener(new ClearClickListener(this));
		findViewById(R.id.residue_cancel).setOnClickListener(new CancelClickListener(this));
	}

	/** Deletes the leftover files, and tells so in a toast and in the app's notification. */
	final void clearResidueFiles()
	{
		long freed = 0;
		for (Object each : BootReceiver.residueFiles)
		{
			File file = new File(((ApkFileInfo) each).getPath());
			// The length is read before deleting, since a deleted file reports 0. Only files
			// actually deleted count: deleting a 5 MB file while another fails gives 5 MB freed.
			long size = file.length();
			if (file.delete())
			{
				freed += size;
			}
		}
		// The list is emptied even after failed deletes, so those files are not offered again.
		BootReceiver.residueFiles.clear();
		String text = getString(R.string.residue_deleted) + ": " + FileSizeUtil.formatSize(freed);
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
		CleanerUtils.showNotification(getApplicationContext(), getString(R.string.app_name), text);
	}
}
