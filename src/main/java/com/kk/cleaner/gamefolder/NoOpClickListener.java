/*
 * Gives the footer an empty click handler, which makes it clickable so its taps are consumed
 * without action.
 */
package com.kk.cleaner.gamefolder;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    final gamefodlerActivity activity;

    NoOpClickListener(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

    }
}
