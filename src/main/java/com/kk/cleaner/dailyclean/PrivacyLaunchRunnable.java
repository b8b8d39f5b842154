/*
 * Runs once the privacy card's delay has passed. It logs the click_privacy event, then starts
 * PrivacyActivity from the activity reached through the stored listener.
 */
package com.kk.cleaner.dailyclean;

import android.content.Intent;

import com.kk.cleaner.privacyclean.PrivacyActivity;
import com.umeng.analytics.MobclickAgent;

final class PrivacyLaunchRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		MobclickAgent.onEvent(listener.activity, "click_privacy");
		Intent newCardIntent = new Intent(listener.activity.getApplicationContext(), PrivacyActivity.class);
		listener.activity.startActivity(newCardIntent);
	}
	PrivacyLaunchRunnable(PrivacyClickListener listener) 
	{
		this.listener = listener;
	}

	final PrivacyClickListener listener;
}
