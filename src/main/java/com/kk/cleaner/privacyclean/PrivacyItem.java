/*
 * Holds one privacy row's display title, icon and checked flag; the activity sets title and icon,
 * while the listeners and adapter flip and read the flag.
 */
package com.kk.cleaner.privacyclean;

import android.graphics.drawable.Drawable;

public final class PrivacyItem {
	private String title;
	private Drawable icon;
	private boolean checked;

	public final String getTitle() {
		return this.title;
	}

	public final void setTitle(final String title) {
		this.title = title;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public final boolean isChecked() {
		return this.checked;
	}

	public final void setChecked(final boolean checked) {
		this.checked = checked;
	}
}
