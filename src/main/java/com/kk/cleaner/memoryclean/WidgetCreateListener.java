package com.kk.cleaner.memoryclean;

import android.content.DialogInterface;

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
		new ShortcutCreator();
		// Builds the one-tap boost shortcut through ShortcutCreator's static method, using the
		// application context and the activity's resources.
		ShortcutCreator.createShortcut(activity.getApplicationContext(), 2130837696, activity.getString(2131558642));
	}
}
