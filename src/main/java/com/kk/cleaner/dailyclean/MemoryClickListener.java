/*
 * Opens the memory screen after a card click by posting a MemoryLaunchRunnable on a new Handler of
 * the clicking thread, run after the activity's clickDelay.
 */
package com.kk.cleaner.dailyclean;

import android.os.Handler;
import android.view.View;

final class MemoryClickListener implements android.view.View.OnClickListener 
{

	@Override
	public final void onClick(View v) 
	{
		Handler h = new Handler();
		h.postDelayed(new MemoryLaunchRunnable(this), activity.clickDelay);
	}
	MemoryClickListener(FunctionMainActivity activity) 
	{
		this.activity = activity;
	}

	final FunctionMainActivity activity;
}
