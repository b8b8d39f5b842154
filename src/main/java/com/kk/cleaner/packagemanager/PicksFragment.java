/*
 * Lists app offers read from the cached ad feed, leaving out offers whose package already has a
 * launcher activity on the device, and opens an offer when its row is clicked. Click URLs are
 * swapped for cached resolutions stored as "original;;resolved" strings. Store links open in the
 * Play Store app when it is installed; other URLs are resolved by a PickResolveTask raced against
 * a five-second PickTimeoutTask behind a progress dialog. openPick does the final launch and then
 * requests the offer's referrer URL.
 */
package com.kk.cleaner.packagemanager;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.kk.apppick.AdAppRecommendActivity;
import com.kk.apppick.AdStatsStore;
import com.kk.apppick.BatMobiAdService;
import com.kk.apppick.DeviceUtil;
import com.kk.apppick.AdOffer;
import com.kk.cleaner.R;
import com.kk.http.HttpHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.Timer;

import org.json.JSONObject;

public final class PicksFragment extends Fragment {
    private ListView listView;
    public PicksAdapter adapter;
    /**
     * The device user agent, passed as the source to each URL resolution started from this page.
     */
    String channel = "";
    public ArrayList picks;
    String pageName = "PicksFragment";
    protected LayoutInflater inflater;
    AdStatsStore statsHelper;

