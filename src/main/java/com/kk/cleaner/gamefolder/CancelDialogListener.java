/*
 * Cancels the pending link task, with interruption, when its loading dialog is cancelled.
 */
package com.kk.cleaner.gamefolder;

import android.content.DialogInterface;

import com.kk.apppick.AppLinkTask;

final class CancelDialogListener implements
		DialogInterface.OnCancelListener {

	private final AppLinkTask task;
	
	CancelDialogListener(AppLinkTask task) {
		this.task = task;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// A task that is already cancelled, for example by the timeout, is left alone.
		if (task != null && !task.isCancelled()) {
			task.cancel(true);
		}
	}
}
