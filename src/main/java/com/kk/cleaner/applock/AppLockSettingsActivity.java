/*
 * Shows the app-lock preferences from R.xml.settings and sends clicks on the relock timeout,
 * password type and security question entries to their own listeners. Each onResume recomputes the
 * relock timeout summary from the stored string, and onStart acts on the shared
 * lockSettingsPending flag.
 */
package com.kk.cleaner.applock;

import android.app.ActionBar;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.umeng.analytics.MobclickAgent;

public class AppLockSettingsActivity extends PreferenceActivity {

    Preference passwordTypePref;
    Preference relockTimeoutPref;
    Preference securityQuestionPref;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.settings);
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.go_settings);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Each key must exist in R.xml.settings; otherwise findPreference returns null and setting
        // the listener throws.
        relockTimeoutPref = findPreference("relock_timeout");
        relockTimeoutPref.setOnPreferenceClickListener(new LockOptionsClickListener(this));
        passwordTypePref = findPreference("password_type");
        passwordTypePref.setOnPreferenceClickListener(new PasswordSettingClickListener(this));
        securityQuestionPref = findPreference("security_question");
        securityQuestionPref.setOnPreferenceClickListener(new ResetQuestionClickListener(this));
    }


    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void onStart() {
        super.onStart();
        // When lockSettingsPending is set, this screen passes itself to AppBlocker and clears all
        // six shared pending flags at once, the same way AppListShowActivity.onStart does for
        // restartPending.
        if (AppListShowActivity.lockSettingsPending) {
            AppBlocker.blockActivity(getApplicationContext(), getPackageName(),
                    AppLockSettingsActivity.class.getName(), false);
            AppListShowActivity.lockSettingsPending = false;
            AppListShowActivity.serviceRestartPending = false;
            AppListShowActivity.finishPending = false;
            AppListShowActivity.relockPending = false;
            AppListShowActivity.passwordPending = false;
            AppListShowActivity.restartPending = false;
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();
        // The timeout is stored as a string and parsed here, and a missing value falls back to
        // "-11". A stored value that is not an integer makes parseInt throw NumberFormatException.
        final int timeout = Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext()).getString("relock_timeout", "-11"));
        // -11 and -10 each have their own summary, 1, 3, 5 and 10 share one, and any other number
        // leaves the summary as it was. For example, "5" gives timeout_minutes.
        switch (timeout) {
            case -11:
                relockTimeoutPref.setSummary(R.string.timeout_0);
                break;
            case -10:
                relockTimeoutPref.setSummary(R.string.timeout_always);
                break;
            case 1:
            case 3:
            case 5:
            case 10:
                relockTimeoutPref.setSummary(R.string.timeout_minutes);
                break;
        }
        MobclickAgent.onPageStart("AppLockSettingsActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppLockSettingsActivity");
        MobclickAgent.onPause(this);
    }
}
