/*
 * Fires once from the Timer that showLoadingAndOpen schedules for five seconds, and opens the URL
 * itself when AppLinkTask has not finished by then.
 */
package com.kk.apppick;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.TimerTask;

final class OpenAppTimerTask extends TimerTask {

	private final AppLinkTask loadTask;
	private final ProgressDialog dialog;
	private final Activity activity;
	private final String url;
	private final String clickCallbackUrl;

	OpenAppTimerTask(AppLinkTask loadTask, ProgressDialog dialog,
			Activity activity, String url, String clickCallbackUrl) {
		this.loadTask = loadTask;
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
		this.clickCallbackUrl = clickCallbackUrl;
	}

	@Override
	public final void run() {
		// compareAndSet on the task's shared opened flag lets only the first opener go on, so this
		// path opens the URL at most once. A task already cancelled, for example from the dialog,
		// stops it.
		if (!this.loadTask.isCancelled() && this.loadTask.opened.compareAndSet(false, true)) {
			this.dialog.dismiss();
			this.loadTask.cancel(true);
			AdAppRecommendActivity.openAppUrl(activity, url, clickCallbackUrl);
		}
	}
	
	
}
