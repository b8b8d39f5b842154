/*
 * Tests the app lock: pattern setup in ChooseLockPattern, locking an app from AppListShowActivity,
 * and the lock screen PatternLockActivity. It also covers the relock modes applied by
 * LogObserverService's AppBlocker, foreground checks, the boot start, options and the security
 * question. Before each test the LockPreferences singleton and the static maps and flags are
 * reset, and the two apps of AppLockStart are installed. Helpers draw a pattern with touch events,
 * fake the foreground app through usage stats, send the unlock broadcast and pick the lock screen
 * out of the started activities.
 */
package com.kk.cleaner.applock;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.kk.util.Codec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    /**
     * Cells are numbered row * 3 + column: 0, 3, 6, 7 is the L of AppLockStart, and 0, 1, 2, 5 is
     * the top row followed by the middle right dot.
     */
    private static final int[] PATTERN = {0, 3, 6, 7};
    private static final int[] OTHER_PATTERN = {0, 1, 2, 5};
    /**
     * Set anew before each test.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The app's singletons and statics outlive one test in the same class loader.
        Field instance = LockPreferences.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Clears the static instance field of LockPreferences so that no earlier test's instance
        // carries over.
        instance.set(null, null);
        // The maps of passed and paused packages, the blocker's one-time pass and the first-run
        // flag are static too, and are reset in the same way.
        LogObserverService.passedPackages.clear();
        LogObserverService.pausedPackages.clear();
        AppBlocker.passedOnce = false;
        FirstRunHelper.firstRunPending = true;
        // Installs only the apps; each test sets the pattern and lock list it needs.
        AppLockStart.installApps(app);
    }

    /** Draws cells 0..8 (row * 3 + column) on the view with one stroke. */
    private static void draw(LockPatternView view, int... cells) {
        // The grid is a square of three cells on the shorter side, centred; for a 480 by 600 view,
        // size is 160, left 0 and top 60, and cell 7 is touched at x 240, y 460.
        float size = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - 3 * size) / 2;
        float top = (view.getHeight() - 3 * size) / 2;
        // All events share one time, so the stroke needs no real delay.
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            float x = left + size * (cells[i] % 3 + 0.5f);
            float y = top + size * (cells[i] / 3 + 0.5f);
            // The first cell starts the stroke with ACTION_DOWN, and the rest continue it with
            // ACTION_MOVE.
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            if (i == cells.length - 1) {
                // ACTION_UP at the last cell ends the stroke.
                view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /**
     * Uses the same cell mapping as draw, as a raw list of PatternCell for PatternStorage.
     */
    private static java.util.List cells(int... indexes) {
        java.util.List list = new java.util.ArrayList();
        for (int index : indexes) {
            list.add(PatternCell.of(index / 3, index % 3));
        }
        return list;
    }

    private void savePatternAndLock(String... packages) {
        // Mirrors AppLockStart.setUp but locks the given packages.
        PatternStorage.savePattern(cells(PATTERN));
        PatternStorage.setPatternState(1);
        LockUtils.markSetupWizardDone(app);
        LockStore.getInstance(app).setLockedPackages(packages);
    }

    private void setRelock(String timeout) {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("relock_timeout", timeout).commit();
        // loadSettings makes the LockPreferences instance take up the value just committed; as
        // relockFollowsTheChosenMode shows, -10 and -11 are the every-time and screen-off modes,
        // and a positive number counts minutes.
        LockPreferences.getInstance(app).loadSettings();
    }

    private void showInFront(String packageName) {
        long now = System.currentTimeMillis();
        // One usage record whose last use is now makes the package look like the foreground app.
        shadowOf((UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName(packageName).setFirstTimeStamp(now - 1000).setLastTimeStamp(now)
                        .setLastTimeUsed(now).build());
    }

    private LogObserverService startService() {
        ServiceController<LogObserverService> controller = Robolectric.buildService(LogObserverService.class);
        // Created and then started with id 1.
        controller.create().startCommand(0, 1);
        return controller.get();
    }

    /** The lock screen the last check started, or null. */
    private Intent nextLockScreen() {
        // Idles first so posted starts take place, then drains the started activities, skipping
        // any others, until it reaches the first lock screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            if (PatternLockActivity.class.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        return null;
    }

    private void pass(String packageName) {
        // The same broadcast the lock screen sends after a right pattern, as the service test
        // checks.
        app.sendBroadcast(new Intent("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED")
                .putExtra("com.topfunapp.applock.extra.package", packageName));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void setupAsksForPatternThenSavesTheTickedApp() throws Exception {
        AppListShowActivity list = Robolectric.buildActivity(AppListShowActivity.class).setup().get();
        // Without a pattern, the list first asks for one and waits for the result.
        Intent choose = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(ChooseLockPattern.class.getName(), choose.getComponent().getClassName());

        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class, choose).setup().get();
        // One valid draw gives FirstChoiceValid; the right button moves on to confirmation, and
        // drawing the same pattern again gives ChoiceConfirmed.
        draw(chooser.patternView, PATTERN);
        assertEquals(PatternStage.FirstChoiceValid, chooser.stage);
        chooser.rightButton.performClick();
        draw(chooser.patternView, PATTERN);
        assertEquals(PatternStage.ChoiceConfirmed, chooser.stage);
        chooser.rightButton.performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // pwd spells the cells as 1-based dot numbers, so 0, 3, 6, 7 become 1478.
        assertEquals("1478", shadowOf(chooser).getResultIntent().getStringExtra("pwd"));
        // Saving also starts the first-open action, which PasswordQActivity handles in the last
        // test.
        assertEquals(ChooseLockPattern.firstOpenAction, shadowOf(chooser).getNextStartedActivity().getAction());
        assertTrue(PatternStorage.isLocked());
        assertTrue(PatternStorage.checkPattern(cells(PATTERN)));

        ListView listView = (ListView) list.findViewById(R.id.list_apps);
        // The app list loads off the main thread, so this polls up to 50 times at 100 ms until
        // other apps appear.
        for (int i = 0; i < 50 && list.otherApps.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Walks up from the last row, skipping rows that are not AppInfo, until it finds the Notes
        // row.
        int position = listView.getAdapter().getCount() - 1;
        while (!(listView.getAdapter().getItem(position) instanceof AppInfo)
                || !AppLockStart.NOTES.equals(((AppInfo) listView.getAdapter().getItem(position)).packageName)) {
            position--;
        }
        View row = listView.getAdapter().getView(position, null, listView);
        row.performClick();
        // The click alone stores the lock, ticks the box and shows a toast.
        assertArrayEquals(new String[]{AppLockStart.NOTES}, LockStore.getInstance(app).getLockedPackages());
        assertTrue(((android.widget.CheckBox) row.findViewById(R.id.app_lock_check)).isChecked());
        assertEquals("Notes is locked", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingUsageAccessIsAskedFor() {
        // An ignored usage-stats op leaves the app without usage access.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_IGNORED);
        AppListShowActivity list = Robolectric.buildActivity(AppListShowActivity.class).setup().get();
        assertTrue(list.warningDialog.isShowing());
        list.warningDialog.findViewById(R.id.left_button).performClick();
        assertFalse(list.warningDialog.isShowing());
        Intent next;
        // Drains started activities until it reaches the usage access settings screen.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (!"android.settings.USAGE_ACCESS_SETTINGS".equals(next.getAction()));
    }

    @Test
    public void chooserRejectsShortAndMismatchedPatterns() {
        ChooseLockPattern chooser = Robolectric.buildActivity(ChooseLockPattern.class).setup().get();
        // Three dots are too few; the left button then resets the chooser to the introduction.
        draw(chooser.patternView, 0, 1, 2);
        assertEquals(PatternStage.ChoiceTooShort, chooser.stage);
        assertEquals("Connect at least 4 dots. Try again.", chooser.messageView.getText().toString());
        chooser.leftButton.performClick();
        assertEquals(PatternStage.Introduction, chooser.stage);

        draw(chooser.patternView, PATTERN);
        chooser.rightButton.performClick();
        // A different confirmation gives ConfirmWrong, disables continuing and saves no pattern
        // file.
        draw(chooser.patternView, OTHER_PATTERN);
        assertEquals(PatternStage.ConfirmWrong, chooser.stage);
        assertFalse(chooser.rightButton.isEnabled());
        assertFalse(PatternStorage.hasPatternFile());
    }

    @Test
    public void serviceLocksTheForegroundAppAndOnlyTheRightPatternOpensIt() {
        savePatternAndLock(AppLockStart.NOTES);
        showInFront(AppLockStart.NOTES);
        // The service sees Notes in front through usage stats and starts the lock screen with the
        // package in lockedPackagName.
        startService();
        Intent lock = nextLockScreen();
        assertNotNull(lock);
        assertEquals(AppLockStart.NOTES, lock.getStringExtra("lockedPackagName"));

        PatternLockActivity screen = Robolectric.buildActivity(PatternLockActivity.class, lock).setup().get();
        assertEquals("Notes", ((TextView) screen.findViewById(R.id.lock_app_name)).getText().toString());
        // A wrong pattern shows the error and keeps the screen open.
        draw(screen.patternView, OTHER_PATTERN);
        assertEquals("Wrong pattern, try again", ((TextView) screen.findViewById(R.id.lock_status)).getText().toString());
        assertFalse(screen.isFinishing());

        draw(screen.patternView, PATTERN);
        assertTrue(screen.isFinishing());
        // The last broadcast sent is the unlock notice for Notes.
        Intent passed = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.kk.cleaner.applock.ACTION_APPLICATION_PASSED", passed.getAction());
        assertEquals(AppLockStart.NOTES, passed.getStringExtra("com.topfunapp.applock.extra.package"));
    }

    @Test
    public void homeLockGivesTheKeyguardBackAfterAPlainLockReusesIt() {
        savePatternAndLock(AppLockStart.NOTES);
        // A home lock of the app itself disables the keyguard.
        ActivityController<PatternLockActivity> screen = Robolectric.buildActivity(PatternLockActivity.class,
                new Intent().putExtra("lockedPackagName", app.getPackageName()).putExtra("is_home_lock", true)).setup();
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        assertFalse(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
        // A plain lock for Notes reuses the same activity through newIntent, and destroying it
        // enables the keyguard again.
        screen.newIntent(new Intent().putExtra("lockedPackagName", AppLockStart.NOTES));
        screen.destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("test")).isEnabled());
    }

    @Test
    public void relockFollowsTheChosenMode() {
        savePatternAndLock(AppLockStart.NOTES);
        LogObserverService service = startService();
        // The blocker is driven directly with checkActivity rather than through foreground
        // polling.
        AppBlocker blocker = service.lockManager;

        // Every time: an unlock lets the app through only this once.
        setRelock("-10");
        pass(AppLockStart.NOTES);
        blocker.checkActivity(AppLockStart.NOTES, "", "");
        assertNotNull(nextLockScreen());

        // After the screen turns off: open until then.
        setRelock("-11");
        pass(AppLockStart.NOTES);
        blocker.checkActivity(AppLockStart.NOTES, "", "");
        assertNull(nextLockScreen());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        blocker.checkActivity(AppLockStart.NOTES, "", "");
        assertNotNull(nextLockScreen());

        // Three minutes: open until the time is up.
        setRelock("3");
        pass(AppLockStart.NOTES);
        blocker.checkActivity(AppLockStart.NOTES, "", "");
        assertNull(nextLockScreen());
        // Advances the looper clock by three minutes, so the pass has run out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        blocker.checkActivity(AppLockStart.NOTES, "", "");
        assertNotNull(nextLockScreen());
    }

    @Test
    public void backFromTheLockScreenToTheUnlockedAppIsNoNewStart() {
        savePatternAndLock(AppLockStart.NOTES);
        setRelock("-10");
        LogObserverService service = startService();
        // Notes in front is locked; then this app, the lock screen, is in front, Notes is passed,
        // and Notes coming back is not treated as a new start.
        ForegroundChecker.onForeground(service, AppLockStart.NOTES, "");
        assertNotNull(nextLockScreen());
        ForegroundChecker.onForeground(service, app.getPackageName(), "");
        pass(AppLockStart.NOTES);
        ForegroundChecker.onForeground(service, AppLockStart.NOTES, "");
        assertNull(nextLockScreen());

        // Left without unlocking (the lock screen paused), the app is checked again.
        LogObserverService.pausedPackages.put(AppLockStart.NOTES, true);
        ForegroundChecker.onForeground(service, AppLockStart.NOTES, "");
        assertNotNull(nextLockScreen());
    }

    @Test
    public void bootStartsTheServiceOnlyWithALockedApp() {
        // With nothing locked, boot starts no service.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedService());
        LockStore.getInstance(app).setLockedPackages(new String[]{AppLockStart.NOTES});
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // Once a package is locked, the same broadcast starts LogObserverService.
        assertEquals(LogObserverService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void logcatSettingStartsItsWatcherAndStopsWithTheService() {
        // With logcat support switched on, the started service has no monitor task.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logcat_support", true).commit();
        ServiceController<LogObserverService> controller = Robolectric.buildService(LogObserverService.class);
        controller.create().startCommand(0, 1);
        assertNull(controller.get().monitorTask);
        controller.destroy();
        // The static flag is cleared before the second service is created.
        LogObserverService.logcatSupported = false;
        controller = Robolectric.buildService(LogObserverService.class);
        controller.create();
        // The preference changes between create and startCommand, and the start command then
        // installs a ForegroundChecker.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("logcat_support", false).commit();
        controller.startCommand(0, 2);
        assertTrue(controller.get().monitorTask instanceof ForegroundChecker);
    }

    @Test
    public void relockOptionReachesTheLock() {
        LockOptionsActivity options = Robolectric.buildActivity(LockOptionsActivity.class).setup().get();
        ((CheckBoxPreference) options.findPreference("time_lock")).setChecked(true);
        assertEquals("3", PreferenceManager.getDefaultSharedPreferences(app).getString("relock_timeout", null));
        assertEquals(3, LockPreferences.getInstance(app).getSettings().relockTimeout);
        assertFalse(((CheckBoxPreference) options.findPreference("screen_lock")).isChecked());

        AppLockSettingsActivity settings = Robolectric.buildActivity(AppLockSettingsActivity.class).setup().get();
        // The settings screen's summary shows the same 3 minutes.
        assertEquals("Lock again 3 minutes after unlocking", settings.relockTimeoutPref.getSummary().toString());
    }

    @Test
    public void securityQuestionIsSavedEncodedAndAskedWhenThePatternIsForgotten() throws Exception {
        // Opened with the first-open action, as it is after choosing a pattern.
        PasswordQActivity question = Robolectric.buildActivity(PasswordQActivity.class,
                new Intent().setAction(ChooseLockPattern.firstOpenAction)).setup().get();
        Button save = (Button) question.findViewById(R.id.submit_answer);
        save.performClick();
        // An empty form is refused with a toast, and the screen stays open.
        assertEquals("Enter a question", ShadowToast.getTextOfLatestToast());
        assertFalse(question.isFinishing());
        question.questionField.setText("First pet?");
        question.answerField.setText("Rex");
        save.performClick();
        assertTrue(question.isFinishing());
        // Saving ends the first setup.
        assertFalse(LockUtils.isFirstSetup(app));
        String stored = PreferenceManager.getDefaultSharedPreferences(app).getString("pref_lock_question", "");
        // The question is stored encoded with Codec, so its plain text is absent from the stored
        // value, yet it decodes back to the original.
        assertFalse(stored.contains("First pet"));
        assertEquals("First pet?", new String(Codec.decode(stored)));

        savePatternAndLock(AppLockStart.NOTES);
        PatternLockActivity screen = Robolectric.buildActivity(PatternLockActivity.class,
                new Intent().putExtra("lockedPackagName", AppLockStart.NOTES)).setup().get();
        // Opens the forgotten-pattern dialog, which asks the stored question.
        PatternLockActivity.showSecurityQuestionDialog(screen);
        LockDialog dialog = (LockDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        View form = dialog.getCustomView();
        assertEquals("Question: First pet?", ((TextView) form.findViewById(R.id.question_text)).getText().toString());
        ((EditText) form.findViewById(R.id.answer_input)).setText("Max");
        dialog.findViewById(R.id.right_button).performClick();
        // A wrong answer shows a toast and leaves the screen open.
        assertEquals("Wrong answer", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        ((EditText) form.findViewById(R.id.answer_input)).setText("Rex");
        dialog.findViewById(R.id.right_button).performClick();
        assertTrue(screen.isFinishing());
        // The right answer closes the lock screen and opens ChooseLockPattern to set a new
        // pattern.
        assertEquals(ChooseLockPattern.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
