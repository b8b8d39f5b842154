/*
 * Carries one folder tile between gamefodlerActivity, which fills it from saved prefs or builds
 * the Add tile, and the picker listeners, which read its names and selected flag.
 */
package com.kk.cleaner.gamefolder;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/**
 * Folder entry, matched and stored by the key packageName+label. The label "Add" marks the picker
 * tile. iconResource stays 0 unless set.
 */
public final class AppInfo {
	/**
	 * Drawable resource id, saved and restored under the label plus "AppIconResource".
	 */
	private int iconResource;
	private String label = null;
	private Drawable icon = null;
	/**
	 * For app tiles this is an explicit component built from packageName and activityName; only
	 * the Add tile's Intent is launched by a tap.
	 */
	private Intent intent = null;
	private String packageName = null;
	private boolean selected = false;
	private String activityName = null;



	public final String getLabel() {
		return label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final Intent getIntent() {
		return intent;
	}

	public final void setIntent(Intent intent) {
		this.intent = intent;
	}

	public final String getPackageName() {
		return packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final String getActivityName() {
		return activityName;
	}

	public final void setActivityName(String activityName) {
		this.activityName = activityName;
	}

	public final int getIconResource() {
		return iconResource;
	}

	public final void setIconResource(int iconResource) {
		this.iconResource = iconResource;
	}


}
