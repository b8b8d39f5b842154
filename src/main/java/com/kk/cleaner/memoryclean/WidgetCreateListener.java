package com.kk.cleaner.memoryclean;

import android.content.DialogInterface;

import com.kk.cleaner.R;
import com.kk.cleaner.Boostingshortcut.ShortcutCreator;
import com.umeng.analytics.MobclickAgent;

final class WidgetCreateListener implements DialogInterface.OnClickListener {
	final MemoryActivity activity;
	
	WidgetCreateListener(final MemoryActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		MobclickAgent.onEvent(activity, "click_mem_boost_create_widget_ok");
		// Builds the one-tap boost shortcut through ShortcutCreator's static method, using the
		// application context and the activity's resources.
		ShortcutCreator.createShortcut(activity.getApplicationContext(), R.drawable.pic_clear_master_01, activity.getString(R.string.name_shortcut_boost_widget));
	}
}
