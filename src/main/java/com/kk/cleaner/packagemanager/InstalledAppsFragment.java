package com.kk.cleaner.packagemanager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.kk.cleaner.R;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed apps with check boxes for batch uninstall. The list itself comes from setApps.
 */
public final class InstalledAppsFragment extends Fragment {
    private ListView listView;
    public AppListAdapter adapter;
    public View emptyView;
    private Button uninstallButton;
    private StartManagerActivity activity;
    List items = new ArrayList();
    ArrayList apps = new ArrayList();
    PackageManager packageManager;
    Context context;
    DecimalFormat sizeFormat;
    private StartManagerHandler startHandler;
    private boolean hideEmpty = false;
    PackageRemovedReceiver receiver;

    public InstalledAppsFragment() {
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.context = getActivity();
        this.packageManager = this.context.getPackageManager();
        this.startHandler = StartManagerActivity.startHandler;
        View rootView = inflater.inflate(R.layout.fragment_installed_apps, container, false);

        this.emptyView = rootView.findViewById(R.id.installed_empty);
        this.uninstallButton = (Button) rootView.findViewById(R.id.uninstall_button);

        this.activity = (StartManagerActivity) this.context;
        this.sizeFormat = new DecimalFormat("0.00");

        // After a recreation the pager shows the fragment restored with the activity, not the
        // activity's new one: the page shown takes the list.
        this.activity.appListPage = this;
        if (this.activity.statsLoaded) {
            this.activity.refreshAppList();
        }

        this.uninstallButton.setOnClickListener(new UninstallClickListener(this));

        // hideEmpty is set by setApps, which may run before the view exists. When it is true, the
        // empty view is hidden here.
        if (hideEmpty) {
            hideEmptyView();
        }

        this.listView = (ListView) rootView.findViewById(android.R.id.list);

        this.adapter = new AppListAdapter(this);
        this.listView.setAdapter(this.adapter);

        this.listView.setOnItemClickListener(new ItemToggleListener(this));

        IntentFilter appIntentFilter = new IntentFilter();
        appIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        appIntentFilter.addDataScheme("package");

        // Each view registers its own receiver, bound to this fragment's apps list.
        receiver = new PackageRemovedReceiver(this);
        this.context.registerReceiver(receiver, appIntentFilter);

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        this.context.unregisterReceiver(receiver);
        super.onDestroyView();
    }

    /** Shows the list once the apps have come, hiding the loading view. */
    public final void update() {
        hideEmptyView();
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    public final void hideEmptyView() {
        if (this.emptyView != null) {
            this.emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * For example, the package name "com.example" becomes the uri "package:com.example" for the
     * system uninstall screen.
     */
    public final void uninstallApp(String packageName) {
        Uri uninstallUri = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Intent.ACTION_DELETE, uninstallUri);
        this.context.startActivity(intent);
    }

    /**
     * Replaces the list by reference. The adapter is refreshed only once the view has been
     * created. hideEmpty decides whether the empty view is hidden on the next onCreateView.
     */
    public final void setApps(ArrayList apps, boolean hideEmpty) {
        this.apps = apps;
        this.hideEmpty = hideEmpty;
        if (adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * onPageStart here pairs with onPageEnd in onPause and uses the same page name.
     */
    @Override
    public final void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("InstalledFragment");
    }

    @Override
    public final void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InstalledFragment");
    }
}
