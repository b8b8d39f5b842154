/*
 * Runs the home screen: two MemoryBar gauges for memory and storage, four cards that open the
 * junk, memory, privacy and app manager screens, and an options menu. Card clicks go through the
 * listener classes, which post delayed launch runnables; bar clicks come to onClick here.
 * RamBarAnimator and DiskBarAnimator read and write this activity's package-private progress,
 * direction and percent fields, so those fields are their shared state. Preferences hold the app
 * version, the shortcut flag, the day's and all-time cleaned size, and the app picks state.
 */
package com.kk.cleaner.dailyclean;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.apppick.BatMobiAdService;
import com.kk.apppick.DeviceUtil;
import com.kk.cleaner.Boostingshortcut.ShortcutCreator;
import com.kk.cleaner.R;
import com.kk.cleaner.db.CacheDatabase;
import com.kk.cleaner.diskusage.SelectActivity;
import com.kk.cleaner.ui.MemoryBar;
import com.kk.cleaner.ui.MemoryInfo;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Locale;

public class FunctionMainActivity extends Activity implements OnClickListener
{
	// 内存和磁盘进度
	int ramProgress;
	/**
	 * Direction and progress for each bar are changed only by the animators and onClick. Counting
	 * down at progress 0 is the resting state that both animators return to when a pass ends.
	 */
	boolean ramCountingDown = true;
	boolean diskCountingDown = true;
	int diskProgress;
	/**
	 * Set by a ram bar click and cleared by RamBarAnimator when its sweep ends, so clicks during a
	 * sweep are ignored.
	 */
	boolean animating;
	// 占用比例
	int ramPercent;
	/**
	 * updateMemoryInfo fills both values. ramPercent is available memory as a percent of the
	 * total, and diskPercent is whatever MemoryInfo.getDiskFreePercent returns. The animators
	 * drive each bar toward 100 minus its value.
	 */
	int diskPercent;
	// 点击卡片后延迟打开界面的时间（毫秒）
	int clickDelay = 300;
	// 记录总共清理的空间
	private SharedPreferences sizePreferences;
	/**
	 * Used only for its formatSize label in onResume.
	 */
	private FileSizeUtil fileSize = new FileSizeUtil();
	/**
	 * todayData is zeroed or reloaded in onResume, depending on whether lastDate, the stored day
	 * key, matches today.
	 */
	private long todayData;
	private String lastDate;
	private String versionName;
	// 反馈邮件中附带的设备信息
	private String deviceModel = "";
	private int sdkVersion;
	private String networkCountry = "";
	private String localeCountry = "";

	private SharedPreferences configPreferences;
	/**
	 * appPicksEnabled is read once from state_apppick in onCreate. appPicksPending is set after
	 * the app picks screen is opened and lets onPrepareOptionsMenu turn the icon red.
	 */
	private boolean appPicksEnabled;
	private boolean appPicksPending = false;

	private View junkCardView;
	private View memoryCardView;
	private View privacyCardView;
	private View appManagerCardView;
	private TextView totalSizeText;
	private TextView memoryInfoText;
	private TextView historyText;
	boolean shortcutExists;
	private String memoryInfo;
	private TelephonyManager telephonyManager;

	/**
	 * Holds AppVersion and IsShortCutExists; the whole file is cleared whenever the installed
	 * version name differs from the stored one.
	 */
	SharedPreferences appPreferences;

	MemoryBar ramBar;
	MemoryBar diskBar;

	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		junkCardView = findViewById(R.id.junkcard);
		memoryCardView = findViewById(R.id.memorycard);
		privacyCardView = findViewById(R.id.privacycard);
		appManagerCardView = findViewById(R.id.appmanagercard);
		historyText = (TextView) findViewById(R.id.history_size);
		ramBar = (MemoryBar) findViewById(R.id.memorybar);


