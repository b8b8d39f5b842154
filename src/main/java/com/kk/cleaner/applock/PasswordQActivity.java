/*
 * Collects a security question and answer. onCreate chooses the title by whether the intent action
 * is ChooseLockPattern.firstOpenAction, hands the submit button to ForgotPasswordListener and
 * publishes itself in the static instance. saveSecurityQuestion validates both fields, stores them
 * through ByteEncoder in default SharedPreferences, calls LockSetup.finishSetup and closes the
 * screen. During first-open setup, Up clears the stored pattern and also finishes
 * AppListShowActivity.instance; Back is swallowed unless the screen was opened to reset the
 * question.
 */
package com.kk.cleaner.applock;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.kk.util.ByteEncoder;
import com.umeng.analytics.MobclickAgent;

public class PasswordQActivity extends Activity {
    EditText questionField;
    EditText answerField;
    private Button submitButton;
    private Intent intent;
    /**
     * From the "is_reset_question" extra, default false; it decides whether Back closes the
     * screen.
     */
    private boolean isResetQuestion;
    /**
     * Points to the last created instance until that instance is destroyed.
     */
    public static PasswordQActivity instance = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_q_view);
        intent = getIntent();
        ActionBar actionBar = getActionBar();
        // The null check comes first because an intent without an action would make equals throw.
        if (intent.getAction() != null && intent.getAction().equals(ChooseLockPattern.firstOpenAction)) {
            actionBar.setTitle(R.string.choose_security_answer);
        } else {
            actionBar.setTitle(R.string.passwordq_title);
        }
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        isResetQuestion = getIntent().getBooleanExtra("is_reset_question", false);
        questionField = (EditText) findViewById(R.id.answer_retrive_field);
        answerField = (EditText) findViewById(R.id.new_password_field);
        submitButton = (Button) findViewById(R.id.submit_answer);
        // The listener gets this activity, from which it can reach the fields and
        // saveSecurityQuestion.
        submitButton.setOnClickListener(new ForgotPasswordListener(this));
        instance = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Clears the flag before finishing, so only the first screen to start after it was set
        // consumes it.
        if (AppListShowActivity.serviceRestartPending) {
            AppListShowActivity.serviceRestartPending = false;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PasswordQActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PasswordQActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against an older instance's destroy clearing a newer instance's reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * Validates both fields and stores the encoded question and answer.
     */
    void saveSecurityQuestion() {
        new Toast(this);
        boolean valid;
        // Text is trimmed, so whitespace-only counts as empty; the question is checked first, so
        // at most one toast appears.
        if (questionField.getText().toString().trim().equals("")) {
            Toast toast = Toast.makeText(this, getString(R.string.question_empty), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
        } else if (answerField.getText().toString().trim().equals("")) {
            Toast toast = Toast.makeText(this, getString(R.string.answer_empty), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            valid = false;
        } else {
            valid = true;
        }
        if (valid) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
            // Trimmed text is turned into bytes with the platform default charset before
            // ByteEncoder.encode; the results go under pref_lock_question and pref_lock_answer.
            String question = ByteEncoder.encode(questionField.getText().toString().trim().getBytes());
            String answer = ByteEncoder.encode(answerField.getText().toString().trim().getBytes());
            editor.putString("pref_lock_question", question).commit();
            editor.putString("pref_lock_answer", answer).commit();
            Toast toast = Toast.makeText(this, R.string.question_saved, Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            // Setup is completed before this screen finishes.
            LockSetup.finishSetup(this);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // During first-open setup Up abandons it: the pattern is cleared and both this
                // screen and AppListShowActivity.instance finish, which relies on that instance
                // being set.
                if (intent.getAction() != null && intent.getAction().equals(ChooseLockPattern.firstOpenAction)) {
                    PatternStorage.clearPattern();
                    finish();
                    AppListShowActivity.instance.finish();
                } else {
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed in both cases by returning true; only the reset flow also finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isResetQuestion) finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
