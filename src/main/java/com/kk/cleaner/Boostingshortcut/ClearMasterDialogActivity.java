/*
 * Shows a small prompt that fades in and slides up into place a third of the way down the screen.
 * It opens once the boost animation has ended. The integer extra TYPE picks the message and sets
 * the static showAppPicks flag. DialogOpenClickListener reads that flag on a tap to choose the
 * next screen. A tap on the dialog body goes to DialogOpenClickListener and a tap on the close
 * area to DialogCloseClickListener, and both finish this activity.
 */
package com.kk.cleaner.Boostingshortcut;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ClearMasterDialogActivity extends Activity
{
  private static LinearLayout dialogContainer;
  private static LinearLayout closeArea;
  private static ImageView icon;
  private static TextView messageView;
  private static int screenWidth;
  private static int screenHeight;
  static boolean showAppPicks;

  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.clear_master_dialog);
    dialogContainer = (LinearLayout)findViewById(R.id.dialog_container);
    messageView = (TextView)findViewById(R.id.dialog_message);
    closeArea = (LinearLayout)findViewById(R.id.close_area);
    icon = (ImageView)findViewById(R.id.dialog_icon);
    // With -1 or any value other than 0 or 1, the layout's own message stays and showAppPicks
    // keeps the value it last had.
    int type = getIntent().getIntExtra("TYPE", -1);
    DisplayMetrics metrics = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(metrics);
    screenWidth = metrics.widthPixels;
    screenHeight = metrics.heightPixels;
    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)dialogContainer.getLayoutParams();
    LinearLayout.LayoutParams iconLayoutParams = (LinearLayout.LayoutParams)icon.getLayoutParams();

    switch (type)
    {
      case 0:
        messageView.setText(R.string.clear_master_app_picks);
        showAppPicks = true;
        break;
      case 1:
        messageView.setText(R.string.clear_master_more_features);
        showAppPicks = false;
        break;
      default:
        break;
    }

    // The height is the shorter screen side divided by ten times (1 - short/long); on a 720 by
    // 1280 portrait screen the ratio is 0.5625, so the height is 720 / 4.375 = 164 pixels.
    double ratio = (double)screenWidth / screenHeight;
    if (ratio > 1.0D)
      layoutParams.height = (int)(screenHeight / (10.0D * (1.0D - (double)screenHeight / screenWidth)));
    else
      layoutParams.height = (int)(screenWidth / (10.0D * (1.0D - ratio)));

    layoutParams.topMargin = (screenHeight / 3);
    // The icon is a square three quarters of the container height, 123 pixels in the 164 example.
    iconLayoutParams.height = ((int)(layoutParams.height * 0.75D));
    iconLayoutParams.width = ((int)(layoutParams.height * 0.75D));
    icon.setLayoutParams(iconLayoutParams);
    dialogContainer.setLayoutParams(layoutParams);

    ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(dialogContainer, "alpha", new float[] { 0.0F, 1.0F });
    animatorAlpha.setDuration(500L);
    // Slides from 100 pixels below its laid-out place to 1 pixel below it while fading in, both
    // over 500 ms.
    ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(dialogContainer, "translationY", new float[] { 100.0F, 1.0F });
    animatorTranslation.setDuration(500L);
    AnimatorSet dialogAnimation = new AnimatorSet();
    dialogAnimation.setDuration(500L);
    dialogAnimation.playTogether(animatorAlpha, animatorTranslation);
    dialogAnimation.start();
    dialogContainer.setOnClickListener(new DialogOpenClickListener(this));
    closeArea.setOnClickListener(new DialogCloseClickListener(this));
    PushAgent.getInstance(this).onAppStart();
  }

  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("ClearMaster_Dialog");
    MobclickAgent.onResume(this);
  }

  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("ClearMaster_Dialog");
    MobclickAgent.onPause(this);
  }
}
