package com.mirevik;

// Referenced classes of package com.mirevik:
//            BatterySaverActivity

final class BatteryChargeTask
    implements Runnable
{

    final BatterySaverActivity activity;

    BatteryChargeTask(BatterySaverActivity batterysaveractivity)
    {
        activity = batterysaveractivity;
    }

    public final void run()
    {
        // targetLevel 100 means level 0; returning here also keeps the division below from
        // dividing by zero.
        if (activity.targetLevel == 100) {
			activity.progressHandler.setProgress(100 - activity.targetLevel);
			return;
		}

		// Spreads about 500 ms over the whole run. For example, target 35 gives 500 / 65 = 7 ms
		// per step.
		long l = 500 / (100 - activity.targetLevel);
		try {
			Thread.sleep(l);
		} catch (InterruptedException interruptedexception) {
			interruptedexception.printStackTrace();
		}
		if (activity.progress == -1 || !activity.animating) {
			activity.updateChargingView(false);
			activity.progress++;
		}
		if (activity.progress <= 100 - activity.targetLevel) {
			activity.progressHandler.setProgress(activity.progress);
			// Reposts itself until progress passes 100 - targetLevel.
			activity.progressHandler.post(this);
		}
    }
}
