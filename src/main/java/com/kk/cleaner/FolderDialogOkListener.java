/*
 * Handles confirmation in the game folder dialog: it logs an analytics event, then asks
 * ShortcutHelper for a shortcut with the game manager icon and the game folder title.
 */
package com.kk.cleaner;

import android.content.DialogInterface;

import com.kk.cleaner.gamefolder.ShortcutHelper;
import com.umeng.analytics.MobclickAgent;

final class FolderDialogOkListener implements DialogInterface.OnClickListener {
    final MainTabActivity activity;

    FolderDialogOkListener(MainTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MobclickAgent.onEvent(activity, "click_main_ui_game_folder_ok");
        ShortcutHelper.createShortcut(activity, R.drawable.ic_launcher_gamemanager, activity.getString(R.string.game_folder_title));
    }
}
