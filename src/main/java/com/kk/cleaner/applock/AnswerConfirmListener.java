package com.kk.cleaner.applock;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.kk.util.ByteEncoder;

/**
 * The right answer to the security question unlocks the app and opens the pattern chooser for a
 * new pattern; a wrong one is told so and the dialog stays.
 */
final class AnswerConfirmListener implements View.OnClickListener {
    final PatternLockActivity activity;
    final LockDialog dialog;

    AnswerConfirmListener(PatternLockActivity activity, LockDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        EditText input = (EditText) dialog.getCustomView().findViewById(R.id.answer_input);
        String answer = ByteEncoder.encode(input.getText().toString().trim().getBytes());
        String saved = PreferenceManager.getDefaultSharedPreferences(activity).getString("pref_lock_answer", null);
        if (!answer.equals(saved)) {
            Toast.makeText(activity, R.string.wrong_answer, Toast.LENGTH_SHORT).show();
            return;
        }
        dialog.dismiss();
        activity.startActivity(new Intent(activity, ChooseLockPattern.class));
        activity.onUnlockSuccess();
    }
}
