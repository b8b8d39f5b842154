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
		final String str = this.activity.preferences.getString("whitelist", "");

		// An absent or empty preference leaves the current whitelist as it is.
		if(str != null && !str.equals("")) {
			this.activity.whitelist = CleanerUtils.fromJsonArray(str, this.activity.getApplicationContext());
		}

		this.activity.restoreNonWhitelisted();
		// restoreNonWhitelisted runs on this thread, and loadAvailable is posted to the handler.
		this.activity.handler.post(new Runnable() {
			/* (non-Javadoc)
			 * @see java.lang.Runnable#run()
			 */
			@Override
			public final void run() {
				WhitelistLoader.this.activity.loadAvailable();
			}
		});
	}
}
