/*
 * Runs once the delayed privacy tap comes due: it logs the click_privacy analytics event and opens
 * PrivacyActivity through the home fragment.
 */
package com.kk.cleaner;

import android.content.Intent;

import com.kk.cleaner.privacyclean.PrivacyActivity;
import com.umeng.analytics.MobclickAgent;

final class PrivacyLauncher implements Runnable {
    final PrivacyClickListener listener;

    PrivacyLauncher(PrivacyClickListener privacyClickListener) {
        this.listener = privacyClickListener;
    }

    @Override
    public final void run() {
        // A screen left during the delay has detached the fragment, which can start nothing.
        if (!listener.homeFragment.isAdded()) return;
        MobclickAgent.onEvent(listener.homeFragment.context, "click_privacy");
        // The application context only names the target package; the fragment's startActivity
        // hands the intent to its host activity.
        final Intent intent = new Intent(listener.homeFragment.context.getApplicationContext(), PrivacyActivity.class);
        listener.homeFragment.startActivity(intent);
    }
}
