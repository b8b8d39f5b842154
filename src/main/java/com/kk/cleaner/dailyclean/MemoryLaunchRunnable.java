/*
 * Runs once the memory card's delay has passed. It logs the click_mem_boost event, then starts
 * MemoryActivity from the activity reached through the stored listener.
 */
package com.kk.cleaner.dailyclean;

import android.content.Intent;

import com.kk.cleaner.memoryclean.MemoryActivity;
import com.umeng.analytics.MobclickAgent;

final class MemoryLaunchRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		MobclickAgent.onEvent(listener.activity, "click_mem_boost");
		Intent newCardIntent = new Intent(listener.activity.getApplicationContext(), MemoryActivity.class);
		listener.activity.startActivity(newCardIntent);
	}
	MemoryLaunchRunnable(MemoryClickListener listener) 
	{
		this.listener = listener;
	}

	final MemoryClickListener listener;
}
