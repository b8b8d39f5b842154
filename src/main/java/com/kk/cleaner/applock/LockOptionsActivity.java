/*
 * A preference screen with three mutually exclusive checkboxes that choose how the lock comes
 * back. The choice is stored as the string relock_timeout, with -11 for screen lock, 3 for time
 * lock and -10 for every launch. onCreate shows the stored value, and the change listener rewrites
 * the value and unchecks the other two boxes whenever one is checked. The checked box is made
 * unselectable, so a mode stays chosen. onStart locks this screen itself when LockActivity left a
 * relock pending.
 */
package com.kk.cleaner.applock;

import android.app.ActionBar;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

@SuppressWarnings("deprecation")
public class LockOptionsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	private CheckBoxPreference screenLockPref;
	private CheckBoxPreference timeLockPref;
	private CheckBoxPreference everyLockPref;
	private CheckBoxPreference relockHintPref;
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
			super.onCreate(savedInstanceState);
			addPreferencesFromResource(R.xml.lock_options);
			ActionBar ab = getActionBar();
			ab.setTitle(R.string.pref_lockoptions_title);

			ab.setHomeButtonEnabled(true);
			ab.setDisplayHomeAsUpEnabled(true);
			ab.setDisplayShowHomeEnabled(true);
			
			screenLockPref = (CheckBoxPreference)findPreference("screen_lock");
			timeLockPref = (CheckBoxPreference)findPreference("time_lock");
			everyLockPref = (CheckBoxPreference)findPreference("every_lock");
			relockHintPref = (CheckBoxPreference)findPreference("relock_hint");
		
			// Defaults to "-11", screen lock. A value that is not a number makes parseInt throw. A
			// number other than the three cases leaves the checkboxes as the XML defines them.
			String relockTimeout = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("relock_timeout", "-11");
			int relockTimeoutNumber = Integer.parseInt(relockTimeout);
			
			switch (relockTimeoutNumber) {
					case -11:
							// The checked box cannot be clicked, so the user can only switch modes
							// by picking another box.
							screenLockPref.setSelectable(false);
							screenLockPref.setChecked(true);
							timeLockPref.setChecked(false);
							everyLockPref.setChecked(false);
							relockHintPref.setEnabled(true);
						break;
					case 3:
							timeLockPref.setSelectable(false);
							screenLockPref.setChecked(false);
							timeLockPref.setChecked(true);
							everyLockPref.setChecked(false);
							relockHintPref.setEnabled(true);
						break;
					case -10:
							everyLockPref.setSelectable(false);
							screenLockPref.setChecked(false);
							timeLockPref.setChecked(false);
							everyLockPref.setChecked(true);
							// Every-launch relocking disables the relock hint, as the listener
							// does too.
							relockHintPref.setEnabled(false);
						break;
				}
			
			// Registered here and unregistered in onDestroy; the listener relies on the four
			// preference fields being found above.
			PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
		
	}


    protected void onStart() {
	super.onStart();

	// LockActivity sets these flags when back is pressed on a lock of this app; this screen then
	// blocks itself and clears all six, so the relock happens once.
	if (AppListShowActivity.relockPending) {
	    AppBlocker.blockActivity(getApplicationContext(),
		    getPackageName(), LockOptionsActivity.class.getName(),
		    false);
	    AppListShowActivity.relockPending = false;
	    AppListShowActivity.serviceRestartPending = false;
	    AppListShowActivity.finishPending = false;
	    AppListShowActivity.lockSettingsPending = false;
	    AppListShowActivity.passwordPending = false;
	    AppListShowActivity.restartPending = false;
	}

    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		}
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
			// Each branch acts only when a box becomes checked. The false writes from unchecking
			// the other boxes reach this method too but match no branch.
			if(key.equals("screen_lock")&&sharedPreferences.getBoolean(key, false)){
				int timeout = -11;
				screenLockPref.setSelectable(false);
				timeLockPref.setSelectable(true);
				everyLockPref.setSelectable(true);
				// The commit changes relock_timeout in the same default preferences, which calls
				// this listener again for that key and reaches the reload branch below.
				PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.edit()
				.putString("relock_timeout",
						new StringBuilder().append(timeout)
								.toString()).commit();
				timeLockPref.setChecked(false);
				everyLockPref.setChecked(false);
				relockHintPref.setEnabled(true);
			}
			if(key.equals("time_lock")&&sharedPreferences.getBoolean(key
					, false)){
				int timeout = 3;
				screenLockPref.setSelectable(true);
				timeLockPref.setSelectable(false);
				everyLockPref.setSelectable(true);
				PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.edit()
				.putString("relock_timeout",
						new StringBuilder().append(timeout)
								.toString()).commit();
				screenLockPref.setChecked(false);
				everyLockPref.setChecked(false);
				relockHintPref.setEnabled(true);
			}
			if(key.equals("every_lock")&&sharedPreferences.getBoolean(key
					, false)){
				int timeout = -10;
				screenLockPref.setSelectable(true);
				timeLockPref.setSelectable(true);
				everyLockPref.setSelectable(false);
				PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext())
				.edit()
				.putString("relock_timeout",
						new StringBuilder().append(timeout)
								.toString()).commit();
				screenLockPref.setChecked(false);
				timeLockPref.setChecked(false);
				relockHintPref.setEnabled(false);	
			}
			if(key.equals("relock_hint")){
			}
			// The lock reads its copy of the settings; the new relock choice goes there at once.
			if(key.equals("relock_timeout")){
				LockPreferences.getInstance(this).loadSettings();
			}
		
	}
	
    @Override
    protected void onResume() {
	super.onResume();
	MobclickAgent.onPageStart("LockOptionsActivity");
	MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
	super.onPause();

	MobclickAgent.onPageEnd("LockOptionsActivity");
	MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	// Unregisters so the destroyed activity no longer gets preference changes.
	PreferenceManager.getDefaultSharedPreferences(this)
		.unregisterOnSharedPreferenceChangeListener(this);
    }

}
