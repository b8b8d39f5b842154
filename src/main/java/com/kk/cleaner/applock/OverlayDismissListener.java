/*
 * Click listener that removes its overlay view from the WindowManager it was given, as set up by
 * LockUtils.showLockOverlay; with a null manager a click does nothing.
 */
package com.kk.cleaner.applock;

import android.view.View;
import android.view.WindowManager;

final class OverlayDismissListener implements View.OnClickListener {
	private final View overlayView;
	private final WindowManager windowManager;
	
	OverlayDismissListener(WindowManager manager, View view) {
		windowManager = manager;
		overlayView = view;
	}
	
	@Override
	public final void onClick(View view) {
		if (windowManager != null)
			windowManager.removeView(overlayView);
	}
}
