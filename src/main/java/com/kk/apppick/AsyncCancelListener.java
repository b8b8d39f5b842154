/*
 * Cancels the given AppLinkTask, interrupting it, when the progress dialog is cancelled, unless
 * the task is null or already cancelled.
 */
package com.kk.apppick;

import android.content.DialogInterface;

final class AsyncCancelListener implements DialogInterface.OnCancelListener {

	private final AppLinkTask loadTask;

	AsyncCancelListener(AppLinkTask loadTask) {
		this.loadTask = loadTask;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		if ((this.loadTask != null) && (!this.loadTask.isCancelled()))
			this.loadTask.cancel(true);
	}
}
