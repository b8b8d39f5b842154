/*
 * Runs once the delayed clean button tap comes due: it logs the click_junkfile analytics event and
 * opens the DailyClean screen through the home fragment.
 */
package com.kk.cleaner;

import android.content.Intent;

import com.kk.cleaner.dailyclean.DailyClean;
import com.umeng.analytics.MobclickAgent;

final class DailyCleanLauncher implements Runnable {
    final DailyCleanClickListener listener;

    DailyCleanLauncher(DailyCleanClickListener dailyCleanClickListener) {
        this.listener = dailyCleanClickListener;
    }

    @Override
    public final void run() {
        // A screen left during the delay has detached the fragment, which can start nothing.
        if (!listener.homeFragment.isAdded()) return;
        MobclickAgent.onEvent(listener.homeFragment.context, "click_junkfile");
        // The application context only names the target package; the fragment's startActivity
        // hands the intent to its host activity.
        final Intent intent = new Intent(listener.homeFragment.context.getApplicationContext(), DailyClean.class);
        listener.homeFragment.startActivity(intent);
    }
}
