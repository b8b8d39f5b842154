/*
 * Full-screen pattern prompt shown over a locked app, started by AppBlocker with the locked
 * package and class as intent extras. onCreate, onConfigurationChanged and the first onNewIntent
 * all build the screen through initViews. initViews finds the views, shows the locked app's icon
 * and name, applies the vibration and line-visibility preferences, and attaches the shared
 * PatternLockListener. Helper classes change the screen through the static methods setLockState,
 * scheduleClearPattern and showSecurityQuestionDialog. On success the activity broadcasts
 * ACTION_APPLICATION_PASSED for the package, the action AppBlocker's receiver is registered for,
 * then calls unlockAndFinish.
 */
package com.kk.cleaner.applock;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;


public class PatternLockActivity extends LockActivity {
    /**
     * Set in onCreate. onDestroy clears it only while it still points at that activity, so a newer
     * instance that was created first is not wiped out.
     */
    public static PatternLockActivity instance = null;
    private TextView messageView;
    LockPatternView patternView;
    private TextView titleView;
    private View topView;
    /**
     * Restored from "num_wrong_attempts" in initViews when there is saved state, and written back
     * in onSaveInstanceState, so the count survives recreation.
     */
    private int wrongAttempts;
    private ImageView menuView;
    private View bottomView;
    private ImageView appIconView;
    private TextView appNameView;
    private View appIconBackground;
    private View appInfoPanel;
    private LinearLayoutWithDefaultTouchRecepient touchRecipient;
    private View leftPanel;
    private View rightPanel;
    /**
     * Bundle given to onCreate, kept so every later initViews call, including after a
     * configuration change, can restore the attempt count.
     */
    private Bundle savedState;
    private TextView statusView;
    private ImageView logoView;
    private int screenWidth;
    private int screenHeight;

    /**
     * One shared Runnable, so scheduleClearPattern can cancel a pending clear before posting
     * again.
     */
    Runnable hideErrorRunnable = new ClearPatternTask(this);
    HintController hintController;

    private OnPatternListener patternListener = new PatternLockListener(this);

    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The layout id is given to the base class before super.onCreate runs.
        setContentLayoutId(R.layout.activity_locklist_theme_8);
        super.onCreate(savedInstanceState);

        instance = this;
        savedState = savedInstanceState;

        // Created before initViews, because initViews calls setHintText on it when it is non-null.
        hintController = new HintController(this, lockedPackageName,
                new LockoutCallback(this));
        initViews();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onStop() {
        super.onStop();
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes later getIntent calls, such as in onUnlockSuccess, use the
        // newly locked package.
        setIntent(intent);

        // If the views were never built, the layout is inflated and fully initialized. Otherwise
        // only the app icon and name are refreshed from the new intent.
        if (!viewsReady) {
            setContentView(R.layout.activity_locklist_theme_8);

            initViews();
        } else {
            showLockedAppInfo(intent);
            hideLogo();
        }

        super.onNewIntent(intent);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the layout after a configuration change. Any Exception or OutOfMemoryError is
        // swallowed, leaving whatever views exist.
        if (reloadOnConfigChange) {
            try {
                setContentView(R.layout.activity_locklist_theme_8);
                initViews();
            } catch (OutOfMemoryError e) {

            } catch (Exception e) {

            }
        }
    }

