/*
 * Runs once the delayed app manager tap comes due: it logs the click_app_manager analytics event
 * and opens StartManagerActivity through the home fragment.
 */
package com.kk.cleaner;

import android.content.Intent;

import com.kk.cleaner.packagemanager.StartManagerActivity;
import com.umeng.analytics.MobclickAgent;

final class AppManagerLauncher implements Runnable {
    final AppManagerClickListener listener;

    AppManagerLauncher(AppManagerClickListener appManagerClickListener) {
        this.listener = appManagerClickListener;
    }

    @Override
    public final void run() {
        // A screen left during the delay has detached the fragment, which can start nothing.
        if (!listener.homeFragment.isAdded()) return;
        MobclickAgent.onEvent(listener.homeFragment.context, "click_app_manager");
        // The application context only gives the intent its target package; the fragment's
        // startActivity hands the intent to its host activity.
        Intent intent = new Intent(listener.homeFragment.context.getApplicationContext(), StartManagerActivity.class);
        listener.homeFragment.startActivity(intent);
    }
}
