/*
 * Reacts to load-finished messages: what 1 and what 2 each set their own flag, and whenever the
 * flag for what 1 is set, it marks stats loaded and refreshes the app list page.
 */
package com.kk.cleaner.packagemanager;

import android.os.Handler;
import android.os.Message;

public final class StartManagerHandler extends Handler {
	/**
	 * Index 0 is set by message 1 and index 1 by message 2; neither is ever cleared, so every
	 * later message refreshes again.
	 */
	boolean[] loadedFlags = new boolean[2];
	final StartManagerActivity activity;

	public StartManagerHandler(StartManagerActivity act) {
		super();
		activity = act;
	}

	@Override
	public final void handleMessage(final Message pMsg) {
		if (pMsg.what == 1) {
			loadedFlags[0] = true;
		} else if (pMsg.what == 2) {
			loadedFlags[1] = true;
		}

		if (loadedFlags[0]) {
			activity.statsLoaded = true;
			activity.refreshAppList();
			activity.appListPage.update();
		}
		super.handleMessage(pMsg);
	}
}
