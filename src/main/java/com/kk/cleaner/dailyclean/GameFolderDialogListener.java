/*
 * Handles the confirming button of the game folder dialog by creating, through ShortcutHelper, a
 * shortcut with the game_folder icon and the name_shortcut_folder label.
 */
package com.kk.cleaner.dailyclean;

import android.content.DialogInterface;

import com.kk.cleaner.R;
import com.kk.cleaner.gamefolder.ShortcutHelper;

final class GameFolderDialogListener implements DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		//创建游戏文件夹的快捷图标
		ShortcutHelper.createShortcut(activity,R.drawable.game_folder,activity.getString(R.string.name_shortcut_folder));
	}

	GameFolderDialogListener(FunctionMainActivity activity)
	{
		this.activity = activity;
	}

	final FunctionMainActivity activity;
}
