/*
 * Hosts the two-page main screen: a ViewPager holding HomeFragment and ToolsFragment, two custom
 * tab buttons kept in step with it, and an action bar menu. onCreate gathers the version, device
 * and country details that the feedback mail and about dialog use later. It then restores or
 * creates the pages and installs MainTabPagerAdapter and MainTabPageChangeListener, which read
 * mFragments, viewPager, actionBar and the menu item fields directly. The menu offers a game
 * folder shortcut dialog, the app picks screen, feedback by mail and an about dialog, and it
 * rewrites a stored app picks flag each time it is built.
 */
package com.kk.cleaner;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kk.apppick.AdAppRecommendActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Locale;

public class MainTabActivity extends FragmentActivity implements View.OnClickListener {
	private FragmentPagerAdapter pagerAdapter;
	ActionBar actionBar;
	private String versionName;
	private TelephonyManager telephonyManager;
	/**
	 * These stay empty strings until onCreate fills them from Build, the phone service and the
	 * default locale.
	 */
	private String deviceName = "";
	private int sdkVersion;
	private String networkCountry = "";
	private String localeCountry = "";
	private SharedPreferences configPrefs;
	/**
	 * Holds state_apppick as read once in onCreate; the menu code rewrites the stored value but
	 * never this field.
	 */
	private boolean appPicksState;
	private HomeFragment homeFragment;
	private ToolsFragment toolsFragment;
	/**
	 * The page list MainTabPagerAdapter reads; it must hold both pages before setAdapter is
	 * called.
	 */
	ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
	ViewPager viewPager;
	/**
	 * These stay null until onCreateOptionsMenu runs, so MainTabPageChangeListener checks all four
	 * before toggling them.
	 */
	MenuItem feedbackItem, aboutItem, appPicksItem, gameFolderItem;
	private View firstTab, secondTab;
	private ImageView firstTabIcon, secondTabIcon;
	private TextView firstTabLabel, secondTabLabel;
	/**
	 * Set when App Picks is opened while appPicksState is true; onPrepareOptionsMenu then swaps
	 * the icon.
	 */
	private boolean appPicksOpened = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must come before setContentView, because window features can only be requested before
		// content is set.
		requestWindowFeature(Window.FEATURE_ACTION_BAR);
		setContentView(R.layout.maintab_layout);
		
