package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.app.ProgressDialog;

import com.kk.apppick.AppLinkTask;

import java.util.TimerTask;

final class LaunchTimeoutTask extends TimerTask {

	private final AppLinkTask task;
	private final ProgressDialog dialog;
	private final Activity activity;
	private final String url;
	private final String referrer;
	
	LaunchTimeoutTask(AppLinkTask task, ProgressDialog dialog,
			Activity activity, String url, String referrer) {
		this.task = task;
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
		this.referrer = referrer;
	}
	
	/**
	 * Runs on the Timer thread 5 seconds after launch. If the link task is still live and has not
	 * opened the link, it dismisses the dialog, cancels the task and opens the URL directly.
	 */
	@Override
	public final void run() {
		if (!task.isCancelled() && task.opened.compareAndSet(false, true)) {
			dialog.dismiss();
			task.cancel(true);
			gamefodlerActivity.openRecommendedApp(activity, url, referrer);
		}
	}
}
