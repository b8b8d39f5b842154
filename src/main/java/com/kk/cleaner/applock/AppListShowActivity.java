/*
 * Builds and shows the app-lock list. The list has two sections: built-in system apps, each probed
 * through the PackageManager, and other apps. Each row toggles a lock flag that is written to
 * LockStore. onCreate fills the lists and static maps, puts two AppListAdapters into one
 * SectionedAdapter, may launch ChooseLockPattern for a first pattern, and registers a
 * HomeKeyReceiver that onDestroy unregisters. The public static pending flags are shared state
 * that this activity, AppLockSettingsActivity and ChooseLockPattern read and reset in onStart.
 * After each lock change, ServiceLauncher.startReload runs and LogObserverService is launched or
 * restarted depending on how many entries are locked.
 */
package com.kk.cleaner.applock;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppListShowActivity extends Activity {
    /**
     * Static, so it outlives one activity instance; onCreate clears it if it already exists rather
     * than replacing it, and onDestroy clears every AppInfo in it before emptying it.
     */
    static HashMap installedAppsMap;
    /**
     * Also static and keyed by package name; in onCreate only the messages, contacts and market
     * entries are put here.
     */
    private static HashMap appCacheMap;
    public static boolean pendingFlagA = false;
    public static AppListShowActivity instance = null;
    /**
     * Pending flags shared across the app-lock screens. restartPending is acted on in this class's
     * onStart, lockSettingsPending in AppLockSettingsActivity.onStart and finishPending in
     * ChooseLockPattern.onStart. Both this class's onStart and onDestroy and
     * AppLockSettingsActivity.onStart reset all six of these flags together;
     * ChooseLockPattern.onStart resets only finishPending.
     */
    public static boolean restartPending = false;
    public static boolean lockSettingsPending = false;
    public static boolean relockPending = false;
    public static boolean passwordPending = false;
    public static boolean serviceRestartPending = false;
    public static boolean finishPending = false;
    public static String[] activityClassNames = {"com.kk.cleaner.applock.AppListShowActivity",
            "com.kk.cleaner.applock.PasswordSettingActivity",
            "com.kk.cleaner.applock.AppLockSettingsActivity",
            "com.kk.cleaner.applock.LockOptionsActivity",
            "com.kk.cleaner.applock.PasswordQActivity",
            "com.kk.cleaner.applock.ChooseLockPattern"};
    public Map appStates;
    public int index = 0;
    ArrayList installedApps;
    ArrayList otherApps;
    TextView emptyView;
    LockDialog warningDialog;
    /**
     * Built with this activity during field initialisation, before onCreate runs; onCreate adds
     * its sections in the order they should be listed.
     */
    SectionedAdapter sectionedAdapter = new TextRowAdapter(this);
    private ListView listView;
    private ArrayList builtInApps;
    private AppListAdapter builtInAppAdapter;
    AppListAdapter otherAppAdapter;
    private Toast toast;
    private HomeKeyReceiver homeKeyReceiver;
    private MenuItem menuItem;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A single Toast is created up front; ItemClick only swaps its text and shows it again, so
        // every toggle reuses this one object.
        toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        final PackageManager pm = getPackageManager();
        // The three lists are created fresh for each instance, while the two static maps below are
        // reused across instances.
        builtInApps = new ArrayList();
        installedApps = new ArrayList();
        otherApps = new ArrayList();
        if (installedAppsMap != null) {
            installedAppsMap.clear();
        } else {
            installedAppsMap = new HashMap();
        }
        if (AppListShowActivity.appCacheMap != null) {
            AppListShowActivity.appCacheMap.clear();
        } else {
            AppListShowActivity.appCacheMap = new HashMap();
        }
        // Each built-in app is probed the same way. getApplicationIcon throws
        // PackageManager.NameNotFoundException when the package is not installed, which skips the
        // add. Errors are caught too, so any failure in the lookup or in reading the lock state
        // leaves that app out. The list order follows the order of these blocks.
        try {
            final boolean state = LockStore.getInstance(this).isMessagesLocked();
            pm.getApplicationIcon("com.android.mms");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_messages_label), "lock_messages", "com.android.mms", getString(R.string.lock_messages_summary), state, false);
            builtInApps.add(builtInApp);
            AppListShowActivity.appCacheMap.put(builtInApp.packageName, builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isContactsLocked();
            pm.getApplicationIcon("com.android.contacts");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_contacts_label), "lock_contacts", "com.android.contacts", getString(R.string.lock_contacts_summary), state, false);
            builtInApps.add(builtInApp);
            AppListShowActivity.appCacheMap.put(builtInApp.packageName, builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isMarketLocked();
            pm.getApplicationIcon("com.android.vending");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_market_label), "lock_market", "com.android.vending", getString(R.string.lock_market_summary), state, false);
            builtInApps.add(builtInApp);
            AppListShowActivity.appCacheMap.put(builtInApp.packageName, builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isInstallerLocked();
            pm.getApplicationIcon("com.android.packageinstaller");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_installer_label), "lock_installer", "com.android.packageinstaller", getString(R.string.lock_installer_summary), state, false);
            builtInApps.add(builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isSettingsLocked();
            pm.getApplicationIcon("com.android.settings");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_settings_label), "lock_settings", "com.android.settings", getString(R.string.lock_settings_summary), state, false);
            builtInApps.add(builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isControlPanelLocked();
            pm.getApplicationIcon("com.sec.android.app.controlpanel");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_controlpanel_label), "lock_controlpanel", "com.sec.android.app.controlpanel", getString(R.string.lock_controlpanel_summary), state, false);
            builtInApps.add(builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        try {
            final boolean state = LockStore.getInstance(this).isSidekickLocked();
            pm.getApplicationIcon("com.android.sidekick");
            final AppInfo builtInApp = new AppInfo(getString(R.string.lock_sidekick_label), "lock_sidekick", "com.android.sidekick", getString(R.string.lock_sidekick_summary), state, false);
            builtInApps.add(builtInApp);
        } catch (final Exception ignored) {
        } catch (final Error ignored) {
        }
        // The layout must be set before the findViewById calls below, which would otherwise find
        // nothing.
        setContentView(R.layout.applicationlistlayout);
        AppListShowActivity.instance = this;
        final ActionBar actionBar = getActionBar();
        actionBar.setTitle(R.string.app_name);
        actionBar.setHomeButtonEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
        // Pretend there is no hardware menu key so the overflow menu is shown in the action bar
        try {
            final ViewConfiguration cfg = ViewConfiguration.get(this);
            // When the field does not exist, getDeclaredField throws and the catch below only logs
            // the trace, leaving the menu behaviour as it was.
            final Field sHasPermanentMenuKey = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (sHasPermanentMenuKey != null) {
                sHasPermanentMenuKey.setAccessible(true);
                sHasPermanentMenuKey.setBoolean(cfg, false);
            }
        } catch (final Exception ex) {
            ex.printStackTrace();
        }
        listView = (ListView) findViewById(R.id.list_apps);
        emptyView = (TextView) findViewById(R.id.view_empty);
        new AppLoadTask(this).execute(new Integer[0]);
        // Each AppListAdapter wraps one list; the sectioned adapter shows them under two headings,
        // built-in apps first.
        builtInAppAdapter = new AppListAdapter(this, builtInApps, true);
        sectionedAdapter.addSection(getString(R.string.section_builtin_apps), builtInAppAdapter);
        otherAppAdapter = new AppListAdapter(this, otherApps, true);
        sectionedAdapter.addSection(getString(R.string.section_other_apps), otherAppAdapter);
        listView.setAdapter(sectionedAdapter);
        appStates = new HashMap();
        // On a first run with no stored pattern, the user has to draw one first. Request code 1000
        // ties the result to onActivityResult, where a cancel also finishes this screen.
        if (FirstRunHelper.enabled) {
            if (!PatternStorage.hasPatternFile()) {
                final Intent intent = new Intent(getApplicationContext(), ChooseLockPattern.class);
                startActivityForResult(intent, 1000);
            }
        }
        // Skipped during first setup; after that, this screen's own class name is passed to
        // AppBlocker, the same call that onStart repeats when restartPending is set.
        if (!LockUtils.isFirstSetup(getApplicationContext())) {
            AppBlocker.blockActivity(getApplicationContext(), getPackageName(),
                    AppListShowActivity.class.getName(), false);
        }
        // The observer service is launched only when at least one package is stored as locked; a
        // null or empty array leaves it alone.
        final String[] lockedPkgNames = LockStore.getInstance(this).getLockedPackages();
        if (lockedPkgNames != null && lockedPkgNames.length > 0) {
            LogObserverService.launch(this);
        }
        // Registered here and unregistered in onDestroy. The pairing matters because unregistering
        // a receiver that was never registered throws IllegalArgumentException.
        homeKeyReceiver = new HomeKeyReceiver(this);
        final IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        registerReceiver(homeKeyReceiver, filter);
    }

    protected void onStart() {
        super.onStart();
        // Taken from API level 21 on (the foreground app is then read from usage stats), for
        // brands other than "samsung", when usage stats permission is missing.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT && !Build.BRAND.equals("samsung")
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !LockUtils.hasUsageStatsPermission(getApplicationContext())) {
            warningDialog = new LockDialog(this);
            warningDialog.setMessageText(getResources().getString(R.string.usage_access_message));
            warningDialog.setTitleText(getResources().getString(R.string.usage_access_title));
            warningDialog.setCanceledOnTouchOutside(false);
            warningDialog.setLeftButton("Allow",new UsageAccessClickListener(this));
            warningDialog.show();
        }
        // Restart handling: this screen is passed to AppBlocker again, then every pending flag is
        // cleared, including the ones other screens check in their own onStart.
        if (AppListShowActivity.restartPending) {
            AppBlocker.blockActivity(getApplicationContext(), getPackageName(),
                    AppListShowActivity.class.getName(), false);
            AppListShowActivity.restartPending = false;
            AppListShowActivity.serviceRestartPending = false;
            AppListShowActivity.finishPending = false;
            AppListShowActivity.passwordPending = false;
            AppListShowActivity.relockPending = false;
            AppListShowActivity.lockSettingsPending = false;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // On every API level except 15, the backgrounds of the empty view, the list's parent and
        // each visible row's icon are dropped. getChildCount covers only the rows currently laid
        // out, not every item in the adapter.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            emptyView.setBackgroundDrawable(null);
            ((View) listView.getParent()).setBackgroundDrawable(null);
            for (int i = 0; i < listView.getChildCount(); i++) {
                final View view = listView.getChildAt(i);
                if (view != null) {
                    final ImageView appIcon = (ImageView) view.findViewById(R.id.package_appicon);
                    if (appIcon != null) {
                        appIcon.setBackgroundDrawable(null);
                    }
                }
            }
        }
        // AppInfo objects are shared between lists and maps. The entries in builtInApps are the
        // same objects as in appCacheMap, so clear() can run more than once on one item.
        if (installedApps != null && !installedApps.isEmpty()) {
            final Iterator iterator = installedApps.iterator();
            while (iterator.hasNext()) {
                final AppInfo item = (AppInfo) iterator.next();
                item.clear();
            }
            installedApps.clear();
        }
        if (otherApps != null && !otherApps.isEmpty()) {
            final Iterator iterator = otherApps.iterator();
            while (iterator.hasNext()) {
                final AppInfo item = (AppInfo) iterator.next();
                item.clear();
            }
            otherApps.clear();
        }
        if (builtInApps != null && !builtInApps.isEmpty()) {
            final Iterator iterator = builtInApps.iterator();
            while (iterator.hasNext()) {
                final AppInfo item = (AppInfo) iterator.next();
                item.clear();
            }
            builtInApps.clear();
        }
        if (installedAppsMap != null && !installedAppsMap.isEmpty()) {
            for (final Map.Entry entry : (Iterable<Map.Entry>) installedAppsMap.entrySet()) {
                final AppInfo item = (AppInfo) entry.getValue();
                item.clear();
            }
            installedAppsMap.clear();
        }
        if (AppListShowActivity.appCacheMap != null && !AppListShowActivity.appCacheMap.isEmpty()) {
            for (final Map.Entry entry : (Iterable<Map.Entry>) AppListShowActivity.appCacheMap.entrySet()) {
                final AppInfo item = (AppInfo) entry.getValue();
                item.clear();
            }
            AppListShowActivity.appCacheMap.clear();
        }
        // The adapters are released and the sectioned adapter is refreshed only after the lists
        // they wrap have been emptied.
        builtInAppAdapter.release();
        otherAppAdapter.release();
        sectionedAdapter.refreshSections();
        System.gc();
        unregisterReceiver(homeKeyReceiver);
        // Pending flags are reset on teardown so that a later instance starts with none of them
        // set.
        AppListShowActivity.restartPending = false;
        AppListShowActivity.serviceRestartPending = false;
        AppListShowActivity.finishPending = false;
        AppListShowActivity.passwordPending = false;
        AppListShowActivity.relockPending = false;
        AppListShowActivity.lockSettingsPending = false;
    }

    public void ItemClick(final View v) {
        // The clicked row's tag must be an AppInfo, and the row must contain the app_lock_check
        // box. The flag is flipped on the AppInfo object itself, so every list holding that object
        // sees the change.
        final AppInfo app = (AppInfo) v.getTag();
        final CheckBox checkBox = (CheckBox) v.findViewById(R.id.app_lock_check);
        app.locked = !app.locked;
        checkBox.setChecked(app.locked);
        // All built-in entries are written, not only the clicked one, each stored through
        // setLocked under its activityName.
        for (final AppInfo entry : (ArrayList<AppInfo>) builtInApps) {
            LockStore.getInstance(this).setLocked(entry.activityName, entry.locked);
        }
        final ArrayList lockedPackages = new ArrayList();
        // The locked package list is rebuilt from installedApps only. Built-in entries are stored
        // through setLocked above.
        for (final AppInfo entry : (ArrayList<AppInfo>) installedApps) {
            if (entry.locked) {
                lockedPackages.add(entry.packageName);
            }
        }
        // The whole locked set is replaced each time. For example, with installed entries A
        // (locked), B (unlocked) and C (locked), the stored array is [A, C] in list order; with
        // none locked, an empty array is stored.
        LockStore.getInstance(this).setLockedPackages((String[]) lockedPackages.toArray(new String[0]));
        // The reload is requested only after the new set has been stored.
        ServiceLauncher.startReload(this);
        // The toast text is built from the label: a label of Camera gives "Camera is locked" after
        // locking and "Camera is unlocked" after unlocking.
        final StringBuilder sb = new StringBuilder(String.valueOf(app.label));
        sb.append(" is ").append(app.locked ? "locked" : "unlocked").toString();
        toast.setText(sb);
        toast.show();
        refreshServiceState();
    }

    /**
     * Counts locked entries across both in-memory lists, not from LockStore. Exactly one locked
     * entry in total launches LogObserverService, none restarts it, and two or more makes no call.
     * For example, locking a first app gives 1 and a launch, locking a second gives 2 and no call,
     * and unlocking both gives 0 and a restart.
     */
    private void refreshServiceState() {
        final ArrayList builtInLocked = new ArrayList();
        for (final AppInfo entry : (ArrayList<AppInfo>) builtInApps) {
            if (entry.locked) {
                builtInLocked.add(entry.packageName);
            }
        }
        final ArrayList lockedPackages = new ArrayList();
        for (final AppInfo entry : (ArrayList<AppInfo>) installedApps) {
            if (entry.locked) {
                lockedPackages.add(entry.packageName);
            }
        }
        if (builtInLocked.size() > 0 || lockedPackages.size() > 0) {
            if (builtInLocked.size() + lockedPackages.size() < 2) {
                LogObserverService.launch(this);
            }
        } else {
            LogObserverService.restart(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page and session analytics are paired under the same page name: onPageStart and onResume
        // here, onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("AppListShowActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AppListShowActivity");
        MobclickAgent.onPause(this);
    }

    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pattern request started in onCreate is handled. Cancelling there, for example
        // through ChooseLockPattern's Cancel button, closes this list as well.
        if (requestCode == 1000 && resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    public boolean onCreateOptionsMenu(final Menu menu) {
        // The item is added without an id, so onOptionsItemSelected never matches it; its clicks
        // go to the SettingsMenuClickListener attached here.
        menuItem = menu.add(R.string.go_settings);
        menuItem.setOnMenuItemClickListener(new SettingsMenuClickListener(this));
        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            // The action-bar home button, enabled in onCreate, just closes this screen.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
