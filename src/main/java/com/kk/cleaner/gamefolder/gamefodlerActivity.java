/*
 * Shows the game folder: a grid of saved app tiles ending in an Add tile, a memory boost bar and a
 * grid of recommended apps. onCreate rebuilds the tiles from SharedPreferences, the Add tile opens
 * the picker, whose RESULT_OK replaces the tiles with matching entries of allApps, and onPause
 * clears the prefs file and writes the tiles back. Tapping an app tile starts
 * BoostingAnimationActivity with the app's names and finishes. The static openAppLink and
 * openRecommendedApp map an ad URL through BatMobiAdService's parsed pairs and open it in the
 * store app or a resolving activity, with LaunchTimeoutTask as a 5 second fallback.
 */
package com.kk.cleaner.gamefolder;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.apppick.AdOffer;
import com.kk.apppick.AdStatsStore;
import com.kk.apppick.AppLinkTask;
import com.kk.apppick.BatMobiAdService;
import com.kk.apppick.DeviceUtil;
import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.Timer;

public class gamefodlerActivity extends Activity implements
		AdapterView.OnItemClickListener {

	/**
	 * Tiles shown in appGrid, in display order, with the Add tile appended last after each
	 * rebuild. onPause persists every entry including Add, which onCreate then skips on reading.
	 */
	private List<AppInfo> folderApps;
	
	private LinearLayout headerLayout;
	private LinearLayout footerLayout;
	private GridView appGrid;
	private LinearLayout closeButton;

	private ImageView recommendIcon;
	GridView recommendGrid;
	LayoutInflater inflater;
	/**
	 * Package-visible so the boost listener and handler can drive the bar and the status text
	 * below it.
	 */
	MyProgressbar progressBar;
	MyMarqueeTextView statusText;

	private SharedPreferences prefs;
	private FeedUpdateReceiver feedReceiver;

	/**
	 * Passed to progressBar.setup by the boost listener and handler.
	 */
	int screenWidth;
	private int screenHeight;
	private Intent launchIntent;
	AdStatsStore statsStore;
	
	/**
	 * Used memory in percent, overwritten by each boost refresh; 75 is only the value before the
	 * first one.
	 */
	int progress = 75;
	/**
	 * List of AdOffer items, rebuilt by loadRecommendations and capped at 8 entries.
	 */
	ArrayList recommendedApps = null;

	/**
	 * User agent string from DeviceUtil, set in onCreate.
	 */
	String sourceTag="";

	/**
	 * Created while the activity is constructed, so it is bound to the looper of that thread;
	 * DelayedLogTask sends it message 0.
	 */
	Handler handler = new BoostProgressHandler(this);
	
	public static String updateUiAction="gamefolder_activity_update_ui";
	/**
	 * This key holds the set of saved labels. Each label L also keys L+"PackageName",
	 * L+"ActivityName" and L+"AppIconResource".
	 */
	public static String savedLabelsKey="myold_date_set";

	/**
	 * Sets up views and listeners and restores the tiles, then starts three background jobs: the
	 * delayed analytics log, LoadAppsTask and GameFolderPrefsTask. The feed receiver is registered
	 * last and released in onDestroy.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gamefodler);

		closeButton = (LinearLayout) findViewById(R.id.closeButton);

		closeButton.setOnClickListener(new CloseClickListener(this));

		headerLayout = (LinearLayout) findViewById(R.id.header);

		DisplayMetrics dm = new DisplayMetrics();
		// Full display size in pixels, used below to scale the close button's start offset and
		// later passed to the progress bar.
		getWindowManager().getDefaultDisplay().getMetrics(dm);

		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		Intent intent = getIntent();

		// The close button animates in from the launcher icon's bounds: toX is the icon's
		// horizontal centre and toY sits one seventh down from its top. For example, left 100 and
		// width 200 give toX 200; top 50 and height 140 give toY 70. An intent without bounds (not
		// from a launcher icon) starts it from the top left corner.
		Rect bounds = intent.getSourceBounds();
		if (bounds == null) bounds = new Rect();

		int toX = bounds.left + (bounds.width() / 2);
		int offsetY = bounds.height() / 7;
		int toY = bounds.top + offsetY;

		// The start offset is a fraction that RELATIVE_TO_SELF multiplies by the button's own
		// size: toX 200 on a 1080 pixel wide screen gives fromX about 0.185, so the button starts
		// 0.185 of its own width to the right.
		float fromX = ((float) toX) / ((float) screenWidth);
		float fromY = ((float) toY) / ((float) screenHeight);

		TranslateAnimation translate = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, fromX,
				TranslateAnimation.RELATIVE_TO_SELF, 0,
				TranslateAnimation.RELATIVE_TO_SELF, fromY,
				TranslateAnimation.RELATIVE_TO_SELF, 0);
		translate.setDuration(500);

		// No pivot is given, so the scale grows from the view's top-left corner; the set's true
		// argument makes all three 500 ms animations share one interpolator.
		ScaleAnimation scale = new ScaleAnimation(0, 1, 0, 1);
		scale.setDuration(500);

		AlphaAnimation alpha = new AlphaAnimation(0, 1);
		alpha.setDuration(500);
		AnimationSet animation = new AnimationSet(true);
		animation.addAnimation(scale);
		animation.addAnimation(translate);
		animation.addAnimation(alpha);
		
		closeButton.startAnimation(animation);
		

		// Private prefs file holding the tile records; onPause clears the whole file before
		// rewriting it.
		prefs = getSharedPreferences(
				"com.kk.cleaner.gamafolder.gamefolderActivity_pref",
				Context.MODE_PRIVATE);
		
		appGrid = (GridView) findViewById(R.id.appFolderview);
		
		
		sourceTag = DeviceUtil.getUserAgent(this);
		
		folderApps = new ArrayList<AppInfo>();
		
		// Rebuilds the folder from the saved labels. Set order is unspecified, so tile order need
		// not match the saved order. "Add" is skipped because addAddButton appends it again. A
		// missing key yields an empty name or icon 0.
		Set<String> set=prefs.getStringSet(savedLabelsKey, null);
		if(set!=null){
			Object []labels=set.toArray();
			// Walks the array backwards, so labels [A, B] come out as tiles B, A.
			for(int i=labels.length;i>0;i--){
				if(!labels[i-1].toString().equals("Add")){
					AppInfo appInfo=new AppInfo();
					String packageName=prefs.getString(labels[i-1].toString()+"PackageName", "");
					String actName=prefs.getString(labels[i-1].toString()+"ActivityName", "");
					int iconResource=prefs.getInt(labels[i-1].toString()+"AppIconResource", 0);
					appInfo.setPackageName(packageName);
					appInfo.setActivityName(actName);
					appInfo.setIconResource(iconResource);
					appInfo.setLabel(labels[i-1].toString());
					// Kept on the tile, but an app tap launches through BoostingAnimationActivity,
					// which receives the two names instead.
					Intent appIntent = new Intent();
					appIntent.setComponent(new ComponentName(packageName, actName));
					appInfo.setIntent(appIntent);
					folderApps.add(appInfo);
				}
			}
		}

		
        // Added after the restored entries so that Add is the last tile.
        addAddButton();

		// The adapter receives folderApps itself; onActivityResult sets a new adapter after
		// rebuilding the list.
		AppGridAdapter adapter = new AppGridAdapter(this, folderApps,
				R.layout.gamefolder_item);
		appGrid.setAdapter(adapter);
		appGrid.setOnItemClickListener(this);

		recommendGrid = (GridView) findViewById(R.id.recommendgameview);
		
		statsStore = new AdStatsStore(this);
		
		this.launchIntent = getIntent();
		progressBar = (MyProgressbar) findViewById(R.id.myProgressBar1);

		statusText = (MyMarqueeTextView) findViewById(R.id.processStatusView);

		// Tapping the bar kills background apps at once, while the startup refresh from
		// DelayedLogTask only reads memory.
		progressBar.setOnClickListener(new BoostClickListener(this));
		
		recommendIcon = (ImageView)findViewById(R.id.goto_recommend);
		recommendIcon.setOnClickListener(new RecommendClickListener(this));

		this.footerLayout = (LinearLayout) findViewById(R.id.footer);
		footerLayout.setOnClickListener(new NoOpClickListener(this));
		
		// A plain thread; its result reaches the UI only through handler message 0.
		new Thread(new DelayedLogTask(this)).start();
		
		new LoadAppsTask(this).execute(new Context[] {this});
		new GameFolderPrefsTask(this).execute(new SharedPreferences[] {prefs});

		// BatMobiAdService announces a new feed with this action: the recommendations reload.
		feedReceiver = new FeedUpdateReceiver(this);
		IntentFilter feedFilter = new IntentFilter(updateUiAction);
		registerReceiver(feedReceiver, feedFilter);
	}

	/**
	 * Unregisters the receiver from onCreate so the feed broadcast can no longer reach this
	 * destroyed activity.
	 */
	@Override
	protected void onDestroy() {
		unregisterReceiver(feedReceiver);
		super.onDestroy();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The Add tile's Intent opens SelectShowActivity. Each current entry is passed as a true
		// extra keyed packageName+label, so the picker can pre-check it. Request code 1 is matched
		// in onActivityResult.
		Intent intent = folderApps.get(position).getIntent();
		// Dims the tapped tile as click feedback.
		view.setAlpha(.5f);
		
		// Reference comparison: it holds for the Add tile because addAddButton stores this same
		// string literal, and Java interns equal literals.
		if (folderApps.get(position).getLabel() == "Add") {
			
			for(int i=0;i<folderApps.size();i++){
				String key=folderApps.get(i).getPackageName()+folderApps.get(i).getLabel();
				// The loop also passes the Add tile's own key, this app's package name plus "Add".
				intent.putExtra(key,true);
			
			}

			startActivityForResult(intent, 1);

		} else {
			
			Intent boostIntent = new Intent(this, BoostingAnimationActivity.class);

			int[] location = new int[2];
			view.getLocationInWindow(location);

			// Aims at the tile's horizontal centre and a quarter of its height: a tile at (40,
			// 300) in the window, sized 120 by 160, gives (100, 340).
			int locationX = location[0] + (view.getWidth() / 2);
			int locationY = location[1] + (view.getHeight() / 4);

			boostIntent.putExtra("locationX", locationX);
			boostIntent.putExtra("locationY", locationY);

			boostIntent.putExtra("Actname",
					((AppInfo) folderApps.get(position)).getActivityName());
			boostIntent.putExtra("Pckname",
					((AppInfo) folderApps.get(position)).getPackageName());
			
			startActivity(boostIntent);
			
			 // Two analytics events: one carrying the tapped label as its type, and one plain
			 // count.
			 Map<String, String> paraMap = new HashMap<String, String>();
			 String label = ((AppInfo) folderApps.get(position)).getLabel();
			 paraMap.put("type", label);
			 MobclickAgent.onEvent(this, "click_game_folder_app_para", paraMap);
	         MobclickAgent.onEvent(this, "click_game_folder_app");
			
			finish();

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Paired with onPageEnd and onPause in onPause for page timing.
		MobclickAgent.onPageStart("gamefodlerActivity");
		MobclickAgent.onResume(this);
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		
		MobclickAgent.onPageEnd("gamefodlerActivity");
		MobclickAgent.onPause(this);

		// Clearing and committing first removes the records of tiles dropped since the last save;
		// the same editor then gathers the new records for the second commit.
		SharedPreferences.Editor prefsEditor = this.prefs.edit();
		
		
		prefsEditor.clear();
		prefsEditor.commit();
		
		Set<String>savedLabels=new HashSet<String>();

		
		for (int i = 0; i < folderApps.size(); i++) {
			 
			// This key uses the same packageName+label format as the picker's extras.
			String key=folderApps.get(i).getPackageName()+folderApps.get(i).getLabel();
			
			// Mark the application as selected.
			prefsEditor.putBoolean(key, true);
			
			// Per-label records that onCreate reads back; the Add tile is written too and skipped
			// when read.
			prefsEditor.putString(folderApps.get(i).getLabel()+"PackageName", folderApps.get(i).getPackageName());
			prefsEditor.putString(folderApps.get(i).getLabel()+"ActivityName", folderApps.get(i).getActivityName());
			prefsEditor.putInt(folderApps.get(i).getLabel()+"AppIconResource", folderApps.get(i).getIconResource());
			

			// The label doubles as a key. Two entries with the same label overwrite each other's
			// stored fields and collapse into one set member.
			savedLabels.add(folderApps.get(i).getLabel());
			 
		}
		
		// The label set is what onCreate iterates, so a record whose label is not in it is never
		// read.
		prefsEditor.putStringSet(savedLabelsKey, savedLabels);
		prefsEditor.commit();
	}

	/**
	 * Builds the Add tile from this app's package, the content_new icon and an explicit Intent for
	 * SelectShowActivity; callers add it after the other tiles so it stays last.
	 */
	private void addAddButton() {

		AppInfo newApp = new AppInfo();
		
		String packageName=this.getPackageName();
		newApp.setPackageName(packageName);
		newApp.setIconResource(R.drawable.content_new);
		newApp.setLabel("Add");

		Intent pickerIntent = new Intent();
		pickerIntent.setComponent(new ComponentName(this.getPackageName(),
				"com.kk.cleaner.gamefolder.SelectShowActivity"));

		newApp.setIntent(pickerIntent);

		folderApps.add(newApp);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only RESULT_OK from request 1 rebuilds the folder: it keeps each app in allApps
		// whose packageName+label extra is true. Any other result leaves the folder unchanged.
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {

				// Clearing first means an app that is missing from allApps drops out even if the
				// picker flagged it.
				folderApps.clear();

				for (int i = 0; i < allApps.size(); i++) {
					String key=((AppInfo)allApps.get(i)).getPackageName()+((AppInfo)allApps.get(i)).getLabel();
					// Each picker listener returns RESULT_OK with an Intent; a key absent from it
					// reads as false.
					if(data.getBooleanExtra(key, false)){
						key=((AppInfo)allApps.get(i)).getPackageName()+((AppInfo)allApps.get(i)).getLabel();
						folderApps.add((AppInfo) allApps.get(i));
						
					}
					
				}
				
				// Re-appends Add, which the clear removed.
				addAddButton();

				AppGridAdapter adapter = new AppGridAdapter(this, folderApps,
						R.layout.gamefolder_item);
				appGrid.setAdapter(adapter);
			}
		}

	}

	/**
	 * Pool that onActivityResult filters by the picker's extras; its entries are cast to AppInfo.
	 */
	List allApps;

	private ArrayList shortcutApps = null;
	
	
	
	/**
	 * Opens an ad link from an Activity. A store URL opens directly; any other URL is first
	 * replaced by its mapped target and checked again. What is still not a store link goes to
	 * AppLinkTask behind a loading dialog, with LaunchTimeoutTask as the fallback.
	 */
	public static void openAppLink(Activity context, String source_tag, String adurl, String refer_ad_url) {
        // A store link goes to the Play Store app when its launch intent exists; otherwise the
        // package is cleared and the system picks any handler.
        if (adurl.contains("play.google.com") || adurl.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adurl));
            if (context.getPackageManager().getLaunchIntentForPackage(
                    "com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
            return;
        }
        HashMap<String, String> urlMap = new HashMap<String, String>();

        // A null set leaves the map empty, so the URL is used unchanged.
        Set<String> links = BatMobiAdService.getParsedUrls(context);
        if (links != null) {
            Iterator<String> iter = links.iterator();
            while (iter.hasNext()) {
                String link = iter.next();
                // Each stored entry has the form source;;target, and an entry that does not split
                // into exactly two parts is skipped: with "a;;b", a URL equal to a becomes b
                // below.
                String[] entry = link.split(";;");
                if (entry.length == 2)
                    urlMap.put(entry[0], entry[1]);
            }
        }
        if (urlMap.containsKey(adurl)) {
            adurl = urlMap.get(adurl);
        }
        // Checked again after mapping, since the mapped target can itself be a store link.
        if (adurl.contains("play.google.com") || adurl.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adurl));
            if (context.getPackageManager().getLaunchIntentForPackage(
                    "com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
            return;
        }
        // LaunchTimeoutTask dismisses this dialog if the task has not opened the link after 5
        // seconds.
        final ProgressDialog dialog = new ProgressDialog(context, R.style.callDialog);
        dialog.setMessage(context.getString(R.string.loading));
        dialog.show();
        final Timer timer = new Timer();
        final AppLinkTask task = new AppLinkTask(dialog, 
                context, timer, source_tag);
        // The task parameters are the URL and then the referrer.
        task.execute(new String[] {adurl, refer_ad_url});
        // 设置5秒超时
        timer.schedule(
                new LaunchTimeoutTask(task, dialog, context, adurl, refer_ad_url),
                5 * 1000);
        dialog.setOnCancelListener(new CancelDialogListener(task));
    }

    /**
     * Tries a plain start, then retries with FLAG_ACTIVITY_NEW_TASK after any exception, which
     * covers a context that is not an Activity. It returns false only if the retry throws
     * ActivityNotFoundException; other exceptions from the retry propagate.
     */
    private static boolean startActivitySafely(Context context, Intent intent) {
        try {
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
        }
        return false;
    }
	
	/**
	 * Same mapping and store check as openAppLink, but with no dialog or task; LaunchTimeoutTask
	 * calls it on its Timer thread. After either branch, a non-empty referrer URL is requested
	 * through HttpHelper, and an IOException there is only logged.
	 */
	public static void openRecommendedApp(Context context, String adurl, String refer_ad_url) {
        HashMap<String, String> urlMap = new HashMap<String, String>();

        Set<String> links = BatMobiAdService.getParsedUrls(context);
        if (links != null) {
            Iterator<String> iter = links.iterator();
            while (iter.hasNext()) {
                String link = iter.next();
                String[] entry = link.split(";;");
                if (entry.length == 2)
                    urlMap.put(entry[0], entry[1]);
            }
        }
        if (urlMap.containsKey(adurl)) {
            adurl = urlMap.get(adurl);
        }
        if (adurl.contains("play.google.com") || adurl.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(adurl));
            if (context.getPackageManager().getLaunchIntentForPackage(
                    "com.android.vending") != null) {
                intent.setPackage("com.android.vending");
            } else {
                intent.setPackage(null);
            }
            startActivitySafely(context, intent);
        } else {
            Intent launchIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(adurl));
            PackageManager pm = context.getPackageManager();
            // If nothing resolves, the Intent stays implicit and is passed on as is.
            List<ResolveInfo> appList = pm.queryIntentActivities(launchIntent, 0);
            if (appList.size() > 0) {
                ResolveInfo resolveInfo = appList.get(0);
                launchIntent.setClassName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
            }
            AdAppRecommendActivity.startActivitySafely(context, launchIntent);
        }
        // Returns when refer_ad_url is null or empty.
        if (!(refer_ad_url != null && !"".equals(refer_ad_url)))
            return;
        try {
            com.kk.http.HttpHelper
                .get(context, null, refer_ad_url, null, false, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
	
	/**
	 * Replaces recommendedApps with the filtered offers from BatMobiAdService, drops offers whose
	 * packageId matches an installed launcher app, then removes random entries until at most 8
	 * remain.
	 */
	public final void loadRecommendations() {
        if (this.recommendedApps != null) {
            this.recommendedApps.clear();
            this.recommendedApps = null;
        }
        
    	this.recommendedApps = BatMobiAdService.loadFilteredOffers(this);
        
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> pkgAppsList = this.getPackageManager().queryIntentActivities(
                mainIntent, 0);
        for (ResolveInfo info : pkgAppsList) {
            String packageName = info.activityInfo.packageName;
            if (packageName == null)
                continue;
            // Drop recommendations that are already installed.
            for (int i = 0; i < this.recommendedApps.size(); i++) {
                // Only the first offer with this packageId is removed per launcher entry; the
                // break also avoids skipping an element after remove(i) shifts the list.
                if (packageName.equals(((AdOffer) this.recommendedApps
                        .get(i)).packageId)) {
                    this.recommendedApps.remove(i);
                    break;
                }
            }
        }
        
        Random random = new Random();
        // Removing one uniformly random index at a time leaves a random subset in the original
        // order; 11 offers lose three.
        while (this.recommendedApps.size() > 8) {
            int i = random.nextInt(this.recommendedApps.size());
            this.recommendedApps.remove(i);
        }
        
        
    }
	
}
