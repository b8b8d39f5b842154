/*
 * Opens AdAppRecommendActivity from the recommend icon.
 */
package com.kk.cleaner.gamefolder;

import android.content.Intent;
import android.view.View;

import com.kk.apppick.AdAppRecommendActivity;

final class RecommendClickListener implements View.OnClickListener {
    final gamefodlerActivity activity;

    RecommendClickListener(gamefodlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {

        Intent i = new Intent(activity, AdAppRecommendActivity.class);
        activity.startActivity(i);
        // Finishing after the start keeps the folder from staying beneath the recommendations on
        // the back stack.
        activity.finish();
    }
}
