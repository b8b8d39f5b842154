/*
 * When the final animation set ends, starts MToastService, then opens the target activity in a new
 * task and finishes the boost screen so it leaves the back stack.
 */
package com.kk.cleaner.gamefolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.ComponentName;
import android.content.Intent;

final class LaunchAppListener extends AnimatorListenerAdapter {
	final BoostingAnimationActivity activity;

	LaunchAppListener(BoostingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);

		// The service is started before the app launch.
		Intent serviceIntent = new Intent(activity, MToastService.class);
		activity.startService(serviceIntent);
		
		Intent appIntent = new Intent();
		appIntent.setComponent(new ComponentName(activity.packageName,
				activity.activityName));
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(appIntent);
		activity.finish();
	}
}
