/*
 * Holds the details gathered for one APK file: name, package, path, byte size, installed flag and
 * icon. They are set once in the constructor and read through getters, with no setters.
 * getSizeText turns the byte count into a B, KB or MB label, and toString reuses that label.
 */
package com.kk.cleaner.dailyclean;

import android.graphics.drawable.Drawable;

import java.text.DecimalFormat;

public final class ApkFileInfo 
{
	private String name;
	private String packageName;
	private boolean installed;
	private String path;
	private long size;
	private Drawable icon;
	/**
	 * apk文件的名字、包名、路径、大小、是否已安装和图标
	 */
	public ApkFileInfo(String name,String packageName,String path,long size,boolean installed,Drawable icon) 
	{
		this.name = name;
		this.packageName = packageName;
		this.path = path;
		this.size = size;
		this.installed = installed;
		this.icon = icon;
	}

	public final String getName()
	{
		return name;
	}
	/**
	 * 获取文件大小
	 */
	public final String getSizeText()
	{
		// 保留两位小数点
		DecimalFormat df = new DecimalFormat("0.00");
		String filesize = "";
		// Integer division picks the unit: under 1024 bytes it prints the raw count, under
		// 1024*1024 it prints kilobytes, otherwise megabytes, each with two decimals. Example:
		// 1536 gives 1536/1024 = 1 and 1536/1024/1024 = 0, so "1.50KB"; 1023 gives "1023B".
		if (size / 1024 <= 0 )
		{
			// b
			filesize = size + "B";
		}
		else if (size / 1024 / 1024 <= 0) 
		{
			// kb
			filesize = df.format((double) size / 1024) + "KB";
		} 
		else 
		{
			// mb
			filesize = df.format((double) size / 1024 / 1024) + "MB";
		}
		return filesize;
	}
	public final String getPath()
	{
		return path;
	}
	public final boolean isInstalled()
	{
		return installed;
	}

	@Override
	public final String toString()
	{
		return "应用名" + name + ", 包名" + packageName + ",是否已装" + installed + ",路径" + path + ",大小" + getSizeText() + ", 图标" + icon;
	}

	public final Drawable getIcon()
	{
		return icon;
	}

	public final long getSize()
	{
		return size;
	}
}
