/*
 * Turns the service's finished broadcast into the next screen: it opens ClearMasterDialogActivity
 * with a TYPE of 0 or 1, logs an event and finishes the animation activity it was built with.
 */
package com.kk.cleaner.Boostingshortcut;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.umeng.analytics.MobclickAgent;

import java.util.Random;

final class ClearMasterReceiver extends BroadcastReceiver
{
  final ClearMasterAnimationActivity activity;

  ClearMasterReceiver(ClearMasterAnimationActivity activity)
  {
    this.activity = activity;
  }

  public final void onReceive(Context context, Intent intent)
  {
    if ((intent != null) && ("begin_clearmaster_animation_update_ui".equals(intent.getAction())))
    {
      Intent dialogIntent = new Intent(activity, ClearMasterDialogActivity.class);
      // nextInt(10) % 2 yields 0 or 1, each for five of the ten values, so the dialog shows app
      // picks or more features about equally often.
      dialogIntent.putExtra("TYPE", new Random().nextInt(10) % 2);
      dialogIntent.putExtra("Rect", ClearMasterAnimationActivity.sourceBounds);
      activity.startActivity(dialogIntent);
      MobclickAgent.onEvent(activity, "click_desktop_boost");
      activity.finish();
    }
  }
}
