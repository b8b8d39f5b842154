package com.kk.cleaner.memoryclean;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * Handles app list loading results and updates the UI accordingly.
 */
final class AddWhiteListHandler extends Handler {
	final AddWhiteListActivity activity;

	AddWhiteListHandler(AddWhiteListActivity activity) {
		this.activity = activity;
	}

	/**
	 * Message 1 hides the empty view and refreshes the list. Other codes are
	 * ignored.
	 */
	public final void handleMessage(Message msg) {
		switch (msg.what) {
			case 1:
				this.activity.emptyView.setVisibility(View.GONE);
				this.activity.adapter.notifyDataSetChanged();
				break;
		}
	}
}
