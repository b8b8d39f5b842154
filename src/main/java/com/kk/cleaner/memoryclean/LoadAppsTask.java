package com.kk.cleaner.memoryclean;

import java.util.List;

final class LoadAppsTask implements Runnable {
	final MemoryActivity activity;
	
	LoadAppsTask(final MemoryActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final synchronized void run() {
		// Fills each status and the PSS total used by sortApps, so this loop must come before
		// sorting.
		for(final AppMemoryItem item : (List<AppMemoryItem>)this.activity.userApps){
			item.status = item.formatMemoryUsage();
		}

		this.activity.sortApps(this.activity.userApps);
		
		// items backs the adapter, so it is changed only on the handler's thread.
		this.activity.handler.post(new Runnable() {
			/* (non-Javadoc)
			 * @see java.lang.Runnable#run()
			 */
			@Override
			public final void run() {
				LoadAppsTask.this.activity.items.addAll(LoadAppsTask.this.activity.userApps);
				if(LoadAppsTask.this.activity.adapter != null) {
					LoadAppsTask.this.activity.adapter.notifyDataSetChanged();
				}
				MemoryActivity.stopLoading(LoadAppsTask.this.activity);
			}
		});
	}
}
