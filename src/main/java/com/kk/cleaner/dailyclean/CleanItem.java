package com.kk.cleaner.dailyclean;

/**
 * One row of the junk list: a file or folder found by the scan, and whether it is ticked for the
 * clean. Child maps keep it under "temp", "apk", "big" or "otherCache".
 */
public final class CleanItem implements SelectableItem
{
	private final ApkFileInfo	cacheInfo;
	private boolean				checked;

	public CleanItem(ApkFileInfo cacheInfo, boolean checked)
	{
		this.cacheInfo = cacheInfo;
		this.checked = checked;
	}

	@Override
	public final ApkFileInfo getCacheInfo()
	{
		return cacheInfo;
	}

	@Override
	public final boolean isChecked()
	{
		return checked;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}

	public final long getSize()
	{
		return cacheInfo.getSize();
	}
}
