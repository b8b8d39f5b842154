package com.kk.cleaner;

import android.content.Intent;

import com.kk.cleaner.packagemanager.StartManagerActivity;

/**
 * Posted by AppManagerClickListener. The intent uses the application context but starts through
 * the fragment.
 */
final class AppManagerLauncher implements Runnable {
    final AppManagerClickListener listener;

    AppManagerLauncher(AppManagerClickListener appManagerClickListener) {
        this.listener = appManagerClickListener;
    }

    @Override
    public final void run() {
        com.umeng.a.b.a(listener.homeFragment.context, "click_app_manager");
        Intent myIntent = new Intent(listener.homeFragment.context.getApplicationContext(), StartManagerActivity.class);
        listener.homeFragment.startActivity(myIntent);
    }
}
