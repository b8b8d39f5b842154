package com.mirevik;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Referenced classes of package com.mirevik:
//            BatterySaverActivity, LevelUpdateTask, BatteryChargeTask

final class BatteryLevelReceiver extends BroadcastReceiver
{

    final BatterySaverActivity activity;

    BatteryLevelReceiver(BatterySaverActivity batterysaveractivity)
    {
        super();
        activity = batterysaveractivity;
    }

    /**
     * Takes the plugged state from each broadcast. While plugged, restarts the charge animation
     * from 0; otherwise schedules a level update one second later. A missing "level" extra reads
     * as 0.
     */
    public final void onReceive(Context context, Intent intent)
    {
        int level = intent.getIntExtra("level", 0);
        activity.plugged = intent.getIntExtra("plugged", 0) != 0;
		if (activity.plugged) {
			activity.progressHandler.setProgress(0);
			activity.progress = -1;
			// targetLevel holds the missing charge. For example, level 65 gives 35, so the
			// animation runs up to 100 - 35 = 65.
			activity.targetLevel = 100 - level;
			activity.progressHandler.postDelayed(new BatteryChargeTask(activity),
					200L);
			activity.setKeepLightScreen(false);
		} else {
            activity.progressHandler.postDelayed(new LevelUpdateTask(this, level), 1000L);
		}
    }
}
