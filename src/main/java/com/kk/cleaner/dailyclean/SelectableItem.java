package com.kk.cleaner.dailyclean;

/**
 * A row of the junk list as the clean task reads it: whether it is ticked and the file it stands
 * for. CleanItem is the one class that implements it.
 */
interface SelectableItem
{
	boolean isChecked();

	ApkFileInfo getCacheInfo();
}
