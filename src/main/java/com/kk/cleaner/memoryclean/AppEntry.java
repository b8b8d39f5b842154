/*
 * Holds one app's icon, label and package name for the whitelist and memory screens. The icon has
 * no getter, so adapters in this package read the field directly, and whitelist matching compares
 * packageName only.
 */
package com.kk.cleaner.memoryclean;

import android.graphics.drawable.Drawable;

public final class AppEntry {

	Drawable icon;
	String label;
	String packageName;
	
	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final String getLabel() {
		return this.label;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getPackageName() {
		return this.packageName;
	}

	public final void setPackageName(String packageName) {
		this.packageName = packageName;
	}
}
