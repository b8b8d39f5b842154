package com.mirevik;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/** One row of the hibernate list: an app, or the title of a section (type 0 running, 1 others). */
final class AppListItem {

	final ApplicationInfo info;
	final String title;
	final int type;
	Drawable icon;
	boolean checked;

	AppListItem(HibernateActivity activity, ApplicationInfo info, int type) {
		this.info = info;
		this.title = info.loadLabel(activity.packageManager).toString();
		this.icon = info.loadIcon(activity.packageManager);
		this.type = type;
	}

	AppListItem(HibernateActivity activity, String title, int type) {
		this.info = null;
		this.title = title;
		this.type = type;
	}
}
