/*
 * Shows the password settings preference screen from R.xml.password_setting and routes clicks on
 * the "change_pattern" item to ChooseLockListener. It registers itself as a listener on the
 * default shared preferences, though its change callback does nothing. On start, if
 * AppListShowActivity.passwordPending is set, it calls AppBlocker.blockActivity for this activity
 * and clears a group of AppListShowActivity pending flags.
 */
package com.kk.cleaner.applock;

import android.app.ActionBar;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

public class PasswordSettingActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    private PreferenceCategory patternCategory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.password_setting);
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.password_setting);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        patternCategory = (PreferenceCategory) findPreference("type_pattern_pwd_setting");
        Preference changePatternPref = findPreference("change_pattern");
        // findPreference returns null when the key is absent from the XML, so the listener is
        // attached only if the item exists.
        if (changePatternPref != null) {
            changePatternPref.setOnPreferenceClickListener(new ChooseLockListener(this));
        }
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppListShowActivity.passwordPending) {
            // Passes the application context, this app's package, this class's name and false.
            AppBlocker.blockActivity(getApplicationContext(), getPackageName(), PasswordSettingActivity.class.getName(), false);
            // One chained assignment sets all six pending flags false, so none stays set for the
            // next screen's onStart, such as the serviceRestartPending check in PasswordQActivity.
            AppListShowActivity.passwordPending = AppListShowActivity.serviceRestartPending = AppListShowActivity.finishPending = AppListShowActivity.lockSettingsPending = AppListShowActivity.restartPending = AppListShowActivity.relockPending = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up simply closes this screen; the super call still runs afterwards.
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PasswordSettingActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordSettingActivity");
        MobclickAgent.onPause(this);
    }
}