		//版本变化时清空旧的配置
		String appVersion = null;
		try
		{
			PackageManager packageManager = getPackageManager();
			appVersion = packageManager.getPackageInfo(getPackageName(), 0).versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		appPreferences = getSharedPreferences("PREFERENCE_ADDRESS",Context.MODE_PRIVATE);
		String storedVersion = appPreferences.getString("AppVersion","");
		// This check runs before the shortcut flag is read. Clearing removes IsShortCutExists too,
		// so after a version change the shortcut is created again below.
		if (!appVersion.equals(storedVersion))
		{
			//删除PREFERENCE_ADDRESS里面的所有东西
			Editor editor = appPreferences.edit();
			// The clear is committed before the new version is put, so only AppVersion remains in
			// the file.
			editor.clear();
			editor.commit();
			//再放入新版本的版本号
			editor.putString("AppVersion",appVersion);
			editor.commit();
			//程序更新后重置缓存数据库的初始化标记
			getSharedPreferences(CacheDatabase.class.toString(), Context.MODE_PRIVATE).edit().putBoolean("clean_cache.db", false).commit();
		}
		shortcutExists   = appPreferences.getBoolean("IsShortCutExists",false);
		//如果没有创建过快捷方式，则创建之
		if(!shortcutExists)
		{
			//创建快捷图标
			ShortcutCreator.createShortcut(FunctionMainActivity.this, R.drawable.icon, getString(R.string.name_shortcut_boost));
			
			//将SharedPreferences创建快捷图标的变量 跟新到文件中
			Editor  editor = appPreferences.edit();   
			editor .putBoolean("IsShortCutExists", true);
			editor.commit();   
		}
		String userAgent = DeviceUtil.getUserAgent(this);
		// Ads are requested only when BatMobiAdService.shouldRefresh allows it, and the request
		// carries the user agent from DeviceUtil.
		if (BatMobiAdService.shouldRefresh(this)) {
			BatMobiAdService.requestAds(FunctionMainActivity.this, userAgent);
		}

		totalSizeText = (TextView) findViewById(R.id.memory_size);
		memoryInfoText = (TextView) findViewById(R.id.memoryinfo);
		diskBar = (MemoryBar) findViewById(R.id.diskbar);
		// 通过反射让有实体菜单键的设备也显示溢出菜单
		try 
		{
	        ViewConfiguration config = ViewConfiguration.get(this);
	        Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
	        // If the field is missing, getDeclaredField throws and the catch only logs the error,
	        // so the menu key flag stays as the platform reports it.
	        if(menuKeyField != null)
	        {
	            menuKeyField.setAccessible(true);
	            menuKeyField.setBoolean(config, false);
	        }
		 } 
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The two bars share this activity's onClick. Each card has its own listener, which delays
		// its launch by clickDelay.
		ramBar.setOnClickListener(this);
		diskBar.setOnClickListener(this);
		// This call must follow the lookups of totalSizeText, memoryInfoText, diskBar and ramBar,
		// because it writes to all of them.
		updateMemoryInfo();
		junkCardView.setOnClickListener(new JunkClickListener(this));
		memoryCardView.setOnClickListener(new MemoryClickListener(this));
		privacyCardView.setOnClickListener(new PrivacyClickListener(this));
		appManagerCardView.setOnClickListener(new AppManagerClickListener(this));
		//记录用户总共清理的垃圾空间
		sizePreferences = getSharedPreferences("totalSize", Context.MODE_PRIVATE);

		//获取应用当前版本
		try 
		{
			// versionName feeds the feedback mail's subject and body and the about dialog.
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		}
		catch (NameNotFoundException e)
		{
			e.printStackTrace();
		}
		// Device name, SDK level, network country and locale country are kept only for the
		// feedback mail body.
		telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// 获取本机型号
		deviceModel = Build.DEVICE;
		//获取本机SDK版本
		sdkVersion = Build.VERSION.SDK_INT;
		//获取网络所在国家代码
		networkCountry = telephonyManager.getNetworkCountryIso();
		localeCountry = Locale.getDefault().getCountry();
		configPreferences = getSharedPreferences("config", MODE_PRIVATE);
		// onCreateOptionsMenu writes the opposite value back, so the next onCreate reads the other
		// state.
		appPicksEnabled = configPreferences.getBoolean("state_apppick", false);
		UmengUpdateAgent.update(this);
		// Automatic activity timing is turned off; page timing is reported by hand through
		// onPageStart and onPageEnd in onResume and onPause.
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.enableEncrypt(true);
		PushAgent pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();
		pushAgent.onAppStart();
	}

