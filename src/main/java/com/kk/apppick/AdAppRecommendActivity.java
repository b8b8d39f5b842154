/*
 * Shows a list of sponsored app offers read from the cached ad feed, without offers whose package
 * already has a launcher entry on the device, and opens an offer's link when it is chosen.
 * onCreate may ask BatMobiAdService for a fresh feed, but that runs as a separate service, so the
 * list is built from whatever cache exists at that moment. The static helpers map a click URL
 * through the 'original;;resolved' pairs kept in shared preferences. Play links go straight to the
 * store; other links go to the first matching activity or through an AppLinkTask that races a
 * five-second OpenAppTimerTask.
 */
package com.kk.apppick;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.kk.http.HttpHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class AdAppRecommendActivity extends Activity {
	public AppListAdapter adapter;
	protected LayoutInflater layoutInflater;
	private ActionBar actionBar;
	String userAgent = "";
	AdStatsStore statsStore;
	Intent launchIntent;
	/**
	 * Taken from the extra_switch_create intent extra in onCreate, with 100 when the extra is
	 * absent.
	 */
	private int switchCreate = 100;
	/**
	 * Raw list of AdOffer items, rebuilt in onCreate as the cached offers minus the installed
	 * ones.
	 */
	public ArrayList adOffers;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ad_app_list);

		actionBar = getActionBar();
		actionBar.setTitle(R.string.load_offers_title);
		actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		switchCreate = getIntent().getIntExtra("extra_switch_create", 100);
		ListView listView = (ListView) this.findViewById(R.id.listView);

		// The user agent goes into the feed request. When shouldRefresh returns true it also
		// records the current time as the last load, so this check starts the next refresh window.
		userAgent = DeviceUtil.getUserAgent(this);
		// 定时刷新数据
		if (BatMobiAdService.shouldRefresh(this))
			BatMobiAdService.requestAds(this, userAgent);

		if (adOffers != null) {
			adOffers.clear();
			adOffers = null;
		}
		adOffers = loadCachedOffers(this);

		// Each activity that answers MAIN with the LAUNCHER category stands for an installed app,
		// and its package drops a matching offer.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		final List<ResolveInfo> list = this.getPackageManager()
				.queryIntentActivities(mainIntent, 0);
		for (ResolveInfo app : list) {
			String appPackageId = app.activityInfo.packageName;
			if (appPackageId == null) {
				continue;
			}
			// Only the first offer with the same package is removed per launcher entry. Breaking
			// right after remove keeps the loop off the shifted index; for example, offers [a, b,
			// c] with b installed leave [a, c].
			for (int j = 0; j < adOffers.size(); j++) {
				AdOffer ad = (AdOffer) adOffers.get(j);
				if (appPackageId.equals(ad.packageId)) {
					adOffers.remove(j);
					break;
				}
			}

		}

		statsStore = new AdStatsStore(this);
		launchIntent = getIntent();

		adapter = new AppListAdapter(this, this);
		listView.setAdapter(adapter);
		// message push
		PushAgent.getInstance(this).onAppStart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds AdOffer items from the cached feed through parseOffers and swaps each click URL for B
	 * when parse_url holds 'A;;B'. Entries that do not split into exactly two parts are ignored,
	 * and a missing cache or bad JSON yields an empty list.
	 */
	private static ArrayList loadCachedOffers(Context context) {
		ArrayList offers = new ArrayList();
		String rawJsonConfig = null;
		try {
			rawJsonConfig = BatMobiAdService.readCachedConfig();
		} catch (Exception e) {
		}

		if (rawJsonConfig != null) {
			try {
				HashMap map = new HashMap();
				Set parsedUrls = BatMobiAdService.getParsedUrls(context);
				if (parsedUrls != null) {
					Iterator it = parsedUrls.iterator();
					while (it.hasNext()) {
						String url = (String) it.next();
						String[] urlPair = url.split(";;");
						if (urlPair.length == 2)
							map.put(urlPair[0], urlPair[1]);
					}
				}
				BatMobiAdService.parseOffers(offers,
						new JSONObject(rawJsonConfig), map, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return offers;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Any exception on the first start, such as a non-Activity context that needs NEW_TASK,
	 * triggers one retry with FLAG_ACTIVITY_NEW_TASK. The method returns false only when that
	 * retry throws ActivityNotFoundException; other exceptions from the retry propagate.
	 */
	public static boolean startActivitySafely(Context context, Intent intent) {
		boolean result = false;
		try {
			try {
				context.startActivity(intent);
			} catch (Exception e) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

			result = true;
		} catch (ActivityNotFoundException e) {
		}
		return result;
	}
	
	/**
	 * clickCallbackUrl is requested whether or not an activity started; a null or empty value is
	 * skipped, and an IOException is only printed.
	 */
	public static void openAppUrl(Context context, String targetUrl,
			String clickCallbackUrl) {
		HashMap parsedUrlMap = new HashMap();
		Set parsedUrls = BatMobiAdService.getParsedUrls(context);
		if (parsedUrls != null) {
			Iterator it = parsedUrls.iterator();
			while (it.hasNext()) {
				String url = (String) it.next();
				String[] urlPair = url.split(";;");
				if (urlPair.length == 2)
					parsedUrlMap.put(urlPair[0], urlPair[1]);
			}
		}

		if (parsedUrlMap.containsKey(targetUrl)) {
			targetUrl = (String) parsedUrlMap.get(targetUrl);
		}

		// When com.android.vending has a launch intent it receives the link; otherwise no package
		// is set, so any handler may take it.
		if (targetUrl.contains("play.google.com")
				|| targetUrl.startsWith("market://")) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(targetUrl));
			if (context.getPackageManager().getLaunchIntentForPackage(
					"com.android.vending") != null) {
				intent.setPackage("com.android.vending");
			} else {
				intent.setPackage(null);
			}
			startActivitySafely(context, intent);
		} else {
			// some other link
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse(targetUrl));
			final List<ResolveInfo> list = context.getPackageManager()
					.queryIntentActivities(intent, 0);
			// Pinning the first resolved handler skips the chooser. With no handler the plain
			// intent is still tried, and startActivitySafely returns false if nothing answers it.
			if (list.size() > 0) { // find the browser package
				ResolveInfo app = list.get(0);
				intent.setClassName(app.activityInfo.packageName,
						app.activityInfo.name);

			}
			startActivitySafely(context, intent);

		}
		if (clickCallbackUrl != null && !"".equals(clickCallbackUrl)) {
			try {
				HttpHelper.get(context, null, clickCallbackUrl, null, false, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Unlike openAppUrl, this keeps a Play link as given and looks up only other links in the
	 * parsed map.
	 */
	public static void showLoadingAndOpen(final Activity activity,
			String userAgent, final String targetUrl, final String clickCallbackUrl) {
		String finalUrl = targetUrl;
		if (targetUrl.contains("play.google.com")
				|| targetUrl.startsWith("market://")) {
			finalUrl = targetUrl;
		} else {
			// using parsed URL
			HashMap parsedUrlMap = new HashMap();
			Set parsedUrls = BatMobiAdService.getParsedUrls(activity);
			if (parsedUrls != null) {
				Iterator it = parsedUrls.iterator();
				while (it.hasNext()) {
					String url = (String) it.next();
					String[] urlPair = url.split(";;");
					if (urlPair.length == 2)
						parsedUrlMap.put(urlPair[0], urlPair[1]);
				}
			}

			if (parsedUrlMap.containsKey(targetUrl)) {
				finalUrl = (String) parsedUrlMap.get(targetUrl);
			}
		}

		// A Play link opens at once with no dialog, and this branch does not request
		// clickCallbackUrl.
		if (finalUrl.contains("play.google.com")
				|| finalUrl.startsWith("market://")) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(finalUrl));
			if (activity.getPackageManager().getLaunchIntentForPackage(
					"com.android.vending") != null) {
				intent.setPackage("com.android.vending");
			} else {
				intent.setPackage(null);
			}
			startActivitySafely(activity, intent);
		} else {
			// After 5000 ms the OpenAppTimerTask opens finalUrl directly unless the task has
			// already set its opened flag or been cancelled. Cancelling the dialog cancels the
			// task.
			final ProgressDialog progressDialog = new ProgressDialog(activity,
					R.style.progress_dialog_bg);
			progressDialog.setMessage(activity
					.getString(R.string.please_wait_for_app_detail));
			progressDialog.show();

			Timer timer = new Timer();

			AppLinkTask linkTask = new AppLinkTask(progressDialog, activity,
					timer, userAgent);
			linkTask.execute(new String[] { finalUrl, clickCallbackUrl });

			// use a TimerTask to count down
			TimerTask timeoutTask = new OpenAppTimerTask(linkTask,
					progressDialog, activity, finalUrl, clickCallbackUrl);

			timer.schedule(timeoutTask, 5000L);

			progressDialog.setOnCancelListener(new AsyncCancelListener(
					linkTask));
		}
	};
	
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * Paired with the calls in onPause, so each visit is tracked as one page session.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("AdAppRecommendActivity");
		MobclickAgent.onResume(this);
	}

	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("AdAppRecommendActivity");
		MobclickAgent.onPause(this);
	}
}
