/*
 * Fetches the ad feed as an IntentService, caches the raw JSON in a file under the hidden .ads
 * directory, keeps offer icons beside it, and turns the cache back into AdOffer lists. requestAds
 * starts the service, which sends device and locale parameters through UrlRequester.
 * handleResponse checks the reply, writes it, downloads icons, clears the stored parse_url pairs
 * and starts a RedirectTask for each preload offer. shouldRefresh limits these requests through a
 * timestamp in the store_pref_file preferences. parseOffers and parseFilteredOffers read the cache
 * back and swap click URLs for the resolved ones found in parse_url.
 */
package com.kk.apppick;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.kk.http.UrlRequester;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BatMobiAdService extends IntentService {
	/**
	 * Every cache path starts here: the feed file sits directly inside, and icons sit in its icon/
	 * subfolder.
	 */
	private static String adsDirectory() {
		return FileUtil.getKkPlayDir() + "/.ads/";
	}

	public BatMobiAdService() {
		super("BatMobiAdService");
	}

	/**
	 * Runs on the IntentService worker thread. Any exception while gathering device data or making
	 * the request ends the call with no caching and no broadcasts. Only a non-null reply is
	 * handled and followed by the two update broadcasts.
	 */
	protected void onHandleIntent(Intent intent) {
		if (intent != null) {
			String userAgent = intent.getStringExtra("EXTRA_USERAGENT");
			String androidId = DeviceUtil.getAndroidId(this);

			String response = null;
			try {
				String advertisingId = AdIdProvider.get(this).getAdvertisingId();
				String lang = DeviceUtil.getLocale(getApplicationContext());
				String country = DeviceUtil.getCountry(getApplicationContext());

				WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
				boolean isWifiOpened = wifiManager.isWifiEnabled();
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo activeNetInfo = connectivityManager
						.getActiveNetworkInfo();
				String apn = "";
				// With no active network, net_name is sent empty.
				if (activeNetInfo != null) {
					apn = activeNetInfo.getTypeName();
				}
				String simOperator = telephonyManager.getSimOperator();

				StringBuffer sb = new StringBuffer();
				sb.append("androidId=");
				sb.append(androidId);
				sb.append(" userAgent=");
				sb.append(DeviceUtil.urlEncode(userAgent));
				sb.append(" advertisingId=");
				sb.append(advertisingId);
				sb.append(" language=");
				sb.append(lang);
				sb.append(" country=");
				sb.append(country);

				Bundle bundle = new Bundle();
				String token = "YOUR_BATMOBI_TOKEN";
				bundle.putString("token", token);
				bundle.putString("adv_id", advertisingId);
				bundle.putString("aid", androidId);
				bundle.putString("dl_type", "2");
				bundle.putString("ua", userAgent);
				bundle.putString("lang", lang);
				bundle.putString("local", country);
				bundle.putString("ads_num", "50");
				bundle.putString("ads_size", "320 * 320");
				// request_id must come back unchanged as req_id, or handleResponse drops the
				// reply.
				bundle.putString("request_id", "65416");
				bundle.putString("aff_sub", "so_launcher");
				bundle.putString("aff_sub2", "app_picks");
				bundle.putString("net_name", apn);
				bundle.putString("os", "0");
				// isp is sent only when the SIM reports an operator.
				if (!TextUtils.isEmpty(simOperator)) {
					bundle.putString("isp", simOperator);
				}
				bundle.putString("osver", Build.VERSION.RELEASE);

				StringBuffer queryString = new StringBuffer();
				queryString.append("osver=").append(Build.VERSION.RELEASE);

				// the feed URL is a setting; a run or a test points it at this machine
				response = UrlRequester.request(getSharedPreferences("store_pref_file",
						Context.MODE_MULTI_PROCESS).getString("ad_feed_url",
						"http://api.batmobi.net/s2s/v1/online"), bundle);
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			if (response != null) {
				handleResponse(response, userAgent);
				sendBroadcast(new Intent(
						"com.im.launcher.CHECK_GAME_UPDATE_ACTION"));
				// the value of gamefodlerActivity.updateUiAction (that package is built on this one)
				sendBroadcast(new Intent("gamefolder_activity_update_ui"));
			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * A reply is accepted only when resp_code is 200, req_id echoes the request_id sent and offers
	 * is non-empty; otherwise the existing cache stays. A missing key makes getInt, getString or
	 * getJSONArray throw, and the exception is caught and printed.
	 */
	private void handleResponse(String response, String userAgent) {
		BufferedWriter writer = null;
		try {
			JSONObject json = new JSONObject(response);

			int responseCode = json.getInt("resp_code");
			String requestId = json.getString("req_id");

			JSONArray offers = json.getJSONArray("offers");

			if (responseCode != 200 || (!TextUtils.equals(requestId, "65416"))
					|| offers.length() <= 0) {
				return;
			}

			// The reply overwrites the cache before any icon is fetched, so a later failure still
			// leaves the new feed cached.
			String configPath = configPath();
			File configFile = new File(configPath);
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				configFile.createNewFile();
			}

			try {
				writer = new BufferedWriter(new FileWriter(configFile));
				writer.write(response);
				writer.flush();
			} finally {
				writer.close();
			}

			ArrayList preloadList = new ArrayList();
			for (int i = 0; i < offers.length(); i++) {
				JSONObject obj = offers.getJSONObject(i);

				String clickUrl = obj.optString("click_url");
				String clickCallbackUrl = obj.optString("click_callback_url");
				String packageId = obj.optString("mobile_app_id");
				String iconUrl = obj.optString("icon_gp");

				// downloadIcon keeps an existing icon of 100 bytes or more, so this call only
				// fills in missing or short icons.
				downloadIcon(iconUrl, packageId, false);
				Integer preload = Integer.valueOf(obj.optInt("preload"));
				// Integer.valueOf caches small values, so this reference comparison is true when
				// preload is 1 and false for any other value.
				boolean isPreload = preload == Integer.valueOf(1);
				if (isPreload) {
					int campId = obj.optInt("camp_id");
					RedirectInfo info = new RedirectInfo(campId, clickUrl);
					preloadList.add(info);
				}
			}
			preloadClickLinks(preloadList, userAgent);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every stored parse_url pair is cleared first, then one RedirectTask per preload offer starts
	 * with the user agent. The tasks run asynchronously, so no click URL is resolved until new
	 * pairs are stored.
	 */
	private void preloadClickLinks(ArrayList preloadList, String userAgent) {
		SharedPreferences sharedPref = getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		sharedPref.edit().remove("parse_url").commit();
		for (Iterator it = preloadList.iterator(); it.hasNext();) {
			RedirectTask task = new RedirectTask(this, (RedirectInfo) it.next());
			task.execute(new String[] { userAgent });
		}
	}

	/**
	 * The stored set is copied into a new HashSet because the set returned by getStringSet must
	 * not be changed in place. Readers split each entry on ';;', and adding a duplicate string
	 * leaves the set unchanged.
	 */
	public static void addParsedUrl(Context context, String parsedUrl) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		Set storedUrls = getParsedUrls(context);
		Set parsedUrlSet = null;
		if (storedUrls == null) {
			parsedUrlSet = new HashSet(0);
		} else
			parsedUrlSet = new HashSet(storedUrls);
		parsedUrlSet.add(parsedUrl);
		sharedPref.edit().putStringSet("parse_url", parsedUrlSet).commit();
	}

	public static Set getParsedUrls(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		Set storedUrls = sharedPref.getStringSet("parse_url",
				null);
		return storedUrls;
	}

	/**
	 * Only entries whose dl_type is 2 become offers, and each is marked downloadType 1. A
	 * non-numeric preload keeps the field's default. A JSONException from a missing offers array
	 * or a non-object entry propagates, and the offers added before it stay in the list.
	 */
	public static void parseOffers(ArrayList ads, JSONObject json,
			HashMap parsedUrls, boolean needEmbedIcon) throws JSONException {
		JSONArray offers = json.getJSONArray("offers");
		for (int i = 0; i < offers.length(); i++) {
			AdOffer offer = new AdOffer();
			JSONObject obj = offers.getJSONObject(i);
			int downloadType = obj.optInt("dl_type");
			if (downloadType != 2) {
				continue;
			}
			offer.name = obj.optString("name");
			offer.packageId = obj.optString("mobile_app_id");
			offer.downloadType = 1;
			try {
				offer.preload = Integer.valueOf(obj.optString("preload"));
			} catch (Exception e) {
			}
			offer.campId = obj.optInt("camp_id");
			offer.description = truncateDescription(obj
					.optString("description"));

			offer.clickUrl = obj.optString("click_url");
			offer.clickCallbackUrl = obj.optString("click_callback_url");

			offer.iconPath = iconPath(offer.packageId);
			offer.iconUrl = obj.optString("icon_gp");

			// using parsed URL
			if (parsedUrls != null && parsedUrls.containsKey(offer.clickUrl)) {
				offer.clickUrl = (String) parsedUrls.get(offer.clickUrl);
			}
			ads.add(offer);
		}
	}

	/**
	 * Saves the icon as a PNG under icon/ and returns the decoded bitmap. It returns null when the
	 * icon is kept, the path is refused or any step fails.
	 */
	public static Bitmap downloadIcon(String url, String packageId,
			boolean forceRefresh) {
		InputStream is = null;
		Bitmap result = null;
		HttpURLConnection connection = null;
		OutputStream os = null;
		try {
			String iconPath = iconPath(packageId);
			File iconFile = new File(iconPath);
			// The canonical path must lie inside the icon directory; a packageId such as '../x'
			// resolves elsewhere, and nothing is written.
			if (!isInIconDirectory(iconFile)) {
				return null;
			}
			// The file is created empty before the download, so a failed download leaves a file
			// under 100 bytes that the next call replaces.
			if (!iconFile.exists()) {
				iconFile.getParentFile().mkdirs();
				iconFile.createNewFile();
			} else {
				// keep an existing icon unless a refresh is forced or it is too small
				if ((!forceRefresh && iconFile.length() >= 100L)
						|| !iconFile.delete()) {
					return null;
				}
				iconFile.createNewFile();
			}

			URL iconUrl = new URL(url);
			connection = (HttpURLConnection) iconUrl.openConnection();
			connection.setDoInput(true);
			connection.connect();
			is = connection.getInputStream();
			os = new FileOutputStream(iconFile);
			Bitmap bitmap = BitmapFactory.decodeStream(is);
			result = bitmap;
			if (bitmap != null)
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// is or os may still be null here; the resulting exception is swallowed.
			try {
				is.close();
			} catch (Exception localException) {
			}
			try {
				os.close();
			} catch (Exception localException1) {
			}
			if (connection != null)
				connection.disconnect();
		}
		return result;
	}

	private static String truncateDescription(String description) {
		// Example: a 60-character description becomes its first 50 characters plus an ellipsis;
		// one of 50 or fewer is returned as is.
		if (description.length() > 50) {
			return description.substring(0, 50) + "…";
		} else {
			return description;
		}
	}

	/**
	 * Returns the first line of the cache file, or null for an empty file, and FileReader throws
	 * when the file is missing. UrlRequester joins response lines without breaks, so that first
	 * line holds the whole stored feed.
	 */
	public static String readCachedConfig() throws IOException {
		String path = configPath();
		File configFile = new File(path);
		BufferedReader reader = null;
		try {
			String result = null;
			reader = new BufferedReader(new FileReader(configFile));

			while ((result = reader.readLine()) != null) {
				return result;
			}
		} finally {
			if (reader != null) {
				reader.close();
			}
		}
		return null;
	}

	private static String iconPath(String packageId) {
		return adsDirectory() + "icon/" + packageId;
	}

	/**
	 * A trailing separator is added so that a sibling folder such as icon2/ does not count as
	 * inside.
	 */
	private static boolean isInIconDirectory(File file) throws IOException {
		String base = new File(adsDirectory() + "icon/").getCanonicalPath()
				+ File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private static String configPath() {
		return adsDirectory() + "kkcleaner_bat_app_ads_config";
	}

	public static void requestAds(Context context, String userAgent) {
		Intent intent = new Intent(context, BatMobiAdService.class);
		intent.putExtra("EXTRA_USERAGENT", userAgent);
		context.startService(intent);
	}

	/**
	 * Loads the cache the same way as the activity's loader but keeps only offers whose category
	 * is in the fixed comma-separated game list.
	 */
	public static ArrayList loadFilteredOffers(Context context) {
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
				parseFilteredOffers(
						offers,
						new JSONObject(rawJsonConfig),
						map,
						"Action,Adventure,Arcade,Board,Card,Casino,Casual,Educational,Family,Music,Puzzle,Racing,Role Playing,Simulation,Sports,Strategy,Trivia,Word");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return offers;
	}

	/*
	 * 根据参数过滤游戏
	 */
	private static void parseFilteredOffers(ArrayList ads, JSONObject json,
			HashMap parsedUrls, String categories) throws JSONException {
		JSONArray offers = json.getJSONArray("offers");
		for (int i = 0; i < offers.length(); i++) {
			AdOffer offer = new AdOffer();
			JSONObject obj = offers.getJSONObject(i);
			int downloadType = obj.optInt("dl_type");
			String category = obj.optString("category");
			// contains is a substring test on the joined list, so 'Role Playing' or 'Word' passes
			// while an empty category never does; dl_type must also be 2.
			if (downloadType != 2 || TextUtils.isEmpty(category) || !categories.contains(category)) {
				continue;
			}
			offer.name = obj.optString("name");
			offer.packageId = obj.optString("mobile_app_id");
			try {
				offer.preload = Integer.valueOf(obj.optString("preload"));
			} catch (Exception e) {
			}
			offer.description = truncateDescription(obj
					.optString("description"));
			offer.clickUrl = obj.optString("click_url");
			offer.clickCallbackUrl = obj.optString("click_callback_url");
			if (parsedUrls != null) {
				// using parsed URL
				if (parsedUrls.containsKey(offer.clickUrl)) {
					offer.clickUrl = (String) parsedUrls.get(offer.clickUrl);
				}
			}
			offer.iconPath = iconPath(offer.packageId);
			offer.iconUrl = obj.optString("icon_gp");
			ads.add(offer);
		}
	}

	/**
	 * Returns true when the feed is due for a fetch and then stores the current time as
	 * load_bat_ads_time, so a true result should be followed by a request.
	 */
	public static boolean shouldRefresh(Context context) {
		SharedPreferences sharedPref = context.getSharedPreferences(
				"store_pref_file", Context.MODE_MULTI_PROCESS);
		long lastLoadTime = sharedPref.getLong(
				"load_bat_ads_time", -1L);
		long curTime = System.currentTimeMillis();
		File configFile = new File(configPath());

		long cacheTime = 0L;
		try {
			String result = BatMobiAdService.readCachedConfig();
			JSONObject config = new JSONObject(result);
			String cacheHours = config.optString("offers_cache_time");
			// Example: offers_cache_time '2' gives 2 × 3,600,000 = 7,200,000 ms. A missing cache,
			// bad JSON or a non-numeric value leaves cacheTime at 0.
			cacheTime = Integer.valueOf(cacheHours).intValue() * 60 * 60 * 1000;

		} catch (Exception e) {
			e.printStackTrace();
		}

		// A zero window or one over 28 hours falls back to 3 hours. With a 2-hour window, a load
		// 90 minutes ago plus an existing cache returns false, while 150 minutes ago refreshes; no
		// recorded load (-1) or a missing cache file refreshes.
		if (cacheTime > 28 * 3600 * 1000 || cacheTime == 0) {
			if ((lastLoadTime >= 0L) && ((curTime - lastLoadTime) <= 3 * 3600 * 1000)
					&& (configFile.exists())) {
				return false;
			} else {
				SharedPreferences.Editor editor = sharedPref.edit();
				editor.putLong("load_bat_ads_time",
						curTime).commit();
				return true;
			}
		} else if ((lastLoadTime >= 0L)
				&& ((curTime - lastLoadTime) <= cacheTime) && (configFile.exists())) {
			return false;
		} else {
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putLong("load_bat_ads_time", curTime);
			editor.commit();
			return true;
		}
	}
}