		// Pretend there is no hardware menu key so the overflow menu is always shown
		try {
            ViewConfiguration config = ViewConfiguration.get(this);
            // Reflects on a private ViewConfiguration field; any failure is printed and the menu
            // key behaves as the device reports.
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if(menuKeyField != null){
                menuKeyField.setAccessible(true);
                menuKeyField.setBoolean(config, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

		actionBar = getActionBar();
		configPrefs = getSharedPreferences("config", MODE_PRIVATE);
		appPicksState = configPrefs.getBoolean("state_apppick", false);
		viewPager = (ViewPager) findViewById(R.id.pager);
		
		try {
			PackageManager pm = getPackageManager();
			PackageInfo info = pm.getPackageInfo(this.getPackageName(), 0);
			// Stays null if the lookup fails, and the mail subject and about text then show
			// "null".
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		telephonyManager = (TelephonyManager) this.getSystemService(
				Context.TELEPHONY_SERVICE);
		deviceName = Build.DEVICE;
		sdkVersion = Build.VERSION.SDK_INT;
		// getNetworkCountryIso gives the country of the registered network, which can differ from
		// the locale's country on the next line.
		networkCountry = telephonyManager.getNetworkCountryIso();
		localeCountry = Locale.getDefault().getCountry();
		this.firstTab = this.findViewById(R.id.bt_first_tab);
		this.firstTabIcon = (ImageView)this.findViewById(R.id.bt_first_tab_icon);
		firstTabLabel = (TextView)this.findViewById(R.id.bt_first_tab_label);
		this.secondTab = this.findViewById(R.id.ll_second_tab);
		secondTabIcon = (ImageView)this.findViewById(R.id.ll_second_tab_icon);
		secondTabLabel = (TextView)this.findViewById(R.id.ll_second_tab_label);
		selectTab(0);
		this.firstTab.setOnClickListener(this);
		this.secondTab.setOnClickListener(this);
		
		// A recreated activity gets its pages back from the manager, which the pager asks for them
		// first, so mFragments takes those instances; a fresh start makes new ones.
		if (this.getSupportFragmentManager().getFragments()!= null) {
			for (Fragment fragment : this.getSupportFragmentManager().getFragments()) {
				if (fragment instanceof HomeFragment) homeFragment = (HomeFragment) fragment;
				if (fragment instanceof ToolsFragment) toolsFragment = (ToolsFragment) fragment;
			}
		} else {
			homeFragment = new HomeFragment();
			toolsFragment = new ToolsFragment();
		}

		mFragments.add(homeFragment);
		mFragments.add(toolsFragment);
		
		// The change listener keeps the tab highlight, title and menu items matched to swiped
		// pages.
		pagerAdapter = new MainTabPagerAdapter(this, this.getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new MainTabPageChangeListener(this));
		
		PushAgent pushAgent = PushAgent.getInstance(this);
		// Reports the app start to push; HomeFragment also does this when its view is built.
		pushAgent.onAppStart();
	}

	/**
	 * Highlights the tab at position 0 or 1 with the lit icon and underline color and dims the
	 * other; any other position changes nothing.
	 */
	final void selectTab(int position) {
		switch (position) {
		case 0:
			this.firstTabIcon.setBackgroundResource(R.drawable.tab_main_w);
			firstTabLabel.setTextColor(getResources().getColor(R.color.tab_index_underline));
			secondTabIcon.setBackgroundResource(R.drawable.tab_settings_n);
			secondTabLabel.setTextColor(getResources().getColor(R.color.non_underline));
			
			break;
		case 1:
			this.firstTabIcon.setBackgroundResource(R.drawable.tab_main_n);
			firstTabLabel.setTextColor(getResources().getColor(R.color.non_underline));
			secondTabIcon.setBackgroundResource(R.drawable.tab_settings_w);
			secondTabLabel.setTextColor(getResources().getColor(R.color.tab_index_underline));

			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		feedbackItem = menu.findItem(R.id.action_feedback);
		aboutItem = menu.findItem(R.id.action_about);
		appPicksItem = menu.findItem(R.id.action_app_picks);
		gameFolderItem = menu.findItem(R.id.action_folder);
		
		// Each menu build stores the opposite of appPicksState, which stays fixed for this
		// activity, so the stored value alternates from one activity creation to the next; the
		// icon is 02 when appPicksState is true, else 03.
		SharedPreferences.Editor editor = configPrefs.edit();
        if (appPicksState) {
            menu.findItem(R.id.action_app_picks).setIcon(R.drawable.ic_actionbar_apppick_02);
            editor.putBoolean("state_apppick", false);
        } else {
            menu.findItem(R.id.action_app_picks).setIcon(R.drawable.ic_actionbar_apppick_03);
            editor.putBoolean("state_apppick", true);
        }
        editor.commit();
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu) {
	    // Runs again after invalidatePanelMenu; once App Picks has been opened with appPicksState
	    // true, the icon stays 03.
	    if (appPicksState && appPicksOpened) {
            menu.findItem(R.id.action_app_picks).setIcon(R.drawable.ic_actionbar_apppick_03);
        }
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    Intent i;
		switch (item.getItemId()) {
		// Buttons are wired as shown: the OK text sits on the negative button with
		// FolderDialogOkListener, and the cancel text on the positive button with the no-op
		// listener.
		case R.id.action_folder:
			MobclickAgent.onEvent(this, "click_main_ui_game_folder");
            new AlertDialog.Builder(this)
                    .setTitle(getResources().getString(R.string.dialog_folder_title))
                    .setMessage(getResources().getString(R.string.dialog_folder_content))
                    .setNegativeButton(getResources().getString(R.string.dialog_ok), new FolderDialogOkListener(this))
                    .setPositiveButton(getResources().getString(R.string.dialog_cancel), new FolderDialogCancelListener(this)).create().show();
		    break;
		case R.id.action_app_picks:
		    MobclickAgent.onEvent(this, "click_main_ui_app_picks");
		    i = new Intent(this, AdAppRecommendActivity.class);
	        i.putExtra("from_main", true);
	        startActivity(i);
            // Records whether App Picks was opened while appPicksState is true, then invalidates
            // panel 0, the options panel, so onPrepareOptionsMenu can swap the icon.
            if (appPicksState) {
                appPicksOpened = true;
            } else {
                appPicksOpened = false;
            }
            getWindow().invalidatePanelMenu(0);
            break;
        case R.id.action_feedback:
			try {
				// SENDTO with a mailto URI is offered only to mail apps; if none exists, the catch
				// shows email_not_found.
				i = new Intent(Intent.ACTION_SENDTO);
				i.setData(Uri.parse("mailto:feedback@support.example"));
				i.putExtra(Intent.EXTRA_SUBJECT, String.format(getResources().getString(R.string.feedback_title), versionName));
				StringBuilder sb = new StringBuilder();
				// The body is a chain of format strings filled with the version, model, SDK level,
				// network country and locale, separated by newlines and --- markers; the SDK
				// string's second argument nests the network and locale lines.
				sb.append(String.format(getString(R.string.feedback_description), "\n\n\n---", "---\n"));
				sb.append(String.format(getResources().getString(R.string.feedback_version),versionName,"\n"));
				sb.append(String.format(getResources().getString(R.string.feedback_modle),deviceName,"\n"));
				sb.append(String.format(getResources().getString(R.string.feedback_sdk),sdkVersion,
						"\n"+String.format(getResources().getString(R.string.feedback_network),networkCountry,"\n")
								+String.format(getResources().getString(R.string.feedback_locale),localeCountry,"\n---")));
				i.putExtra(Intent.EXTRA_TEXT, sb.toString());
				startActivity(i);
			} catch (ActivityNotFoundException ex) {
				Toast.makeText(getApplicationContext(),
						R.string.email_not_found, Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.action_about:
			LayoutInflater inflater = getLayoutInflater();
	        View aboutLayout = inflater.inflate(R.layout.about_layout, null);
	        TextView aboutTextView = (TextView) aboutLayout.findViewById(R.id.tv_about);
	        aboutTextView.setText(new StringBuilder().append(getResources().getString(R.string.about_text))
	                                                 .append(" (v").append(versionName).append(")\n").toString());
	        AlertDialog.Builder aboutDialog = new AlertDialog.Builder(this);
	        aboutDialog.setView(aboutLayout).setTitle(R.string.action_about).setNegativeButton(R.string.dialog_ok, null).create().show();
			break;
		}
		// Every handled item still passes to the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this); 
    }

    @Override
	public void onClick(View v) {
		// Tapping a tab highlights it and moves the pager, and the page change listener then
		// applies the same highlight again.
		switch (v.getId()) {
			case R.id.bt_first_tab:
				selectTab(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.ll_second_tab:
				selectTab(1);
				viewPager.setCurrentItem(1);
				break;
		}
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware menu key is only logged here; super still handles the key.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            MobclickAgent.onEvent(this, "click_main_ui_setting");
        }
        return super.onKeyDown(keyCode, event);
    }
}
