/*
 * Runs once the delayed boost tap comes due: it logs the click_mem_boost analytics event and opens
 * MemoryActivity through the home fragment.
 */
package com.kk.cleaner;

import android.content.Intent;

import com.kk.cleaner.memoryclean.MemoryActivity;
import com.umeng.analytics.MobclickAgent;

final class MemoryLauncher implements Runnable {
    final MemoryClickListener listener;

    MemoryLauncher(MemoryClickListener memoryClickListener) {
        this.listener = memoryClickListener;
    }

    @Override
    public final void run() {
        // A screen left during the delay has detached the fragment, which can start nothing.
        if (!listener.homeFragment.isAdded()) return;
        MobclickAgent.onEvent(listener.homeFragment.context, "click_mem_boost");
        // The application context only names the target package; the fragment's startActivity
        // hands the intent to its host activity.
        final Intent intent = new Intent(listener.homeFragment.context.getApplicationContext(), MemoryActivity.class);
        listener.homeFragment.startActivity(intent);
    }
}