    @Override
    public final void initViews() {
        super.initViews();
        topView = findViewById(R.id.lock_top);

        bottomView = findViewById(R.id.lock_bottom);
        menuView = (ImageView) findViewById(R.id.lock_menu);
        titleView = (TextView) findViewById(R.id.lock_title);
        if (titleView != null) {
            titleView.setText(R.string.applock_title);
        }
        statusView = (TextView) findViewById(R.id.lock_status);
        patternView = (LockPatternView) findViewById(R.id.lock_pattern_view);
        messageView = (TextView) findViewById(R.id.footerText);

        Display display = getWindowManager().getDefaultDisplay();
        int sdkVersion = Build.VERSION.SDK_INT;
        // Up to API 13 the older width and height getters are used; newer versions fill a Point
        // through getSize.
        if (sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            screenWidth = display.getWidth(); // deprecated
            screenHeight = display.getHeight(); // deprecated
        } else {
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
            screenHeight = size.y;

        }

        // Touches on the root layout that miss other targets go to the pattern view.
        touchRecipient = (LinearLayoutWithDefaultTouchRecepient) findViewById(R.id.lock_root);
        if (touchRecipient != null) {
            touchRecipient.setDefaultTouchTarget(patternView);
        }

        showLockedAppInfo(getIntent());

        leftPanel = findViewById(R.id.lock_left_panel);
        rightPanel = findViewById(R.id.lock_right_panel);

        if (patternView != null) {
            boolean vibratePattern = PreferenceManager
                    .getDefaultSharedPreferences(this).getBoolean(
                            "vibrate_pattern", false);

            patternView.setTactileFeedbackEnabled(vibratePattern);

            // The preference defaults to true, and stealth mode is its inverse, so the drawn line
            // is hidden only when the user turns "visible_line" off.
            boolean invisibleLine = PreferenceManager
                    .getDefaultSharedPreferences(this).getBoolean(
                            "visible_line", true);

            patternView.setInStealthMode(!invisibleLine);

            patternView.setOnPatternListener(patternListener);

            // Each build of the views starts in the plain "draw to unlock" state.
            updateLockState(UnlockState.NeedToUnlock);
        }

        // On a fresh start with no saved pattern file there is nothing to check, so the lock opens
        // at once. When restoring from saved state this check is skipped.
        if (savedState != null) {
            wrongAttempts = savedState.getInt("num_wrong_attempts");
        } else {
            if (!PatternStorage.hasPatternFile()) {
                unlockAndFinish();
            }
        }

        if (menuView != null) {
            menuView.setSelected(true);
            menuView.setOnClickListener(new PopupToggleListener(this));
        }

        if (hintController != null) {
            hintController.setHintText(lockedPackageName);
        }

        hideLogo();

        // The ad area is always hidden when it exists in the layout.
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.lock_ad_layout);
        if (adLayout != null) {
            adLayout.setVisibility(View.GONE);
        }

    }

    private void hideLogo() {
        // Looked up again on every call because the layout may have been inflated anew since the
        // last one.
        logoView = (ImageView) findViewById(R.id.lock_logo);

        if (logoView != null) {
            logoView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a dialog asking the answer to the stored security question.
     */
    static void showSecurityQuestionDialog(PatternLockActivity activity) {
        // The question is stored encoded under "pref_lock_question" and decoded with Codec before
        // display. If it is missing or empty, a toast is shown and the method returns before the
        // dialog appears. If the view fails to inflate, the dialog is shown without the question
        // view.
        LockDialog dialog = new LockDialog(activity);
        dialog.setTitleText(activity.getString(R.string.question_dialog_title));
        View view = activity.layoutInflater.inflate(
                activity.getResources().getLayout(R.layout.applock_question_dialog), null);
        if (view != null) {
            dialog.setCustomView(view);
            String question = PreferenceManager
                    .getDefaultSharedPreferences(activity)
                    .getString("pref_lock_question", null);
            TextView questionView = (TextView) view.findViewById(R.id.question_text);
            if (question == null || question.equals("")) {
                Toast.makeText(activity, "did't set the security question",
                        Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                questionView.setText(activity.getString(R.string.question_line,
                        new String(com.kk.util.Codec.decode(question))));
            } catch (com.kk.util.DecodeException e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
        // Buttons are attached after show(); both listeners get the activity and this dialog.
        dialog.show();
        dialog.setLeftButton(activity.getResources().getString(R.string.lock_cancel),
                new AnswerCancelListener(activity, dialog));
        dialog.setRightButton(activity.getResources().getString(R.string.lock_confirm),
                new AnswerConfirmListener(activity, dialog));
    }

    /**
     * A null intent hides the info panel. A null or empty package leaves the panel as it is. A
     * failed lookup, such as an uninstalled package, or any Error while loading or converting the
     * icon hides the panel. On success the icon bitmap also becomes the root layout's background
     * through BackgroundUtils.
     */
    private void showLockedAppInfo(Intent intent) {
        appInfoPanel = findViewById(R.id.lock_app_info);

        if (intent == null) {
            // not top pkg info
            if (appInfoPanel != null) {
                appInfoPanel.setVisibility(View.GONE);
            }
        } else {
            appIconView = (ImageView) findViewById(R.id.app_icon);
            appIconBackground = findViewById(R.id.lock_icon_background);
            appNameView = (TextView) findViewById(R.id.lock_app_name);

            String pkgName = intent.getStringExtra("lockedPackagName");

            if ((pkgName != null) && !TextUtils.isEmpty(pkgName)) {
                try {
                    ApplicationInfo appInfo = getPackageManager()
                            .getApplicationInfo(pkgName, 0);
                    Drawable appIconDrawable = appInfo
                            .loadIcon(getPackageManager());
                    CharSequence appLabel = appInfo
                            .loadLabel(getPackageManager());

                    Bitmap appIconBitmap = BackgroundUtils.toBitmap(appIconDrawable);
                    BackgroundUtils.setIconBackground(appIconBitmap, touchRecipient,
                            getResources());

                    // For this one package the fixed app-lock title and icon replace the package's
                    // own label and icon.
                    if (pkgName.equals("com.kk.cleaner")) {
                        appNameView.setText(R.string.applock_title);
                        appIconView.setImageResource(R.drawable.icon_applock);
                    } else {
                        appIconView.setImageDrawable(appIconDrawable);
                        appNameView.setText(appLabel);
                    }
                } catch (Exception e) {
                    if (appInfoPanel != null) {
                        appInfoPanel.setVisibility(View.GONE);
                    }
                } catch (Error e) {
                    if (appInfoPanel != null) {
                        appInfoPanel.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in initViews.
        outState.putInt("num_wrong_attempts", wrongAttempts);
    }

    protected void onResume() {
        super.onResume();
        // Analytics page start and resume, matched by the end and pause calls in onPause.
        MobclickAgent.onPageStart("PatternLockActivity");
        MobclickAgent.onResume(this);

    }

    protected void onPause() {
        super.onPause();

        // The hint must not stay up after the screen is left.
        hintController.dismissHint();

        MobclickAgent.onPageEnd("PatternLockActivity");
        MobclickAgent.onPause(this);
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity dismisses the hint, and the event still goes to the
        // default handling.
        hintController.dismissHint();
        return super.onTouchEvent(event);
    }

    /**
     * Static entry that lets helper classes such as the pattern listener drive the private state
     * switch.
     */
    static void setLockState(PatternLockActivity activity, UnlockState state) {
        activity.updateLockState(state);
    }

    /**
     * Update the pattern lock state.
     */
    private void updateLockState(UnlockState state) {
        // NeedToUnlock resets the status text, clears the footer, uses the normal line colour and
        // re-enables input. NeedToUnlockWrong does the same with the wrong-pattern text, Wrong
        // display mode and the error colour. LockedOut clears the pattern and disables the view,
        // leaving the text alone. Any other state does nothing.
        switch (state) {
            case NeedToUnlock:
                if (statusView != null) {
                    statusView.setText(R.string.lockpattern_need_to_unlock);
                }

                if (messageView != null) {
                    messageView.setText("");
                }

                if (patternView != null) {
                    patternView.setEnabled(true);
                    patternView
                            .setLineColor(getResources().getColor(R.color.lock_line_normal));

                    patternView.enableInput();
                }
                break;

            case NeedToUnlockWrong:
                if (statusView != null) {
                    statusView.setText(R.string.lockpattern_need_to_unlock_wrong);
                }

                if (messageView != null) {
                    messageView.setText("");
                }

                if (patternView != null) {
                    patternView.setDisplayMode(DisplayMode.Wrong);
                    patternView.setEnabled(true);
                    patternView
                            .setLineColor(getResources().getColor(R.color.lock_line_wrong));

                    patternView.enableInput();
                }
                break;

            case LockedOut:
                if (patternView != null) {
                    patternView.clearPattern();
                    patternView.setEnabled(false);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Clears the drawn pattern two seconds from now.
     */
    static void scheduleClearPattern(PatternLockActivity activity) {
        // Removing first means repeated wrong attempts restart the two-second timer instead of
        // queuing several clears. patternView must be non-null here.
        activity.patternView.removeCallbacks(activity.hideErrorRunnable);
        activity.patternView.postDelayed(activity.hideErrorRunnable, 2000L);
    }

    /**
     * Broadcasts the passed package, plus extraBundle from the base class, so the blocker can let
     * it through. An empty package name skips the broadcast. Any exception, such as a missing
     * extra, is swallowed, and unlockAndFinish still runs.
     */
    public final void onUnlockSuccess() {
        try {
            String targetPackageName = getIntent().getStringExtra(
                    "lockedPackagName");
            if (targetPackageName.length() > 0) {
                sendBroadcast(new Intent(
                        "com.kk.cleaner.applock.ACTION_APPLICATION_PASSED")
                        .putExtra("com.topfunapp.applock.extra.package",
                                targetPackageName)
                        .putExtra("extra_bundle_data", extraBundle));
            }
        } catch (Exception e) {
        }

        unlockAndFinish();
    }

    public boolean onSearchRequested() {
        // Returning false keeps the search key from opening search over the lock screen.
        return false;
    }

    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Skipped on API 15. All recycling sits in one try, so the first failing step silently
        // skips the rest.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            try {
                recycleView(touchRecipient);
                bottomView.setBackgroundDrawable(null);
                statusView.setBackgroundDrawable(null);
                appIconBackground.setBackgroundDrawable(null);
                topView.setBackgroundDrawable(null);

                patternView.recycleBitmaps();

                if (leftPanel != null) {
                    recycleView(leftPanel);
                }
                if (rightPanel != null) {
                    recycleView(rightPanel);
                }

            } catch (Exception e) {

            }
        }

        // Only asks the runtime for a collection after the bitmaps are released.
        System.gc();
    }

    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * A view with no drawing cache throws inside the try, and its background is still cleared
     * after.
     */
    private static void recycleView(View view) {
        try {
            view.getDrawingCache().recycle();
        } catch (Exception e) {
        }
        view.setBackgroundDrawable(null);
    }
}
