/*
 * Runs the delayed app manager launch. It logs the click_app_manager analytics event, then starts
 * StartManagerActivity from the activity that owns the clicked card, reached through the stored
 * listener.
 */
package com.kk.cleaner.dailyclean;

import android.content.Intent;

import com.kk.cleaner.packagemanager.StartManagerActivity;
import com.umeng.analytics.MobclickAgent;

final class AppManagerLaunchRunnable implements Runnable 
{

	@Override
	public final void run() 
	{
		MobclickAgent.onEvent(listener.activity, "click_app_manager");
		Intent newCardIntent = new Intent(listener.activity.getApplicationContext(), StartManagerActivity.class);
		listener.activity.startActivity(newCardIntent);
	}
	AppManagerLaunchRunnable(AppManagerClickListener listener) 
	{
		this.listener = listener;
	}

	final AppManagerClickListener listener;

}
