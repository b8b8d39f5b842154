package com.kk.cleaner.dailyclean;

import android.graphics.drawable.Drawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One installed app in the app manager: its sizes, install time and whether it is ticked for
 * uninstall.
 */
public final class AppStorageInfo
{
	private final String	packageName;
	private final String	appName;
	private final Drawable	icon;
	private final long		codeSize;
	private final long		dataSize;
	private long			installTime;
	private boolean			checked;

	public AppStorageInfo(String packageName, String appName, Drawable icon, long codeSize,
			long dataSize)
	{
		this.packageName = packageName;
		this.appName = appName;
		this.icon = icon;
		this.codeSize = codeSize;
		this.dataSize = dataSize;
	}

	public final String getPackageName()
	{
		return packageName;
	}

	public final String getAppName()
	{
		return appName;
	}

	public final Drawable getIcon()
	{
		return icon;
	}

	public final long getCodeSize()
	{
		return codeSize;
	}

	public final long getDataSize()
	{
		return dataSize;
	}

	public final void setInstallTime(long installTime)
	{
		this.installTime = installTime;
	}

	/** For example "Code 1.5M, data 200.0K". */
	public final String getSizeText()
	{
		return "Code " + FileSizeUtil.formatSize(codeSize) + ", data "
				+ FileSizeUtil.formatSize(dataSize);
	}

	/** The install date with the sizes, for example "2026-12-16  Code 1.5M, data 200.0K". */
	public final String getDateText()
	{
		return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(installTime)) + "  "
				+ getSizeText();
	}

	/** The data's share of the app's whole size, from 0 to 1. */
	public final double getUsageRatio()
	{
		long total = codeSize + dataSize;
		return total == 0 ? 0 : (double) dataSize / total;
	}

	public final boolean isChecked()
	{
		return checked;
	}

	public final void setChecked(boolean checked)
	{
		this.checked = checked;
	}
}
