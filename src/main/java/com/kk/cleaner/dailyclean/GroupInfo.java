/*
 * Mutable header data for one list group: a label, a byte size that cleaning lowers in place, and
 * an icon.
 */
package com.kk.cleaner.dailyclean;

import android.graphics.drawable.Drawable;

final class GroupInfo
{
	final DailyClean	owner;

	public String			name;
	public long						size;
	public Drawable					icon;

	public GroupInfo(DailyClean owner, String name, long size,
			Drawable icon)
	{
		this.owner = owner;
		this.name = name;
		this.size = size;
		this.icon = icon;
	}
}
