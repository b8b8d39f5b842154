package com.kk.apppick;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A newly added package is checked against the offer clicks: InstallCheckTask credits the install
 * when its offer was clicked within the last five minutes.
 */
public final class AppInstallReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			new InstallCheckTask(new AdStatsStore(context))
					.execute(new String[] { intent.getData().getSchemeSpecificPart() });
		}
	}
}
