package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryLevelReceiver extends BroadcastReceiver
{

    final BatterySaverActivity activity;

    BatteryLevelReceiver(BatterySaverActivity activity)
    {
        super();
        this.activity = activity;
    }

    /**
     * Takes the plugged state from each broadcast. While plugged, restarts the charge animation
     * from 0; otherwise schedules a level update one second later. A missing "level" extra reads
     * as 0.
     */
    public final void onReceive(Context context, Intent intent)
    {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        activity.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
		if (activity.plugged) {
			activity.progressBar.setProgress(0);
			activity.progress = -1;
			// missingCharge holds the charge still missing. For example, level 65 gives 35, so the
			// animation runs up to 100 - 35 = 65.
			activity.missingCharge = 100 - level;
			activity.progressBar.postDelayed(new BatteryChargeTask(activity),
					200L);
			activity.setKeepScreenOn(false);
		} else {
            activity.progressBar.postDelayed(new LevelUpdateTask(this, level), 1000L);
		}
    }
}
