/*
 * Tests what happens to leftover APKs when a package is removed. leftover copies the build's
 * resources apk into external storage. removed hands BootReceiver a PACKAGE_REMOVED intent and
 * polls for the activity it starts. The tests check the cleaning dialog and its follow-up
 * notification, the keep button, and that nothing is offered when no stored APK matches the
 * removed package.
 */
package com.kk.cleaner.packagemanager;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.kk.cleaner.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LeftoverApkTest
{
	private final Context	context	= RuntimeEnvironment.getApplication();

	/** The app's own resources apk stands for a removed package's APK (package com.kk.cleaner). */
	private File leftover(String path) throws Exception
	{
		// Paths are relative to the external storage root. Parent folders are created, so nested
		// places such as backup/apps work.
		File apk = new File(Environment.getExternalStorageDirectory(), path);
		apk.getParentFile().mkdirs();
		Files.copy(new File("target/resources.ap_").toPath(), apk.toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		return apk;
	}

	private Intent removed(String pkg) throws InterruptedException
	{
		// As the system hands it to the receiver the manifest names.
		new BootReceiver().onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED,
				Uri.parse("package:" + pkg)));
		Intent next = null;
		// Sleeps and idles up to 100 times 20 ms, about two seconds. It returns null if the
		// receiver started no activity in that time.
		for (int i = 0; i < 100 && next == null; i++)
		{
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
		return next;
	}

	@Test
	public void removedPackageLeftoverIsOfferedAndDeleted() throws Exception
	{
		File apk = leftover("backup/apps/cleaner.apk");
		// The manifest must register BootReceiver for PACKAGE_REMOVED with package data. The
		// package in this query is arbitrary.
		assertEquals(BootReceiver.class.getName(), context.getPackageManager()
				.queryBroadcastReceivers(new Intent(Intent.ACTION_PACKAGE_REMOVED,
						Uri.parse("package:a.b")), 0).get(0).activityInfo.name);
		// The removed package matches the copied apk's package, so the receiver offers the
		// cleaning dialog.
		Intent offer = removed("com.kk.cleaner");
		assertEquals(CleanDialogActivity.class.getName(), offer.getComponent().getClassName());
		ActivityController<CleanDialogActivity> dialog = Robolectric.buildActivity(
				CleanDialogActivity.class, offer).setup();
		// Clear deletes the leftover file and finishes the dialog.
		dialog.get().findViewById(R.id.residue_clear).performClick();
		assertFalse(apk.exists());
		assertTrue(dialog.get().isFinishing());

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cleaning posts a notification whose tap opens StartManagerActivity, flagged as coming
		// from the notification.
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(StartManagerActivity.class.getName(), tap.getComponent().getClassName());
		assertTrue(tap.getBooleanExtra("from_Notification", false));
	}

	@Test
	public void keepLeavesTheFile() throws Exception
	{
		// A leftover at the storage root is found as well as one in a nested folder.
		File apk = leftover("cleaner.apk");
		ActivityController<CleanDialogActivity> dialog = Robolectric.buildActivity(
				CleanDialogActivity.class, removed("com.kk.cleaner")).setup();
		// Cancel finishes the dialog and keeps the file.
		dialog.get().findViewById(R.id.residue_cancel).performClick();
		assertTrue(apk.exists());
		assertTrue(dialog.get().isFinishing());
	}

	@Test
	public void noOfferWithoutAMatchingApk() throws Exception
	{
		leftover("other.apk");
		// No stored APK belongs to the removed package, so no activity starts and the receiver's
		// static residue list stays empty.
		assertNull(removed("com.example.gone"));
		assertTrue(BootReceiver.residueFiles.isEmpty());
	}
}
