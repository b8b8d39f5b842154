/*
 * Loads recommendations and builds a FolderAdapter on a background thread, then sets the adapter
 * on the activity's recommendation grid in onPostExecute on the main thread. The execute arguments
 * must arrive as a Context array, and only the first element is used.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.os.AsyncTask;

public final class LoadAppsTask extends AsyncTask {

	@Override
	protected final Object doInBackground(Object... params) {
		
		Context[] contexts = (Context[]) params;
		this.activity.loadRecommendations();
		return new FolderAdapter(this.activity, contexts[0]);

	}

	@Override
	protected final void onPostExecute(Object result) {
		
		FolderAdapter adapter = (FolderAdapter) result;
		super.onPostExecute(adapter);
		this.activity.recommendGrid.setAdapter(adapter);
	}
	
	protected LoadAppsTask(gamefodlerActivity activity) {
		this.activity = activity;
	}

	private final gamefodlerActivity activity;
}
