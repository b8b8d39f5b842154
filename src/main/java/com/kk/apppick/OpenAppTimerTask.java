package com.kk.apppick;

import android.app.Activity;
import android.app.ProgressDialog;

import java.util.TimerTask;

final class OpenAppTimerTask extends TimerTask {

	private final AppLinkTask loadTask;
	private final ProgressDialog dialog;
	private final Activity activity;
	private final String url;
	private final String statsData;

	OpenAppTimerTask(AppLinkTask loadTask, ProgressDialog dialog,
			Activity activity, String url, String statsData) {
		this.loadTask = loadTask;
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
		this.statsData = statsData;
	}

	@Override
	public final void run() {
		if (!this.loadTask.isCancelled() && this.loadTask.opened.compareAndSet(false, true)) {
			this.dialog.dismiss();
			this.loadTask.cancel(true);
			AdAppRecommendActivity.openAppUrl(activity, url, statsData);
		}
	}
	
	
}
