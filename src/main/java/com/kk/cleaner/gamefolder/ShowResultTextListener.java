/*
 * Makes the result text visible once the background scale-in set ends; HideResultTextListener
 * hides it again after the rotations.
 */
package com.kk.cleaner.gamefolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowResultTextListener extends AnimatorListenerAdapter {
	final BoostingAnimationActivity activity;

	ShowResultTextListener(BoostingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.resultText.setVisibility(View.VISIBLE);
	}
}
