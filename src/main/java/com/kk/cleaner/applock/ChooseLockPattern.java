/*
 * Records a new unlock pattern. The flow moves through PatternStage values from Introduction to
 * ChoiceConfirmed, and only the Confirm button in ChoiceConfirmed writes the pattern through
 * PatternStorage and returns it as a digit string in the "pwd" result extra. updateStage sets the
 * texts, button labels and enabled states, input and display mode from the current stage, while
 * onClick, onKeyDown and ChooseLockPatternListener move between stages. The stage and chosen
 * pattern survive recreation through onSaveInstanceState and onCreate.
 */
package com.kk.cleaner.applock;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChooseLockPattern extends Activity implements View.OnClickListener {

    public static ChooseLockPattern instance = null;
    /**
     * Cache mapping each stage ordinal to a switch case number, built on first use by
     * getStageToCaseMap.
     */
    private static int[] stageToCaseMap;
    /**
     * Used as the action of the intent that starts PasswordQActivity during first setup.
     */
    public static String firstOpenAction = "com.kk.antion.firstopen";
    TextView leftButton;
    TextView rightButton;
    protected TextView messageView;
    protected TextView detailView;
    protected LockPatternView patternView;
    protected TextView linkView;
    /**
     * Null until set. onClick and onKeyDown reset it to null when they go back to Introduction,
     * and onCreate restores it from saved state.
     */
    protected List chosenPattern = null;
    private final List defaultPattern;
    protected PatternListener patternListener;
    PatternStage stage;
    Runnable clearPatternTask;
    private View backgroundView;

    /**
     * Builds the fixed five-cell pattern that is animated on the help screen, plus the listener
     * and the clear task, both of which hold this activity.
     */
    public ChooseLockPattern() {
        final ArrayList list = new ArrayList();
        list.add(PatternCell.of(0, 0));
        list.add(PatternCell.of(0, 1));
        list.add(PatternCell.of(0, 2));
        list.add(PatternCell.of(1, 2));
        list.add(PatternCell.of(2, 2));
        defaultPattern = Collections.unmodifiableList((List<? extends PatternCell>) list);
        patternListener = new ChooseLockPatternListener(this);
        stage = PatternStage.Introduction;
        clearPatternTask = new ClearPatternRunnable(this);
    }

    /**
     * Maps each PatternStage ordinal to the case number used by updateStage's switch; stages not
     * listed keep 0 and match no case. Each assignment sits in its own try, so a NoSuchFieldError
     * for one constant leaves the others in place. For example, ChoiceTooShort maps to 3 (wrong
     * display plus a delayed clear) and FirstChoiceValid maps to 4 (no case).
     */
    private static int[] getStageToCaseMap() {
        final int[] cached = ChooseLockPattern.stageToCaseMap;
        if (cached != null) {
            return cached;
        }
        final int[] mapping = new int[PatternStage.values().length];
        try {
            mapping[PatternStage.ChoiceConfirmed.ordinal()] = 7;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.ChoiceTooShort.ordinal()] = 3;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.ConfirmWrong.ordinal()] = 6;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.FirstChoiceValid.ordinal()] = 4;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.HelpScreen.ordinal()] = 2;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.Introduction.ordinal()] = 1;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        try {
            mapping[PatternStage.NeedToConfirm.ordinal()] = 5;
        } catch (final NoSuchFieldError noSuchFieldError) {
        }
        return ChooseLockPattern.stageToCaseMap = mapping;
    }

    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.choose_lockset_pattern);
        messageView = (TextView) findViewById(R.id.message);
        detailView = (TextView) findViewById(R.id.detail);
        patternView = (LockPatternView) findViewById(R.id.patternView);
        patternView.setOnPatternListener(patternListener);
        patternView.setInProgress(PatternStorage.isInProgress());
        patternView.setLocked(PatternStorage.isLocked());
        linkView = (TextView) findViewById(R.id.footerText);
        // LinkMovementMethod makes the HelpLinkSpan that updateStage may put into this text
        // clickable.
        linkView.setMovementMethod(LinkMovementMethod.getInstance());
        leftButton = (TextView) findViewById(R.id.footerLeftButton);
        rightButton = (TextView) findViewById(R.id.footerRightButton);
        leftButton.setOnClickListener(this);
        leftButton.setText(R.string.lockpattern_footer_default);
        rightButton.setOnClickListener(this);
        rightButton.setText(R.string.lock_confirm);
        backgroundView = findViewById(R.id.root);
        final Display display = getWindowManager().getDefaultDisplay();
        int width;
        int height;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            width = display.getWidth();
            height = display.getHeight();
        } else {
            final Point point = new Point();
            display.getSize(point);
            width = point.x;
            height = point.y;
        }
        BackgroundUtils.setBackground(BitmapFactory.decodeResource(this.getResources(), R.drawable.bg_pattern), this.backgroundView, getResources());
        instance = this;
        final LinearLayoutWithDefaultTouchRecepient topLayout = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.root);
        topLayout.setDefaultTouchTarget(patternView);
        // A fresh start begins at Introduction. After recreation, the saved stage ordinal and
        // pattern string are read back, which relies on the PatternStage order staying the same
        // between save and restore.
        if (savedInstanceState == null) {
            updateStage(PatternStage.Introduction);
        } else {
            final String patternString = savedInstanceState.getString("chosenPattern");
            if (patternString != null) {
                chosenPattern = PatternStorage.stringToPattern(patternString);
            }
            updateStage(PatternStage.values()[savedInstanceState.getInt("uiStage")]);
        }
    }

    /**
     * What a button does depends on the stage's declared button state, and some states are only
     * legal in one stage; a mismatch throws IllegalStateException.
     */
    public void onClick(final View v) {
        if (v == leftButton) {
            // Retry and Back do the same reset: forget the chosen pattern, clear the grid and
            // return to Introduction. A visible left state that is none of Retry, Cancel or Back
            // throws.
            if (stage.leftButton == LeftButtonState.Retry) {
                chosenPattern = null;
                patternView.clearPattern();
                updateStage(PatternStage.Introduction);
            } else {
                if (stage.leftButton == LeftButtonState.Cancel) {
                    // AppListShowActivity finishes itself on RESULT_CANCELED when it launched this
                    // screen with request 1000.
                    setResult(RESULT_CANCELED);
                    finish();
                } else {
                    if (stage.leftButton == LeftButtonState.Back) {
                        chosenPattern = null;
                        patternView.clearPattern();
                        updateStage(PatternStage.Introduction);
                    } else {
                        final StringBuilder message = new StringBuilder("left footer button pressed, but stage of ");
                        message.append(stage).append(" doesn't make sense").toString();
                        throw new IllegalStateException(message.toString());
                    }
                }
            }
        } else {
            if (v == rightButton) {
                // Continue is only valid in FirstChoiceValid and moves on to NeedToConfirm.
                if (stage.rightButton == RightButtonState.Continue) {
                    if (stage != PatternStage.FirstChoiceValid) {
                        final StringBuilder message = new StringBuilder("expected ui stage ");
                        message.append(PatternStage.FirstChoiceValid).append(" when button is ").append(RightButtonState.Continue).toString();
                        throw new IllegalStateException(message.toString());
                    }
                    updateStage(PatternStage.NeedToConfirm);
                } else {
                    if (stage.rightButton == RightButtonState.Confirm) {
                        if (stage != PatternStage.ChoiceConfirmed) {
                            final StringBuilder message = new StringBuilder("expected ui stage ");
                            message.append(PatternStage.ChoiceConfirmed).append(" when button is ").append(RightButtonState.Confirm).toString();
                            throw new IllegalStateException(message.toString());
                        }
                        // During first setup, PasswordQActivity is also started, with
                        // firstOpenAction as its intent action, before this activity finishes.
                        if (LockUtils.isFirstSetup(getApplicationContext())) {
                            final Intent intent = new Intent(this, PasswordQActivity.class);
                            intent.setAction(ChooseLockPattern.firstOpenAction);
                            startActivity(intent);
                        }
                        // The old pattern is cleared before the new one is saved and the pattern
                        // state is set to 1; the same list is then encoded for the caller.
                        PatternStorage.clearPattern();
                        PatternStorage.savePattern(chosenPattern);
                        PatternStorage.setPatternState(1);
                        final Intent result = new Intent();
                        result.putExtra("pwd", patternToDigits(chosenPattern));
                        setResult(RESULT_OK, result);
                        finish();
                    } else {
                        // Ok is only valid on the help screen and returns to Introduction with a
                        // cleared grid in Correct mode. A right-button state that matches none of
                        // these branches does nothing.
                        if (stage.rightButton == RightButtonState.Ok) {
                            if (stage != PatternStage.HelpScreen) {
                                final StringBuilder message = new StringBuilder("Help screen is only mode with ok button, but stage is ");
                                message.append(stage).toString();
                                throw new IllegalStateException(message.toString());
                            }
                            patternView.clearPattern();
                            patternView.setDisplayMode(DisplayMode.Correct);
                            updateStage(PatternStage.Introduction);
                        }
                    }
                }
            }
        }
    }

    /**
     * On the help screen, back returns to Introduction only on the first press, with repeats
     * ignored. In NeedToConfirm, ChoiceConfirmed or ConfirmWrong, back forgets the chosen pattern
     * and returns to Introduction whatever the repeat count. In every other case the default
     * handling runs.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && stage == PatternStage.HelpScreen) {
            updateStage(PatternStage.Introduction);
            result = true;
        } else {
            if (keyCode == KeyEvent.KEYCODE_BACK && (stage == PatternStage.NeedToConfirm  || stage == PatternStage.ChoiceConfirmed || stage == PatternStage.ConfirmWrong)) {
                chosenPattern = null;
                patternView.clearPattern();
                updateStage(PatternStage.Introduction);
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        }
        return result;
    }

    /**
     * The stage is saved as its ordinal and the pattern through PatternStorage.patternToString;
     * onCreate reads both back under the same keys.
     */
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("uiStage", stage.ordinal());
        if (chosenPattern != null) {
            outState.putString("chosenPattern", PatternStorage.patternToString(chosenPattern));
        }
    }

    /**
     * The stage is assigned first because the switch at the end reads this.stage; every view is
     * then refreshed from the stage's fields.
     */
    protected final void updateStage(final PatternStage stage) {
        this.stage = stage;
        if (stage == PatternStage.ChoiceTooShort) {
            // ChoiceTooShort's message is a format string, and 4 is passed as its argument.
            messageView.setText(getResources().getString(stage.messageId, new Object[]{Integer.valueOf(4)}));
        } else {
            messageView.setText(stage.messageId);
        }
        // A detailId of -2 and a linkId of -1 both mean empty text. The intro detail id is
        // replaced by R.string.info, and the intro link is wrapped in a clickable HelpLinkSpan.
        if (stage.detailId == -2) {
            detailView.setText("");
        } else {
            if (stage.detailId == R.string.lockpattern_recording_intro_detail) {
                detailView.setText(R.string.info);
            } else {
                detailView.setText(stage.detailId);
            }
        }
        if (stage.linkId == -1) {
            linkView.setText("");
        } else {
            if (stage.linkId == R.string.lockpattern_recording_intro_link) {
                final HelpLinkSpan helpSpan = new HelpLinkSpan(this);
                final SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.lockpattern_recording_intro_link));
                // The span covers the whole string.
                builder.setSpan(helpSpan, 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                linkView.setText(builder);
            } else {
                linkView.setText(stage.linkId);
            }
        }
        if (stage.leftButton == LeftButtonState.Gone) {
            leftButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(stage.leftButton.labelId);
            leftButton.setEnabled(stage.leftButton.enabled);
        }
        rightButton.setText(stage.rightButton.labelId);
        rightButton.setEnabled(stage.rightButton.enabled);
        if (stage.patternEnabled) {
            patternView.enableInput();
        } else {
            patternView.disableInput();
        }
        // The display mode is reset to Correct for every stage before the switch, so Wrong only
        // shows for cases 3 and 6. For example, ConfirmWrong goes to case 6, which shows Wrong at
        // once and clears the grid after 2 seconds; Introduction goes to case 1, which clears the
        // grid at once.
        patternView.setDisplayMode(DisplayMode.Correct);
        switch (getStageToCaseMap()[this.stage.ordinal()]) {
            case 2:
                patternView.setPattern(DisplayMode.Animate, defaultPattern);
                break;
            case 3:
            case 6:
                patternView.setDisplayMode(DisplayMode.Wrong);
                scheduleClear();
                break;
            case 1:
            case 5:
                patternView.clearPattern();
                break;
        }
    }

    /**
     * Removing the pending task first keeps at most one clear scheduled, so a second wrong attempt
     * restarts the 2000 ms delay.
     */
    private void scheduleClear() {
        patternView.removeCallbacks(clearPatternTask);
        patternView.postDelayed(clearPatternTask, 2000L);
    }

    /**
     * Numbers cells row by row, three per row, from row*3+column+1, and joins the digits in
     * drawing order. For example, the default pattern (0,0),(0,1),(0,2),(1,2),(2,2) gives "12369".
     * An empty list gives an empty string.
     */
    private static String patternToDigits(final List pattern) {
        String digits = "";
        for (final PatternCell cell : (Iterable<PatternCell>) pattern) {
            final StringBuilder sb = new StringBuilder(String.valueOf(digits));
            digits = sb.append(cell.row * 3 + cell.column + 1).toString();
        }
        return digits;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // finishPending closes this screen on its next start; only that flag is reset here, unlike
        // the handlers in the other screens.
        if (AppListShowActivity.finishPending) {
            AppListShowActivity.finishPending = false;
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ChooseLockPattern");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ChooseLockPattern");
        MobclickAgent.onPause(this);
    }

    protected void onDestroy() {
        super.onDestroy();
        // The static reference is only cleared if it still points at this activity, so a newer
        // instance that already set itself is kept.
        if (instance == this) {
            instance = null;
        }
    }

}
