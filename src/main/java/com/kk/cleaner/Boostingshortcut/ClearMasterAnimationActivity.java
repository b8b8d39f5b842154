/*
 * Shows a grow-and-spin animation over the tapped home-screen shortcut while a service frees
 * memory in the background. onCreate registers a receiver for the update action before it starts
 * ClearMasterService, so the service's finished broadcast can reach that receiver. The receiver
 * then opens the dialog screen and finishes this activity. The shortcut bounds sit in a static
 * field, which the receiver reads when it builds the dialog intent. The receiver is unregistered
 * in onDestroy.
 */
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

public class ClearMasterAnimationActivity extends Activity
{
  private static FrameLayout animationFrame;
  private static ImageView rotatingIcon;
  static Rect sourceBounds;

  BroadcastReceiver receiver = new ClearMasterReceiver(this);

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clear_master_animation);
    IntentFilter filter = new IntentFilter();
    filter.addAction("begin_clearmaster_animation_update_ui");
    registerReceiver(receiver, filter);
    startService(new Intent(this, ClearMasterService.class));
    animationFrame = (FrameLayout)findViewById(R.id.animation_frame);
    rotatingIcon = (ImageView)findViewById(R.id.rotating_icon);
    // The launcher hands on the shortcut's on-screen bounds. A caller that gives none leaves the
    // icon at the layout's own size and place.
    sourceBounds = getIntent().getSourceBounds();
    if (sourceBounds != null)
    {
      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)animationFrame.getLayoutParams();
      // The square side is the smaller of width and height, each scaled by 1.25; bounds 100 wide
      // by 120 high give min(125, 150) = 125.
      int side;
      if ((int)(sourceBounds.width() * 1.25D) > (int)(sourceBounds.height() * 1.25D))
        side = (int)(sourceBounds.height() * 1.25D);
      else
        side = (int)(sourceBounds.width() * 1.25D);

      layoutParams.width = side;
      layoutParams.height = side;
      // Centres the square horizontally on the shortcut and vertically on a point one seventh down
      // from its top; left 40, width 100 and side 125 give a leftMargin of 40 + 50 - 62 = 28.
      layoutParams.leftMargin = (sourceBounds.left + sourceBounds.width() / 2 - layoutParams.width / 2);
      layoutParams.topMargin = (sourceBounds.top + sourceBounds.height() / 7 - layoutParams.height / 2);
      animationFrame.setLayoutParams(layoutParams);
    }
    ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(animationFrame, "scaleX", new float[] { 0.5F, 1.0F });
    ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(animationFrame, "scaleY", new float[] { 0.5F, 1.0F });
    ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(rotatingIcon, "rotation", new float[] { 0.0F, 360.0F });
    // The spin has no end of its own and makes one full turn every 100 ms.
    rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    rotationAnimator.setDuration(100L);
    AnimatorSet popUpAnimation = new AnimatorSet();
    AnimatorSet animation = new AnimatorSet();
    // The two scale animators grow the frame from half size to full size over 500 ms, while the
    // icon spins.
    popUpAnimation.setDuration(500L);
    popUpAnimation.playTogether(scaleXAnimator, scaleYAnimator);
    popUpAnimation.start();
    animation.play(rotationAnimator).with(popUpAnimation);
    animation.start();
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
    // Matches the registration in onCreate, so the receiver, which holds this activity, is let go
    // together with it.
    unregisterReceiver(receiver);
  }
}
