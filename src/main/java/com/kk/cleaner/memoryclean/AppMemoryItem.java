/*
 * Wraps one application's info with its running processes, its display label and icon, a selection
 * flag and a memory figure. The label and icon come from MemoryActivity's static packageManager in
 * the constructor, so that field must be set before any item is built. The status starts as
 * "loading" until formatMemoryUsage fills it. killProcesses and forceStopProcesses act on the
 * package name once per listed process; forceStopProcesses goes through RootShell, which needs an
 * open shell.
 */
package com.kk.cleaner.memoryclean;

import android.app.ActivityManager;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.os.Debug;

import java.text.DecimalFormat;
import java.util.List;

public final class AppMemoryItem {	
	private ApplicationInfo appInfo;
	private List processes;
	private boolean system;
	private long totalPss;
	private boolean selected;

	private String label;
	private Drawable icon;
	public String status;
	
	private ActivityManager activityManager;
	
	public AppMemoryItem(final ApplicationInfo appInfo, final List processes, final boolean system) {
		this.appInfo = appInfo;
		this.processes = processes;
		this.system = system;
		// New items start selected, so a boost acts on them unless the user clears the box.
		this.selected = true;

		this.activityManager = MemoryActivity.activityManager;

		this.label = this.appInfo.loadLabel(MemoryActivity.packageManager).toString();
		this.icon = this.appInfo.loadIcon(MemoryActivity.packageManager);
		this.status = "loading";
	}
	
	public final void killProcesses() {
		for(final ActivityManager.RunningAppProcessInfo processInfo : (List<ActivityManager.RunningAppProcessInfo>) this.processes){
			this.activityManager.killBackgroundProcesses(this.appInfo.packageName);
		}
	}

	public final void forceStopProcesses() {
		for(final ActivityManager.RunningAppProcessInfo processInfo : (List<ActivityManager.RunningAppProcessInfo>) this.processes){
			// This writes to the shared root shell, so RootShell.openRootShell must run first.
			RootShell.forceStop(this.appInfo.packageName);
			this.activityManager.killBackgroundProcesses(this.appInfo.packageName);
		}
	}
	
	public final String formatMemoryUsage(){
		final DecimalFormat format = new DecimalFormat("0.00");
		int totalPrivateKb = 0;

		for(final ActivityManager.RunningAppProcessInfo processInfo : (List<ActivityManager.RunningAppProcessInfo>) this.processes){
			final int[] pidToLookup = new int[1];
			pidToLookup[0] = processInfo.pid;
			final Debug.MemoryInfo[] processMemory = activityManager.getProcessMemoryInfo(pidToLookup);

			// getTotalPss is in kilobytes: two processes of 1024 and 512 KB give 1536, which shows
			// as "1.50MB".
			totalPrivateKb += processMemory[0].getTotalPss();
			// The field is only ever added to, so each call adds the same processes again.
			this.totalPss += processMemory[0].getTotalPss();
		}
		
		final double totalPrivateMb = ((double)totalPrivateKb) / 1024.0D;
		return(format.format(totalPrivateMb) + "MB");
	}
	
	public final long getTotalPss() {
		return this.totalPss;
	}

	public final String getLabel() {
		return this.label;
	}

	public final Drawable getIcon() {
		return this.icon;
	}

	public final boolean isSelected() {
		return this.selected;
	}

	public final void setSelected(final boolean selected) {
		this.selected = selected;
	}
}
