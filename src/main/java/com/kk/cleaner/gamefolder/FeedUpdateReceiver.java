package com.kk.cleaner.gamefolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives gamefodlerActivity.updateUiAction, which BatMobiAdService sends once a new ad feed is
 * cached, and reloads the folder's recommended games from it.
 */
final class FeedUpdateReceiver extends BroadcastReceiver {
	final gamefodlerActivity activity;

	FeedUpdateReceiver(gamefodlerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		// The task replaces the list the grid reads, so the grid lets go of it first.
		activity.recommendGrid.setAdapter(null);
		new LoadAppsTask(activity).execute(new Context[] {activity});
	}
}
