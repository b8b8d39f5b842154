/*
 * After the circle finishes growing, shows the content layout and sets the circle to GONE, so it
 * no longer draws or takes layout space.
 */
package com.kk.cleaner.gamefolder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowContentListener extends AnimatorListenerAdapter {
	final BoostingAnimationActivity activity;

	ShowContentListener(BoostingAnimationActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		this.activity.contentLayout.setVisibility(View.VISIBLE);
		this.activity.boostCircle.setVisibility(View.GONE);
	}
}
