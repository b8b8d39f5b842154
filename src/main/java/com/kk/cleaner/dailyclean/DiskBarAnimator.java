/*
 * Steps diskBar from 0 toward 100 minus diskPercent, one unit per run, reposting itself on the bar
 * until it gets there and then resetting the shared fields.
 */
package com.kk.cleaner.dailyclean;

class DiskBarAnimator implements Runnable {

	@Override
	public void run() {
		long stepDelay=0;
		// All of the storage free gives a divisor of 0, so it is taken as 1.
		stepDelay = 500/Math.max(1, 100-activity.diskPercent);
		// From the resting state (progress 0, counting down), the first run drops progress to -1
		// and the next check turns it back up to 0, so the bar only climbs.
		if (activity.diskProgress == 100 || activity.diskCountingDown) {
			// 到达边缘，换方向
			activity.diskCountingDown = true;
			activity.diskProgress--;
		}
		if (activity.diskProgress == -1 || !activity.diskCountingDown) {
			activity.diskCountingDown = false;
			activity.diskProgress++;
		}
		// Example: diskPercent 60 gives a target of 40 and a 500/40 = 12 ms step, so the bar rises
		// to 39; the run that reaches 40 resets progress to 0 and stops.
		if (activity.diskProgress < 100 - activity.diskPercent) {
			activity.diskBar.setProgress(activity.diskProgress);
			activity.diskBar.postDelayed(this, stepDelay);
		} else {
			// 这一次动画结束
			activity.diskCountingDown = true;
			activity.diskProgress = 0;
		}
	}

	DiskBarAnimator(FunctionMainActivity activity) {
		this.activity = activity;
	}

	final FunctionMainActivity activity;
}
