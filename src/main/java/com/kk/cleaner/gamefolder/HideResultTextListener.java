/*
 * Hides the result text when the ring rotation set ends; INVISIBLE keeps its layout space, so
 * nothing around it shifts.
 */
package com.kk.cleaner.gamefolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideResultTextListener extends AnimatorListenerAdapter {
	final BoostingAnimationActivity activity;

	HideResultTextListener(BoostingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		activity.resultText.setVisibility(View.INVISIBLE);
	}
}
