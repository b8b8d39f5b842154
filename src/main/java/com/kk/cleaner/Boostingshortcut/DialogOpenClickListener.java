/*
 * Handles a tap on the dialog body. The static flag set from TYPE chooses between the app picks
 * screen and the main tabs, and an analytics event is logged for the choice. The dialog is
 * finished in both cases.
 */
package com.kk.cleaner.Boostingshortcut;

import android.content.Intent;
import android.view.View;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.cleaner.MainTabActivity;
import com.umeng.analytics.MobclickAgent;

final class DialogOpenClickListener
        implements View.OnClickListener
{
    final ClearMasterDialogActivity dialog;

    DialogOpenClickListener(ClearMasterDialogActivity dialog)
    {
        this.dialog = dialog;
    }

    public final void onClick(View v)
    {
        if (ClearMasterDialogActivity.showAppPicks)
        {
            MobclickAgent.onEvent(dialog, "open_app_picks_from_boost");
            Intent picksIntent = new Intent(dialog, AdAppRecommendActivity.class);
            picksIntent.putExtra("from_main", false);
            dialog.startActivity(picksIntent);
        }
        else
        {
            MobclickAgent.onEvent(dialog, "click_desktop_boost_more_feature ");
            Intent mainIntent = new Intent(dialog, MainTabActivity.class);
            dialog.startActivity(mainIntent);
        }
        // Finishing after the next screen is started takes the dialog off the back stack in both
        // branches.
        dialog.finish();
    }
}
