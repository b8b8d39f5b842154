/*
 * Plays a boost animation and then opens the activity named by the "Pckname" and "Actname" extras.
 * onCreate always stores the tapped item and time in preferences. When the stored item ends with
 * the same key and the stored time is no more than ten seconds old, it opens the app at once
 * instead. startAnimations chains four animator sets, and their end listeners show the content,
 * then show and hide the result text. LaunchAppListener ends the sequence by starting the app and
 * finishing this activity.
 */
package com.kk.cleaner.gamefolder;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class BoostingAnimationActivity extends Activity {
	private RelativeLayout boostBackground;
	/**
	 * Fields the listener classes read (boostCircle, contentLayout, resultText, packageName,
	 * activityName) are package-private.
	 */
	FrameLayout boostCircle;
	private FrameLayout outerRing;
	private FrameLayout innerRing;
	private ImageView appIcon;
	String packageName;
	String activityName;

	RelativeLayout contentLayout;
	LinearLayout resultText;
	/**
	 * These come from the "locationX" and "locationY" extras, -1 when absent, and startAnimations
	 * centres the circle on them.
	 */
	private int locationX;
	private int locationY;
	private int screenWidth;
	private int screenHeight;

	private String lastClickTime;
	private String lastClickItem;
	private SharedPreferences prefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boosting_layout);
		contentLayout = (RelativeLayout) findViewById(R.id.contentLayout);
		boostBackground = (RelativeLayout) findViewById(R.id.boostBackground);
		boostCircle = (FrameLayout) findViewById(R.id.boostCircle);
		outerRing = (FrameLayout) findViewById(R.id.outerRing);
		innerRing = (FrameLayout) findViewById(R.id.innerRing);
		resultText = (LinearLayout) findViewById(R.id.resultText);
		appIcon = (ImageView) findViewById(R.id.appIcon);

		Intent intent = getIntent();
		locationX = intent.getIntExtra("locationX", -1);
		locationY = intent.getIntExtra("locationY", -1);
		activityName = intent.getStringExtra("Actname");
		packageName = intent.getStringExtra("Pckname");

		// The tap key is package name followed by activity name, and it is compared with the
		// stored key through endsWith.
		String currentClickItem = packageName + activityName;
		prefs = getSharedPreferences("com.example.animation",
				Context.MODE_PRIVATE);
		lastClickItem = prefs.getString("last_on_click_item", null);
		lastClickTime = prefs.getString("last_on_click_time", null);

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM_DD HH:mm:ss");
		String currentTime = sdf.format(new Date());

		SharedPreferences.Editor editor = prefs.edit();

		// Same app clicked again: skip the animation if within 10 seconds
		if (lastClickItem != null && lastClickItem.endsWith(currentClickItem)) {
			Date now;
			Date last;
			// Stays 0 if either parse fails, which takes the direct-launch branch below.
			long difference = 0;
			try {
				now = sdf.parse(currentTime);
				last = sdf.parse(lastClickTime);
				difference = now.getTime() - last.getTime();
			} catch (ParseException e) {
				e.printStackTrace();
			}

			// The tap is saved before branching, so the next tap is measured from this one.
			editor.putString("last_on_click_item", currentClickItem);
			editor.putString("last_on_click_time", currentTime);
			editor.commit();

			// Example: stored at 12:00:00 and now 12:00:11 gives 11000 ms, so the animation plays;
			// at 12:00:08 the 8000 ms difference opens the app at once.
			if (difference > 10000) {
				startAnimations();
			} else {
				Intent appIntent = new Intent();
				appIntent.setComponent(new ComponentName(packageName,
						activityName));
				appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(appIntent);
				finish();

			}
		} else {
			editor.putString("last_on_click_item", currentClickItem);
			editor.putString("last_on_click_time", currentTime);
			editor.commit();
			startAnimations();
		}

	}

	/**
	 * Sizes the circle to the shorter screen side, then builds four sets: the circle scales from 0
	 * to 5x with alpha 0.5 to 1 over 500 ms, the background scales in, the rings rotate for 1000
	 * ms, and the background scales out. Each later set names the previous set with after(), which
	 * orders its own animations behind it.
	 */
	private void startAnimations() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		int min = screenWidth > screenHeight ? screenHeight : screenWidth;

		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) boostCircle
				.getLayoutParams();
		params.width = min;
		params.height = min;
		// Example: on a 1080x1920 screen the side is 1080, and a touch at (300, 500) gives margins
		// (-240, -40), which puts the circle's centre on the touch point.
		params.leftMargin = locationX - params.width / 2;
		params.topMargin = locationY - params.height / 2;
		boostCircle.setLayoutParams(params);
		// getAppIcon returns null when no launcher activity matches, which leaves the icon view
		// empty.
		appIcon.setImageDrawable(getAppIcon());
		ObjectAnimator circleScaleX = ObjectAnimator.ofFloat(boostCircle, "scaleX", 0.0f, 5.0f);
		ObjectAnimator circleScaleY = ObjectAnimator.ofFloat(boostCircle, "scaleY", 0.0f, 5.0f);
		ObjectAnimator alphaShow = ObjectAnimator.ofFloat(boostCircle, "alpha",
				0.5f, 1f);
		AnimatorSet firstSet = new AnimatorSet();
		firstSet.setDuration(500);
		firstSet.playTogether(circleScaleX, circleScaleY, alphaShow);


		firstSet.addListener(new ShowContentListener(this));

		firstSet.start();

		ObjectAnimator backgroundScaleX = ObjectAnimator.ofFloat(
				boostBackground, "scaleX", 0.0f, 1.0F);
		ObjectAnimator backgroundScaleY = ObjectAnimator.ofFloat(
				boostBackground, "scaleY", 0.0f, 1.0F);

		AnimatorSet backgroundChangeSet = new AnimatorSet();
		backgroundChangeSet.play(backgroundScaleX).with(backgroundScaleY)
				.after(firstSet);

		// Shows the result text once the background has scaled in.
		backgroundChangeSet.addListener(new ShowResultTextListener(this));

		backgroundChangeSet.start();

		ObjectAnimator outerRotation = ObjectAnimator.ofFloat(outerRing,
				"rotation", new float[] { 0 ,-180});
		ObjectAnimator innerRotation = ObjectAnimator.ofFloat(innerRing,
				"rotation", new float[] { 0 ,720});

		outerRotation.setDuration(1000);
		innerRotation.setDuration(1000);

		AnimatorSet thirdSet = new AnimatorSet();
		thirdSet.play(outerRotation).with(innerRotation)
				.after(backgroundChangeSet);

		// Hides the result text again after the ring rotation.
		thirdSet.addListener(new HideResultTextListener(this));

		thirdSet.start();

		ObjectAnimator backgroundScaleX2 = ObjectAnimator.ofFloat(
				boostBackground, "scaleX",  1.0F, 0.0f);
		ObjectAnimator backgroundScaleY2 = ObjectAnimator.ofFloat(
				boostBackground, "scaleY",  1.0F, 0.0f);
		
		AnimatorSet finalAnimation = new AnimatorSet();

		finalAnimation.play(backgroundScaleX2).with(backgroundScaleY2)
				.after(thirdSet);

		
		// Starting the target app happens only when this last set ends.
		finalAnimation.addListener(new LaunchAppListener(this));
		
		finalAnimation.start();
	}

	/**
	 * Scans the launcher activities for an exact match on both package and activity name and
	 * returns the first match's icon, or null.
	 */
	private Drawable getAppIcon() {
		Drawable icon = null;
		PackageManager pkManager = getPackageManager();
		
		Intent appIntent = new Intent(Intent.ACTION_MAIN, null);
		appIntent.addCategory(Intent.CATEGORY_LAUNCHER);

		List<ResolveInfo> list = pkManager.queryIntentActivities(appIntent,
				PackageManager.MATCH_UNINSTALLED_PACKAGES);
		for (ResolveInfo resolveInfo : list) {
			if (activityName.equals(resolveInfo.activityInfo.name)
					&& packageName.equals(resolveInfo.activityInfo.packageName)) {
				icon = resolveInfo.loadIcon(pkManager);
				break;
			}
		}
		return icon;
	}

	 /**
	  * Analytics page tracking, paired with the calls in onPause.
	  */
	 protected void onResume() {
	   super.onResume();
	   MobclickAgent.onPageStart("BoostingAnimationActivity"); //统计页面
	   MobclickAgent.onResume(this); 
	 }
	 protected void onPause() {
	   super.onPause();
	   MobclickAgent.onPageEnd("BoostingAnimationActivity");
	   MobclickAgent.onPause(this);
	 }
	
}
