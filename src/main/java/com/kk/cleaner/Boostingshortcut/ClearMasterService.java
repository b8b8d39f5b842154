package com.kk.cleaner.Boostingshortcut;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Each start runs MemoryCleanTask on a new thread. The task itself stops the service.
 */
public class ClearMasterService extends Service
{
  public IBinder onBind(Intent paramIntent)
  {
    return null;
  }

  public int onStartCommand(Intent paramIntent, int paramInt1, int paramInt2)
  {
    new Thread(new MemoryCleanTask(this)).start();
    return super.onStartCommand(paramIntent, paramInt1, paramInt2);
  }

  void sendAnimationStopBroadcast(Context context, int state)
  {
    // The action must match the filter registered in ClearMasterAnimationActivity. State 1 means
    // less than 1 MB was freed; 0 means more.
    Intent intent = new Intent("begin_clearmaster_animation_update_ui");
    intent.putExtra("begin_master_animation_stop", state);
    context.sendBroadcast(intent);
  }
}
