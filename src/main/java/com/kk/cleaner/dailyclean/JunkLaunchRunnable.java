/*
 * Runs once the junk card's delay has passed. It logs the click_junkfile event, then starts
 * DailyClean from the owning activity.
 */
package com.kk.cleaner.dailyclean;

import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

final class JunkLaunchRunnable implements Runnable 
{
	@Override
	public final void run() 
	{
		MobclickAgent.onEvent(listener.activity, "click_junkfile");
		Intent newCardIntent = new Intent(listener.activity.getApplicationContext(), DailyClean.class);
		listener.activity.startActivity(newCardIntent);
	}
	JunkLaunchRunnable(JunkClickListener listener) 
	{
		this.listener = listener;
	}

	final JunkClickListener listener;
}
