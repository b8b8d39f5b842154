package com.mirevik;

/** Shows a level read from the battery broadcast while the phone is not charging. */
final class LevelUpdateTask implements Runnable {

	final BatteryLevelReceiver receiver;
	final int level;

	LevelUpdateTask(BatteryLevelReceiver receiver, int level) {
		this.receiver = receiver;
		this.level = level;
	}

	public final void run() {
		BatterySaverActivity activity = receiver.activity;
		activity.progress = level;
		activity.progressBar.setProgress(level);
		activity.updateChargingView(false);
	}
}
