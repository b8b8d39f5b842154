/*
 * A started service that runs the memory clean on a new thread for each start command and reports
 * the outcome by broadcast; MemoryCleanTask sends that broadcast and then stops the service.
 */
package com.kk.cleaner.Boostingshortcut;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class ClearMasterService extends Service
{
  public IBinder onBind(Intent intent)
  {
    return null;
  }

  public int onStartCommand(Intent intent, int flags, int startId)
  {
    new Thread(new MemoryCleanTask(this)).start();
    return super.onStartCommand(intent, flags, startId);
  }

  void sendAnimationStopBroadcast(Context context, int state)
  {
    Intent intent = new Intent("begin_clearmaster_animation_update_ui");
    // The state (1 or 0) from MemoryCleanTask rides as an extra on the action that the animation
    // activity listens for.
    intent.putExtra("begin_master_animation_stop", state);
    context.sendBroadcast(intent);
  }
}
