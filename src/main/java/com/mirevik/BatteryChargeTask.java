package com.mirevik;

final class BatteryChargeTask
    implements Runnable
{

    final BatterySaverActivity activity;

    BatteryChargeTask(BatterySaverActivity activity)
    {
        this.activity = activity;
    }

    public final void run()
    {
        // missingCharge 100 means level 0; returning here also keeps the division below from
        // dividing by zero.
        if (activity.missingCharge == 100) {
			activity.progressBar.setProgress(100 - activity.missingCharge);
			return;
		}

		// Spreads about 500 ms over the whole run. For example, missing charge 35 gives 500 / 65 =
		// 7 ms per step.
		long stepDelay = 500 / (100 - activity.missingCharge);
		try {
			Thread.sleep(stepDelay);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if (activity.progress == -1 || !activity.animating) {
			activity.updateChargingView(false);
			activity.progress++;
		}
		if (activity.progress <= 100 - activity.missingCharge) {
			activity.progressBar.setProgress(activity.progress);
			// Reposts itself until progress passes 100 - missingCharge.
			activity.progressBar.post(this);
		}
    }
}
