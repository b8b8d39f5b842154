package com.kk.cleaner.memoryclean;

import com.kk.http.CleanerUtils;

final class WhitelistLoader implements Runnable {

	final MemoryActivity activity;

	WhitelistLoader(final MemoryActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run(){
		final String whiteListJson = this.activity.prefs.getString("whitelist", "");

		// An absent or empty preference leaves the current whitelist as it is.
		if(whiteListJson != null && !whiteListJson.equals("")) {
			this.activity.whiteList = CleanerUtils.fromJsonArray(whiteListJson, this.activity.getApplicationContext());
		}

		MemoryActivity.loadRunningApps(this.activity);
		// loadRunningApps runs on this thread, and showProcessList is posted to the handler.
		this.activity.handler.post(new Runnable() {
			/* (non-Javadoc)
			 * @see java.lang.Runnable#run()
			 */
			@Override
			public final void run() {
				MemoryActivity.showProcessList(WhitelistLoader.this.activity);
			}
		});
	}
}
