package com.kk.cleaner.Boostingshortcut;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/**
 * Scales and spins an icon over the launcher shortcut while ClearMasterService frees memory. The
 * receiver finishes this activity when the service reports.
 */
public class ClearMasterAnimationActivity extends Activity
{
  private static FrameLayout animationFrame;
  private static ImageView rotatingIcon;
  /**
   * Static so ClearMasterReceiver can forward it to the dialog. It is valid only after onCreate
   * has run.
   */
  static Rect sourceBounds;

  BroadcastReceiver receiver = new ClearMasterReceiver(this);

  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.clear_master_animation);
    IntentFilter filter = new IntentFilter();
    filter.addAction("begin_clearmaster_animation_update_ui");
    // Registered before the service starts, so the result broadcast cannot arrive before a
    // receiver exists.
    registerReceiver(receiver, filter);
    startService(new Intent(this, ClearMasterService.class));
    animationFrame = (FrameLayout)findViewById(R.id.animation_frame);
    rotatingIcon = ((ImageView)findViewById(R.id.rotating_icon));
    // The launcher hands on the shortcut's on-screen bounds. A caller that gives none leaves the
    // icon at the layout's own size and place.
    sourceBounds = getIntent().getSourceBounds();
    if (sourceBounds != null)
    {
      RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams)animationFrame.getLayoutParams();
      int i;
      // The square side is 1.25 × the shorter side. Example: bounds of 160×200 give 200 and 250,
      // so the side is 200.
      if ((int)(sourceBounds.width() * 1.25D) > (int)(sourceBounds.height() * 1.25D))
        i = (int)(sourceBounds.height() * 1.25D);
      else
        i = (int)(sourceBounds.width() * 1.25D);

      localLayoutParams.width = i;
      localLayoutParams.height = i;
      // Centred horizontally on the shortcut. The vertical centre sits a seventh of the way down.
      // Example: top 400 and height 200 give 400 + 28 − 100 = 328.
      localLayoutParams.leftMargin = (sourceBounds.left + sourceBounds.width() / 2 - localLayoutParams.width / 2);
      localLayoutParams.topMargin = (sourceBounds.top + sourceBounds.height() / 7 - localLayoutParams.height / 2);
      animationFrame.setLayoutParams(localLayoutParams);
    }
    ObjectAnimator localObjectAnimator1 = ObjectAnimator.ofFloat(animationFrame, "scaleX", new float[] { 0.5F, 1.0F });
    ObjectAnimator localObjectAnimator2 = ObjectAnimator.ofFloat(animationFrame, "scaleY", new float[] { 0.5F, 1.0F });
    ObjectAnimator localObjectAnimator3 = ObjectAnimator.ofFloat(rotatingIcon, "rotation", new float[] { 0.0F, 360.0F });
    // The spin repeats forever, one turn per 100 ms. It ends only when the activity finishes.
    localObjectAnimator3.setRepeatCount(ValueAnimator.INFINITE);
    localObjectAnimator3.setDuration(100L);
    AnimatorSet localAnimatorSet1 = new AnimatorSet();
    AnimatorSet localAnimatorSet2 = new AnimatorSet();
    localAnimatorSet1.setDuration(500L);
    localAnimatorSet1.playTogether(localObjectAnimator1, localObjectAnimator2);
    localAnimatorSet1.start();
    localAnimatorSet2.play(localObjectAnimator3).with(localAnimatorSet1);
    localAnimatorSet2.start();
    PushAgent.getInstance(this).onAppStart();
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("ClearMaster_Animation");
    MobclickAgent.onResume(this);
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("ClearMaster_Animation");
    MobclickAgent.onPause(this);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // Pairs with registerReceiver in onCreate.
    unregisterReceiver(receiver);
  }
}
