package com.mirevik;

import android.graphics.drawable.Drawable;

/** One switch of the switcher: its icon, its name and whether it is on. */
class SwitcherItem {

	final Drawable icon;
	final String name;
	boolean enabled;

	SwitcherItem(SwitcherActivity activity, Drawable icon, String name, boolean enabled) {
		this.icon = icon;
		this.name = name;
		this.enabled = enabled;
	}
}
