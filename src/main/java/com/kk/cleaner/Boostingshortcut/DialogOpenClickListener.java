package com.kk.cleaner.Boostingshortcut;

import android.content.Intent;
import android.view.View;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.cleaner.MainTabActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * Body tap on the result dialog. It opens app picks for TYPE 0 and the main tabs otherwise; either
 * way the dialog closes.
 */
final class DialogOpenClickListener
        implements View.OnClickListener
{
    final ClearMasterDialogActivity dialog;

    DialogOpenClickListener(ClearMasterDialogActivity paramClearMasterDialogActivity)
    {
        dialog = paramClearMasterDialogActivity;
    }

    public final void onClick(View paramView)
    {
        // Reads the static flag that ClearMasterDialogActivity.onCreate sets.
        if (ClearMasterDialogActivity.showAppPicks)
        {
            MobclickAgent.onEvent(dialog, "open_app_picks_from_boost");
            Intent localIntent2 = new Intent(dialog, AdAppRecommendActivity.class);
            localIntent2.putExtra("from_main", false);
            dialog.startActivity(localIntent2);
        }
        else
        {
            MobclickAgent.onEvent(dialog, "click_desktop_boost_more_feature ");
            Intent localIntent1 = new Intent(dialog, MainTabActivity.class);
            dialog.startActivity(localIntent1);
        }
        dialog.finish();
    }
}