    public PicksFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_picks, container, false);
        this.channel = DeviceUtil.getUserAgent(getActivity());

        // A feed request is made only when BatMobiAdService reports one is needed. loadPicks below
        // reads the feed through readCachedConfig.
        if (BatMobiAdService.shouldRefresh(this.getActivity())) {
            BatMobiAdService.requestAds(this.getActivity(), this.channel);
        }

        // The list is rebuilt on each view creation; any earlier one is emptied and dropped first.
        if (this.picks != null) {
            this.picks.clear();
            this.picks = null;
        }

        this.picks = loadPicks(this.getActivity());
        Intent mainIntent = new Intent(Intent.ACTION_MAIN);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // 获取手机上安装的应用
        List<ResolveInfo> list = this.getActivity().getPackageManager().queryIntentActivities(mainIntent, 0);

        // For each launcher package only the first offer with the same packageId is removed, so a
        // second offer for that package stays.
        for (ResolveInfo resolveInfo : list) {
            String packageName = resolveInfo.activityInfo.packageName;
            if (packageName != null)
                for (int i = 0; i < picks.size(); i++) {
                    if (packageName.equals(((AdOffer) picks.get(i)).packageId)) {
                        picks.remove(i);
                        break;
                    }
                }
        }
        this.statsHelper = new AdStatsStore(this.getActivity());
        this.adapter = new PicksAdapter(this, this.getActivity());
        this.listView = (ListView) rootView.findViewById(R.id.picks_list);
        this.listView.setAdapter(this.adapter);
        return rootView;
    }

    /**
     * Returns an empty list when no cached feed can be read; if parsing fails, it returns whatever
     * parseOffers added before the failure.
     */
    private static ArrayList loadPicks(Context context) {
        ArrayList picks = new ArrayList();
        String adJson = null;
        try {
            adJson = BatMobiAdService.readCachedConfig();
        } catch (Exception e) {
        }

        if (adJson != null) {
            try {

                HashMap urlMap = new HashMap();
                Set parsedUrls = BatMobiAdService.getParsedUrls(context);
                if (parsedUrls != null) {
                    for (String entry : (Set<String>) parsedUrls) {
                        // An entry "a;;b" maps a to b; entries that do not split into exactly two
                        // parts, such as "a;;b;;c", are skipped.
                        String[] parts = entry.split(";;");
                        if (parts.length == 2) {
                            urlMap.put(parts[0], parts[1]);
                        }
                    }
                }
                JSONObject jsonObj = new JSONObject(adJson);
                BatMobiAdService.parseOffers(picks, jsonObj, urlMap, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return picks;
    }

    /**
     * Returns true once either start succeeds. ActivityNotFoundException is itself an Exception,
     * so any first failure retries with FLAG_ACTIVITY_NEW_TASK; only an ActivityNotFoundException
     * from the retry yields false, and other exceptions from the retry propagate.
     */
    private static boolean startIntentSafely(Context context, Intent intent) {
        boolean result = false;
        try {
            try {
                context.startActivity(intent);

            } catch (Exception e) {
                // if startActivity failed, try a new task stack
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
            result = true;
        } catch (ActivityNotFoundException ex) {
        }
        return result;
    }

    /**
     * url is a click URL. Store links open at once. Other URLs are first swapped
     * for a cached resolution; if that is still not a store link, it is resolved in the background
     * behind a progress dialog.
     */
    public static void openPickWithDialog(Activity activity, String source, final String url, final String referrer) {

        final String target;
        if (!url.contains("play.google.com") && !url.startsWith("market://")) {

            HashMap urlMap = new HashMap();
            Set parsedUrls = BatMobiAdService.getParsedUrls(activity);
            if (parsedUrls != null) {
                for (String entry : (Set<String>) parsedUrls) {
                    String[] parts = entry.split(";;");
                    if (parts.length == 2) {
                        urlMap.put(parts[0], parts[1]);
                    }
                }
            }

            // The key must match the click URL exactly; without a cached resolution the click URL
            // itself is used.
            if (urlMap.containsKey(url)) {
                target = (String) urlMap.get(url);
            } else {
                target = url;
            }

        } else {
            target = url;
        }

        // Checked again because a cached resolution may itself be a store link, which then opens
        // at once without the dialog.
        if (!target.contains("play.google.com") && !target.startsWith("market://")) {
            final ProgressDialog dialog = new ProgressDialog(activity, R.style.picks_progress_dialog);
            dialog.setMessage(activity.getString(R.string.picks_wait));
            dialog.show();
            Timer timer = new Timer();
            PickResolveTask task = new PickResolveTask(dialog, activity, timer, source);
            task.execute(new String[]{target, referrer});
            // The timeout fires after 5000 ms; PickResolveTask and PickTimeoutTask share
            // task.opened, so whichever sets it first opens the pick and the other does nothing.
            timer.schedule(new PickTimeoutTask(task, dialog, activity, target, referrer), 5000L);
            dialog.setOnCancelListener(new DialogCancelListener(task));
        } else {
            Intent gp = new Intent(Intent.ACTION_VIEW);
            gp.setData(Uri.parse(target));
            PackageManager pm = activity.getPackageManager();
            // The intent is pinned to the Play Store package only when that package has a launch
            // intent; otherwise no package is set and any app that handles the URI may take it.
            if (pm.getLaunchIntentForPackage("com.android.vending") != null) {
                gp.setPackage("com.android.vending");
            } else {
                gp.setPackage(null);
            }

            PicksFragment.startIntentSafely(activity, gp);

        }
    }


    public static void openPick(Context context, String url, String referrer) {

        // Applies the cached resolution again, so a URL handed over by PickResolveTask or
        // PickTimeoutTask is still swapped when a cached entry exists.
        HashMap urlMap = new HashMap();
        Set parsedUrls = BatMobiAdService.getParsedUrls(context);
        if (parsedUrls != null) {
            for (String entry : (Set<String>) parsedUrls) {
                String[] parts = entry.split(";;");
                if (parts.length == 2) {
                    urlMap.put(parts[0], parts[1]);
                }
            }
        }

        String target;
        if (urlMap.containsKey(url)) {
            target = (String) urlMap.get(url);
        } else {
            target = url;
        }

        if (!target.contains("play.google.com") && !target.startsWith("market://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            List apps = context.getPackageManager().queryIntentActivities(intent, 0);
            if (apps.size() > 0) {
                // The first activity the package manager lists is named explicitly, so the intent
                // goes straight to it; with no match the implicit intent is started as it is.
                ResolveInfo ri = (ResolveInfo) apps.get(0);
                intent.setClassName(ri.activityInfo.packageName, ri.activityInfo.name);
            }
            AdAppRecommendActivity.startActivitySafely(context, intent);
        } else {
            Intent gp = new Intent(Intent.ACTION_VIEW);
            gp.setData(Uri.parse(target));
            PackageManager pm = context.getPackageManager();
            if (pm.getLaunchIntentForPackage("com.android.vending") != null) {
                gp.setPackage("com.android.vending");
            } else {
                gp.setPackage(null);
            }

            PicksFragment.startIntentSafely(context, gp);
        }

        // The referrer is requested after the launch and only when non-empty, on whichever thread
        // called openPick; an IOException is printed and ignored.
        if (referrer != null && !"".equals(referrer)) {
            try {
                HttpHelper.get(context, null, referrer, null, false, true);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PicksFragment");
        // The page start and a click event are both recorded on every resume, not only the first.
        MobclickAgent.onEvent(this.getActivity(), "click_app_manager_apppicks");
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PicksFragment");
    }
}
