/*
 * Finishes gamefodlerActivity when its close button, the view animated in by onCreate, is tapped.
 */
package com.kk.cleaner.gamefolder;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final gamefodlerActivity activity;

    CloseClickListener(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