    @Override
    public void onClick(View v) 
    {
    	// A ram bar click replays the sweep unless one is running. Starting at 100 minus
    	// ramPercent and counting down, RamBarAnimator runs the bar down to 0, turns at -1 and
    	// climbs back, ending once progress passes the start. Example: ramPercent 35 starts at 65,
    	// steps every 500/65 = 7 ms and stops on reaching 66.
    	if(v == ramBar)
    	{
    		if(!animating)
    		{
    			animating = true;
    			ramProgress = 100-ramPercent;
    			ramBar.post(new RamBarAnimator(this));
    		}
    	}
    	else if(v == diskBar)
    	{
    		// A disk bar click opens SelectActivity instead of animating.
    		Intent intent = new Intent(this.getApplicationContext(), SelectActivity.class);
    		startActivity(intent);
    	}

    }

	private void updateMemoryInfo()
	{
		// The float cast keeps the ratio from truncating to 0. Example: 1,000,000 available of
		// 4,000,000 total gives 0.25 * 100 = 25.
		ramPercent = (int) ((float) MemoryInfo.getAvailableMemory(getApplicationContext()) / MemoryInfo.getTotalMemory() * 100.0F);
		diskPercent = MemoryInfo.getDiskFreePercent();
		//除以1024 化为单位M，取整数
		memoryInfo = ((MemoryInfo.getTotalMemory()-MemoryInfo.getAvailableMemory(getApplicationContext()))/1024)+"MB/"+(int)MemoryInfo.getTotalMemory()/1024+"MB";
		totalSizeText.setText(MemoryInfo.usageText);
		memoryInfoText.setText(memoryInfo);
		// Both bars go back to 0, so the animators posted afterwards start drawing from empty.
		ramBar.setProgress(0);
		diskBar.setProgress(0);
	}

	@Override
	protected void onResume() 
	{
		updateMemoryInfo();
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR); //获取年份
		int month=c.get(Calendar.MONTH);//获取月份
		int day=c.get(Calendar.DATE);//获取日
		// todayData starts at 0 on every resume and is reloaded only when the stored day key
		// matches today.
		todayData = 0;
		// The key is the year, zero-based month and day joined by dashes, as the home page and
		// DailyClean write it. It is only compared for equality with the stored key.
		String nowDate = new StringBuilder().append(year).append('-').append(month).append('-').append(day).toString();
		lastDate = sizePreferences.getString("lastDate", null);    //如果没有就赋null值

		Editor editor = sizePreferences.edit();
		// There are three cases. With no key yet, today's key is stored. On the same day,
		// todayData is loaded. On a new day, the stored todayData is zeroed and the key moves to
		// today.
		if (lastDate == null) 
		{
			editor.putString("lastDate", nowDate);
		}
		else if(lastDate.equals(nowDate))
		{
			todayData = sizePreferences.getLong("todayData", 0);
		}
		else 
		{
			//如果跟当天日期不符则把今日清理的总空间值设为0，下次重新从0计数
			editor.putLong("todayData", 0);
			editor.putString("lastDate", nowDate);
		}
		// historyData, the all-time total, is never reset here; it is shown after the total_cache
		// text, so 1536 bytes shows as "1.5K".
		long historyData = sizePreferences.getLong("historyData", 0);
		// A single commit writes whatever the date branch put into the editor.
		editor.commit();
		String totalCacheText = getResources().getString(R.string.total_cache);
		String historySize = totalCacheText + fileSize.formatSize(historyData);
		historyText.setText(historySize);

