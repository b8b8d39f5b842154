/*
 * Lists every installed application, wraps each one in an AppEntry with icon, label and package
 * name, and appends to the activity's apps those whose package name is not already in
 * WhiteListActivity.whiteListItems. When done, it sends message 1 to the activity's handler so the
 * list refreshes. AddWhiteListActivity posts it to a handler made on the UI thread.
 */
package com.kk.cleaner.memoryclean;

import android.content.pm.ApplicationInfo;
import android.os.Message;

import java.util.Iterator;
import java.util.List;

/**
 * Loads installed apps and filters out those already in the whitelist.
 */
final class AddWhiteListLoader implements Runnable {
	final AddWhiteListActivity activity;

	AddWhiteListLoader(AddWhiteListActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		List apps = this.activity.getPackageManager().getInstalledApplications(0);
		for (int i = 0; i < apps.size(); i++) {
			ApplicationInfo info = (ApplicationInfo) apps.get(i);
			AppEntry entry = new AppEntry();
			entry.setIcon(info.loadIcon(this.activity.getPackageManager()));
			entry.setLabel(info.loadLabel(this.activity.getPackageManager()).toString());
			entry.setPackageName(info.packageName);
			boolean inWhiteList = false;
			// A null or empty whitelist means every app is kept.
			if (!(WhiteListActivity.whiteListItems == null || WhiteListActivity.whiteListItems.size() <= 0)) {
				Iterator iter = WhiteListActivity.whiteListItems.iterator();
				while (true) {
					if (!iter.hasNext()) {
						break;
					}
					// Matching is by package name only, and the first hit ends the scan.
					if (((AppEntry) iter.next()).getPackageName().equals(entry.getPackageName())) {
						inWhiteList = true;
						break;
					}
				}
			}
			if (!inWhiteList) {
				this.activity.apps.add(entry);
			}
		}
		Message msg = new Message();
		msg.what = 1;
		this.activity.handler.sendMessage(msg);
	}
}
