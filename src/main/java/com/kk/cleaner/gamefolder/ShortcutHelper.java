package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * Puts a home-screen shortcut on the launcher that opens the game folder (gamefodlerActivity).
 * The launcher hands the shortcut's icon bounds to the folder, which pops out of them.
 */
public class ShortcutHelper {

	static final String FOLDER_ACTIVITY = "com.kk.cleaner.gamefolder.gamefodlerActivity";

	public static void createShortcut(Context context, int iconResId, String name) {
		Intent folderIntent = new Intent(Intent.ACTION_MAIN);
		folderIntent.setClassName(context, FOLDER_ACTIVITY);
		createShortcut(context, iconResId, name, folderIntent);
	}

	/** Puts a shortcut that starts the given intent; the boost shortcut comes through here too. */
	public static void createShortcut(Context context, int iconResId, String name, Intent folderIntent) {
		// From Android 8 launchers take pinned shortcuts only; older ones take the broadcast.
		if (Build.VERSION.SDK_INT >= 26) {
			ShortcutManager manager = context.getSystemService(ShortcutManager.class);
			if (manager != null && manager.isRequestPinShortcutSupported()) {
				ShortcutInfo info = new ShortcutInfo.Builder(context, name)
						.setShortLabel(name)
						.setIcon(Icon.createWithResource(context, iconResId))
						.setIntent(folderIntent)
						.build();
				manager.requestPinShortcut(info, null);
				return;
			}
		}
		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
		shortcut.putExtra("duplicate", false);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, iconResId));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, folderIntent);
		context.sendBroadcast(shortcut);
	}
}
