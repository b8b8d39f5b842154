package com.kk.cleaner.Boostingshortcut;

import android.content.Context;
import android.content.Intent;

import com.kk.cleaner.gamefolder.ShortcutHelper;

/**
 * Puts the one-tap boost shortcut on the home screen: it starts ClearMasterAnimationActivity,
 * which the launcher hands the shortcut's bounds.
 */
public final class ShortcutCreator {
    public static void createShortcut(Context context, int iconRes, String title) {
        ShortcutHelper.createShortcut(context, iconRes, title,
                new Intent(Intent.ACTION_MAIN).setClass(context, ClearMasterAnimationActivity.class));
    }
}
