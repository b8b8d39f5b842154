/*
 * Builds the home tab: memory and storage bars, four feature buttons and an all-time cleaned
 * total. onCreateView wires views and listeners, resets stored state when the app version changes,
 * creates the launcher shortcut once, and starts ads, update checks, analytics and push. Its
 * package-visible fields are shared with the click listeners, launchers and bar animators.
 * onResume reloads memory figures, rolls the daily total over by date and posts both bar
 * animations.
 */
package com.kk.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kk.apppick.BatMobiAdService;
import com.kk.apppick.DeviceUtil;
import com.kk.cleaner.Boostingshortcut.ShortcutCreator;
import com.kk.cleaner.db.CacheDatabase;
import com.kk.cleaner.dailyclean.FileSizeUtil;
import com.kk.cleaner.diskusage.SelectActivity;
import com.kk.cleaner.ui.MemoryBar;
import com.kk.cleaner.ui.MemoryInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Calendar;

public final class HomeFragment extends Fragment implements View.OnClickListener {
    private View cleanButton, boostButton, privacyButton, appManagerButton, rootView;
    private TextView memoryLabel, todayTotalLabel, storageLabel;
    MemoryBar memoryBar;
    MemoryBar storageBar;
    private FileSizeUtil formatter = new FileSizeUtil();
    private SharedPreferences configPrefs;
    SharedPreferences addressPrefs;
    private SharedPreferences totalSizePrefs;
    private long todayData;
    private boolean appPicksState;
    private String usedText, lastDate;
    /**
     * Set to the host activity in onCreateView; the launchers use it for analytics events and
     * intents.
     */
    Context context;
    /**
     * memoryFreePercent is the free share of memory as an int percent, set by refreshMemoryInfo;
     * memoryAnimProgress is the value MemoryBarAnimator steps through, and it rests at 0 between
     * sweeps.
     */
    int memoryFreePercent, memoryAnimProgress, storageFreePercent, storageAnimProgress;
    /**
     * memoryAnimForward true means a sweep is still stepping down; memoryAnimating stops a tap
     * from starting a second sweep while one runs.
     */
    boolean memoryAnimForward = true, memoryAnimating, storageAnimForward = true, shortcutExists;
    private boolean clickPending = false;
    /**
     * Milliseconds each feature button waits before its launcher runs; all four click listeners
     * read it.
     */
    int clickDelay = 200;

    public HomeFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        rootView = inflater.inflate(R.layout.maintab_mainpage_layout, container, false);

        cleanButton = rootView.findViewById(R.id.clearMemBtn);
        boostButton = rootView.findViewById(R.id.clearSpeedBtn);
        privacyButton = rootView.findViewById(R.id.privacyBtn);
        appManagerButton = rootView.findViewById(R.id.appBtn);
        todayTotalLabel = (TextView) rootView.findViewById(R.id.todayClearTv);
        memoryBar = (MemoryBar) rootView.findViewById(R.id.homeMemoryBar);
        PackageManager pm = context.getPackageManager();
        String version = null;
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addressPrefs = context.getSharedPreferences("PREFERENCE_ADDRESS", Context.MODE_PRIVATE);
        // Reset stored state after an app update
        if (!version.equals(addressPrefs.getString("AppVersion", ""))) {
            // Clearing drops every key in this file, IsShortCutExists included, so the shortcut
            // check below runs again after each update; the new version is written back in a
            // second commit.
            SharedPreferences.Editor editor = addressPrefs.edit();
            editor.clear();
            editor.commit();
            editor.putString("AppVersion", version);
            editor.commit();
            // Class.toString gives "class " plus the full class name, which here names the
            // preferences file whose clean_cache.db flag is reset too.
            context.getSharedPreferences(CacheDatabase.class.toString(), Context.MODE_PRIVATE)
                    .edit().putBoolean("clean_cache.db", false).commit();
        }
        // The flag is set right after the first creation call, so the shortcut is requested once
        // per stored version.
        shortcutExists = addressPrefs.getBoolean("IsShortCutExists", false);
        if (!shortcutExists) {
            ShortcutCreator.createShortcut(context, R.drawable.ic_launcher, getString(R.string.app_name));
            SharedPreferences.Editor editor = addressPrefs.edit();
            editor.putBoolean("IsShortCutExists", true);
            editor.commit();
        }
        
        String userAgent = DeviceUtil.getUserAgent(context);
        if (BatMobiAdService.shouldRefresh(context)) {
            BatMobiAdService.requestAds(context, userAgent);
        }

        memoryLabel = (TextView) rootView.findViewById(R.id.memory_slot_label);
        storageLabel = (TextView) rootView.findViewById(R.id.cache_slot_label);
        storageBar = (MemoryBar) rootView.findViewById(R.id.homeCacheBar);
        // Both bars send taps to onClick below: the memory bar replays its sweep and the storage
        // bar opens SelectActivity.
        memoryBar.setOnClickListener(this);
        storageBar.setOnClickListener(this);
        
