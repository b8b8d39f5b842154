/*
 * The base lock screen activity reads extras describing the locked package, the profile and the
 * home-lock mode in onCreate and again in onNewIntent, then shows the layout a subclass chose with
 * setContentLayoutId. In home-lock mode it takes the keyguard window type and disables the
 * keyguard until onDestroy gives it back. onPause decides whether the lock must come back. It does
 * this by checking the foreground app and then either broadcasting a relock with the same extras
 * or restarting the block activity. Static flags such as isHomeLockActive, isShowing and camera
 * are shared by every instance. The back key also sets pending flags in AppListShowActivity.
 */
package com.kk.cleaner.applock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.WindowManager;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressWarnings("deprecation")
public class LockActivity extends Activity {

    private KeyguardManager keyguardManager;
    /**
     * Shared by all instances: set from the intent in onCreate and onNewIntent, and cleared in
     * onDestroy when the keyguard is re-enabled.
     */
    public static boolean isHomeLockActive = false;
    public boolean isHomeLock = false;
    public String lockedPackageName;
    public String lockedActivityName;
    /**
     * Set only by unlockAndFinish; once true, onPause neither notifies the service nor relocks.
     */
    public boolean isPassed =  false;
    public static boolean relockOnAnyApp = true;
    public static int stopCounter = 0;
    /**
     * Set by the back key; onStop then finishes the activity, and onPause skips the relock check.
     */
    public boolean isGoingHome = false;
    public static boolean isShowing = false;
    public static int sessionCounter = 0;
    public boolean isRelocking = false;
    public static boolean isPaused = false;
    public boolean isContentShown = false;
    public boolean isLockView;
    public boolean isProfileLock;
    public int profileId;
    public LayoutInflater layoutInflater;
    public Bundle extraBundle;
    public boolean isContentLoaded;
    /** Set once the subclass has found its views; reloadOnConfigChange rebuilds them on a configuration change. */
    public boolean viewsReady;
    public boolean reloadOnConfigChange;
    private int layoutResId;
    private KeyguardLock keyguardLock;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	isHomeLock = isHomeLockActive = getIntent().getBooleanExtra("is_home_lock",false);
	// The keyguard lock taken here is released by reenableKeyguard in onDestroy.
	if(isHomeLock) {
		// keyguard window type
		getWindow().setType(WindowManager.LayoutParams.TYPE_KEYGUARD);

		 keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock(LockActivity.class
			.getName());

		isHomeLockActive = true;
		keyguardLock.disableKeyguard();
	}
	// Creates the inflater only when a subclass has not already set one.
	if(layoutInflater == null)
	    layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
	lockedPackageName = getIntent().getStringExtra("lockedPackagName");
	lockedActivityName = getIntent().getStringExtra("lockedActivityName");
	isProfileLock = getIntent().getBooleanExtra("profile_type_extur", false);
	isLockView = getIntent().getBooleanExtra("profile_type_lockview", false);
	profileId =
		getIntent().getIntExtra("profile_type_id", 0);
	extraBundle = getIntent().getBundleExtra("extra_bundle_data");
	
	// Runs before the layout is shown, so a profile with no stored password is treated as a plain
	// app lock from the start.
	checkIsProfile();
	
	try {
		// A subclass must call setContentLayoutId before this onCreate runs. Any error, including
		// OutOfMemoryError, is swallowed, and isContentShown and isContentLoaded then stay false.
		setContentView(layoutResId);
		isContentShown = true;
		markContentLoaded();
	} catch (final OutOfMemoryError e) {
		
	} catch(final Exception e) {
		
	}
	
