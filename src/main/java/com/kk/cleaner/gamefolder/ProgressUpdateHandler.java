package com.kk.cleaner.gamefolder;

import android.os.Handler;
import android.os.Message;

final class ProgressUpdateHandler extends Handler {
	final MyProgressbar progressBar;

	ProgressUpdateHandler(MyProgressbar progressbar) {
		this.progressBar = progressbar;
	}

	/**
	 * Message 0 counts percent down to 0, one step per message, then switches to 1. Message 1
	 * counts up to targetPercent, then shows the available-RAM text and records targetPercent as
	 * initialValue.
	 */
	@Override
	public final void handleMessage(Message message) {
		super.handleMessage(message);
		switch (message.what) {
		case 1:
			if (progressBar.percent == progressBar.targetPercent) {
				progressBar.statusView.setText("Boosted, "
						+ progressBar.availableSize + " RAM is available");
				progressBar.initialValue = progressBar.targetPercent;
			} else {
				progressBar.percent++;
				progressBar.invalidate();
				progressBar.handler.sendEmptyMessage(1);
			}
			break;
		case 0:
			if (progressBar.percent != 0) {
				progressBar.percent--;
				progressBar.invalidate();
				progressBar.handler.sendEmptyMessage(0);
			} else {
				progressBar.handler.sendEmptyMessage(1);
			}

			break;
		default:
			break;
		}
	}
}