        // Must run after memoryLabel, storageLabel and storageBar are looked up, because it writes to
        // all three.
        refreshMemoryInfo();
        cleanButton.setOnClickListener(new DailyCleanClickListener(this));
        boostButton.setOnClickListener(new MemoryClickListener(this));
        privacyButton.setOnClickListener(new PrivacyClickListener(this));
        appManagerButton.setOnClickListener(new AppManagerClickListener(this));

        totalSizePrefs = context.getSharedPreferences("totalSize", Context.MODE_PRIVATE);
        configPrefs = context.getSharedPreferences("config", Context.MODE_PRIVATE);
        appPicksState = configPrefs.getBoolean("state_apppick", false);

        // Checks for updates, turns off automatic activity duration tracking (page time is
        // reported by onPageStart and onPageEnd in onResume and onPause instead), encrypts
        // analytics logs, and enables push.
        UmengUpdateAgent.update(context);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.enableEncrypt(true);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.enable();
        pushAgent.onAppStart();
        return rootView;
    }

    @Override
    public final void onClick(View v) {
        // A new sweep starts only when none is running; progress begins at the used share, 100 -
        // memoryFreePercent, so the bar drops from there to 0 and climbs back.
        if(v==memoryBar){
            if (!memoryAnimating){
                memoryAnimating = true;
                memoryAnimProgress = 100 - memoryFreePercent;
                memoryBar.post(new MemoryBarAnimator(this));
            }
        }else if(v==storageBar){
            final Intent intent = new Intent(context, SelectActivity.class);
            this.startActivity(intent);
        }
    }
    
    /**
     * Reads current memory and disk figures into the fields and labels, then zeroes both bars
     * before any animator draws them.
     */
    private void refreshMemoryInfo(){
        // Float division keeps the ratio before the int cast truncates: 1024 available of 4096
        // total gives 0.25 * 100 = 25.
        memoryFreePercent = (int) (((float) MemoryInfo.getAvailableMemory(context.getApplicationContext()) / (float) MemoryInfo.getTotalMemory()) * 100);
        storageFreePercent=MemoryInfo.getDiskFreePercent();
        // The label reads used/total, each divided by 1024 and followed by MB; the total is cast
        // to int before its division.
        usedText = new StringBuilder().append((MemoryInfo.getTotalMemory() - MemoryInfo.getAvailableMemory(context.getApplicationContext())) / 1024)
                .append("MB").append("/").append((int)MemoryInfo.getTotalMemory()/1024).append("MB").toString(); 
        memoryLabel.setText(usedText);
        storageLabel.setText(MemoryInfo.usageText);
        memoryBar.setProgress(0);
        storageBar.setProgress(0);
    }

    @Override
    public final void onResume() {
        refreshMemoryInfo();
        todayData = 0;

        // The key is only compared for equality, and DailyClean writes it the same way. MONTH is
        // zero-based; the dashes keep month 1 day 11 apart from month 11 day 1.
        Calendar calendar = Calendar.getInstance();
        String year = new StringBuilder().append(calendar.get(Calendar.YEAR)).toString();
        String month = new StringBuilder().append(calendar.get(Calendar.MONTH)).toString();
        String day = new StringBuilder().append(calendar.get(Calendar.DAY_OF_MONTH)).toString();
        String date = new StringBuilder().append(year).append('-').append(month).append('-').append(day).toString();

        // If no date is stored, today's date is stored and todayData stays 0; the same date loads
        // the stored todayData; a different date zeroes the stored todayData and stores today's
        // date.
        lastDate = totalSizePrefs.getString("lastDate", null);
        SharedPreferences.Editor editor = totalSizePrefs.edit();
        if (lastDate == null) {
            editor.putString("lastDate", date);
        } else {
            if (lastDate.equals(date)) {
                todayData = totalSizePrefs.getLong("todayData", 0);
            } else {
                editor.putLong("todayData", 0);
                editor.putString("lastDate", date);
            }
        }
        // The label shows the all-time historyData total, read as 0 when missing, not todayData.
        long historyData = totalSizePrefs.getLong("historyData", 0);
        editor.commit();
        
        String allData = new StringBuilder().append(getResources().getString(R.string.tab_home_all_cleand)).append(formatter.formatSize(historyData)).toString();
        todayTotalLabel.setText(allData);

        // With memoryAnimProgress at its resting 0, this run steps at once to -1, turns, and
        // climbs by 2 from 1 to the used share.
        memoryBar.post(new MemoryBarAnimator(this));
        storageBar.post(new StorageBarAnimator(this));
        
        super.onResume();
        MobclickAgent.onPageStart("FunctionMainFragment");
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FunctionMainFragment");
    }
}