		// Each resume posts a fresh pass of both animators; they run from the bars' message queue
		// after this method returns.
		ramBar.post(new RamBarAnimator(this));
		diskBar.post(new DiskBarAnimator(this));
		super.onResume();
		MobclickAgent.onPageStart("FunctionMainActivity");
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() 
	{
		super.onPause();
		MobclickAgent.onPageEnd("FunctionMainActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu_main_actionbar, menu);
		SharedPreferences.Editor editor = configPreferences.edit();
		// The icon follows appPicksEnabled: gray when it is on, red when it is off. The stored
		// state_apppick is written as the opposite. Example: a stored false gives a red icon and
		// stores true, so the next onCreate reads true and shows gray.
		if(appPicksEnabled)
		{
			menu.findItem(R.id.action_apppick).setIcon(R.drawable.ic_apppicks_gray);
			editor.putBoolean("state_apppick",false);
		}
		else
		{
			menu.findItem(R.id.action_apppick).setIcon(R.drawable.ic_apppicks_red);
			editor.putBoolean("state_apppick",true);
		}
		editor.commit();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) 
	{
		// This runs again after invalidatePanelMenu in onOptionsItemSelected. The icon turns red
		// only when app picks were enabled and that screen has been opened.
		if(appPicksEnabled)
		{
			if(appPicksPending)
			{
				menu.findItem(R.id.action_apppick).setIcon(R.drawable.ic_apppicks_red);
			}
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) 
		{
		// 意见反馈
		case R.id.action_feedback:
			try 
			{
				// The intent uses SENDTO with a mailto URI, so it resolves only to mail apps. If
				// none is installed, startActivity throws and the toast below is shown.
				Intent send = new Intent(Intent.ACTION_SENDTO);
				send.setData(Uri.parse("mailto:feedback@cleaner.example"));
				send.putExtra(Intent.EXTRA_SUBJECT,
						String.format(getResources().getString(R.string.email_subject),versionName));
				// Each resource string is formatted with a value and a separator. The country and
				// display language lines are nested inside the second argument of the sdk line.
				send.putExtra(Intent.EXTRA_TEXT,
						String.format(getString(R.string.feedback),"\n\n\n---","---\n")+
						String.format(getResources().getString(R.string.version),versionName,"\n")+
						String.format(getResources().getString(R.string.cpu),deviceModel,"\n")+
						String.format(getResources().getString(R.string.sdk),sdkVersion,
								"\n"+String.format(getResources().getString(R.string.country),networkCountry,"\n")+
								String.format(getResources().getString(R.string.display_language),localeCountry,"\n---")));

				startActivity(send);  
			} 
			catch (ActivityNotFoundException ex) 
			{  
				Toast.makeText(getApplicationContext(), R.string.email_app_unavailable,
						Toast.LENGTH_LONG).show();  
			}
			break;
			//关于-点击弹出提示框
		case R.id.action_about:
			View view =  getLayoutInflater().inflate(R.layout.layout_about,null);
			TextView aboutVersion = (TextView) view.findViewById(R.id.version_about);
			aboutVersion.setText(getResources().getString(R.string.app_name)+" (v"+versionName+")\n");
			// The button's null listener leaves it only closing the dialog.
			AlertDialog about = new AlertDialog.Builder(this)
			.setView(view)
			.setTitle(R.string.action_about)
			.setNegativeButton(R.string.yes_button,null).create();
			about.show();
			break;
			//应用精选
		case R.id.action_apppick:
			MobclickAgent.onEvent(this,"click_main_ui_app_picks");
			Intent intent = new Intent(FunctionMainActivity.this,
					AdAppRecommendActivity.class);
			intent.putExtra("from_main", true);
			startActivity(intent);
			// appPicksPending copies appPicksEnabled, and invalidatePanelMenu makes
			// onPrepareOptionsMenu run again so the icon can change.
			if(appPicksEnabled)
			{
				appPicksPending = true;
			}
			else
			{
				appPicksPending = false;
			}
			getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
			break;
		case R.id.add_game_folder:
			// The yes label sits on the negative button, which creates the game folder shortcut
			// through GameFolderDialogListener. The no label sits on the positive button, whose
			// CancelDialogListener does nothing, so the dialog just closes.
			AlertDialog.Builder folder_dialog = new AlertDialog.Builder(this).setTitle(getResources().getString(R.string.dialog_title)).setMessage(getResources().getString(R.string.dialog_content))
			.setNegativeButton(getResources().getString(R.string.yes_button), new GameFolderDialogListener(this))
			.setPositiveButton(getResources().getString(R.string.no_button), new CancelDialogListener(this));
			folder_dialog.create().show();
			break;
		default:
			break;
		}
		// Every case, handled or not, still returns the superclass result.
		return super.onOptionsItemSelected(item);
	}
}