	// rate dialog prompt
	SharedPreferences sharedPreferences = LockPreferences.getSharedPrefs(this);
	boolean needShowRateDialog = sharedPreferences.getBoolean("pref_need_show_rate_dialog", false);
	// The preference defaults to false, so the count is also decremented when it was never
	// written.
	if(needShowRateDialog == false)
		LockUtils.decrementLockTimes(this);
    }
  
    protected void onNewIntent(final Intent intent) {
	super.onNewIntent(intent);
	// setIntent makes later getIntent calls, such as the extra_lock_type read in onPause, see the
	// new extras.
	setIntent(intent);
	
	lockedPackageName = getIntent().getStringExtra("lockedPackagName");
	lockedActivityName = getIntent().getStringExtra("lockedActivityName");
	isHomeLock = isHomeLockActive = getIntent().getBooleanExtra("is_home_lock", false);
	isProfileLock = getIntent().getBooleanExtra("profile_type_extur", false);
	isLockView = getIntent().getBooleanExtra("profile_type_lockview", false);
	profileId = getIntent().getIntExtra("profile_type_id", 0);
	extraBundle = getIntent().getBundleExtra("extra_bundle_data");

	checkIsProfile();
		
    }

    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    	 try {
	    	if(isHomeLock && hasFocus) {
	    		
	    	}
    	 }catch(Exception e) {
    		 e.printStackTrace();
    	 }
    }
    
    public final void setContentLayoutId(int layoutResID) {
	this.layoutResId = layoutResID;
    }

    /** Subclasses find their views here after the layout is set. */
    public void initViews() {
	viewsReady = true;
    }

    public void markContentLoaded() {
	isContentLoaded = true;
    }

    public final void unlockAndFinish() {
	this.isPassed = true;
	
	// report the unlock of another app
	if(!lockedPackageName.equals(getPackageName()))
	{
	     MobclickAgent.onEvent(this, "app_lock_unlock_ui_popup");
	}
	
	finish();
	overridePendingTransition(R.anim.fadeout, R.anim.noshift);
    }

    public boolean onKeyDown(final int keyCode, final KeyEvent event) {

	if (keyCode == KeyEvent.KEYCODE_BACK) {
	    // A profile lock without a lock view lets the normal back handling close the activity. A
	    // home lock consumes the key and does nothing.
	    if (isProfileLock && !isLockView) {
		isGoingHome = true;
		return super.onKeyDown(keyCode, event);

	    } else if (!isHomeLock) {
		// Any other app lock kills the locked app and heads home. When the locked app is this one,
		// the AppListShowActivity flags make the relock happen when that app's screens start
		// again.
		LockUtils.killApp(this, lockedPackageName);
		
		isGoingHome = true;

		if(lockedPackageName != null && lockedPackageName.equals("com.kk.cleaner"))
		{
		    AppListShowActivity.restartPending = true;
		    AppListShowActivity.serviceRestartPending = true;
		    AppListShowActivity.finishPending = true;
		    AppListShowActivity.passwordPending = true;
		    AppListShowActivity.relockPending = true;
		    AppListShowActivity.lockSettingsPending = true;
		}
	    }
		    
	    return true;
	}

	return super.onKeyDown(keyCode, event);
    }

    protected void onStart() {
		super.onStart();
		
    }

    protected void onStop() {
	super.onStop();
	final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	stopCounter = 0;
	
	// Finishing only while the screen is on keeps the lock in place when the stop comes from the
	// screen turning off.
	if (isGoingHome && pm.isScreenOn()) {
	    finish();
	}
    }

	protected void onResume() {
	super.onResume();
	if (isRelocking) {
		isRelocking = false;
	}
	
	MobclickAgent.onPageStart("LockActivity");
	MobclickAgent.onResume(this);
	
    }

    protected void onPause() {
	super.onPause();

	MobclickAgent.onPageEnd("LockActivity");
	MobclickAgent.onPause(this);
	
	// if running later than 4.4
	if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !isPassed
		&& LockStore.getInstance(this).isEnabled()) {
	    Intent intent = new Intent(this, LogObserverService.class);
	    intent.setAction("com.kk.cleaner.applock.ACTION_LOCK_ONPAUSE");
	    intent.putExtra("EXTRA_PAUSE_PKG", lockedPackageName);
	    startService(intent);
	}

	final PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
	// Relocking is considered only when the user has neither unlocked nor pressed back, the screen
	// is on and no relock is already running.
	if (!isGoingHome && !isPassed && pm.isScreenOn() && !isRelocking) {
	    int currentApiVersion = android.os.Build.VERSION.SDK_INT;
	    
	      ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

	    String top = "";

	    // Up to KitKat the top task's package comes from getRunningTasks; later versions use
	    // LockUtils.getForegroundApp, whose result may be null and then skips the relock.
	    if (currentApiVersion <= Build.VERSION_CODES.KITKAT) {
		List<RunningTaskInfo> taskInfo = am.getRunningTasks(1);
		top = taskInfo.get(0).topActivity.getPackageName();
	    } else
	    {
	    		top = LockUtils.getForegroundApp(getApplicationContext());
	    }

		if (top != null) {
			// The locked app is still in front while the lock lost the screen, so a relock
			// broadcast carries the same extras to rebuild an identical lock.
			if (top.equals(lockedPackageName) && !isHomeLock) {
				sendBroadcast(new Intent("com.kk.cleaner.applock.ACTION_APPLICATION_RELOCK")
					.putExtra("com.topfunapp.applock.extra.package", lockedPackageName)
					.putExtra("profile_type_extur", isProfileLock)
					.putExtra("profile_type_id", profileId)
					.putExtra("profile_type_lockview", isLockView)
					.putExtra("is_home_lock",	isHomeLock)
					.putExtra("extra_bundle_data",	extraBundle));
			}
			else if(isHomeLock && (relockOnAnyApp || !top.equals(lockedPackageName))){
				int pluginType = getIntent().getIntExtra("extra_lock_type",
					-1);
				AppBlocker.startBlockActivity(getApplicationContext(),
					0, false, false, "com.kk.cleaner", "", false,
					true, pluginType, extraBundle);
			} 
		}
	}
    }

    private void checkIsProfile() {
	if (isProfileLock) {
	    final String passwordOrPattern = ProfilePrefs.getInstance(this).getPassword(profileId);
	    // A null password turns the profile lock off for this activity.
	    if (passwordOrPattern == null) {
			isProfileLock = false;
	    }
	}
    }

    protected void onDestroy() {
	super.onDestroy();
	layoutInflater = null;
	
	// isHomeLock can turn true in onNewIntent after onCreate skipped the keyguard setup, so the
	// manager and the lock are created here if they are missing. It can also turn false after
	// onCreate disabled the keyguard, so a lock taken there is given back all the same.
	if (isHomeLock || keyguardLock != null) {
		if(keyguardManager == null)
		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		if(keyguardLock == null)
			keyguardLock = keyguardManager.newKeyguardLock(LockActivity.class.getName());
	    keyguardLock.reenableKeyguard();
	    isHomeLockActive = false;
	}
	
	// release the camera
	if(camera != null){
		camera.release();
		camera = null;
	}
	
	if(surfaceView != null){
		surfaceView = null;
	}

	// Resets the shared flags so the next lock instance starts clean.
	isShowing = false;
	isPaused = false;
	
    }

    public SurfaceView surfaceView;
    public static Camera camera;

}
