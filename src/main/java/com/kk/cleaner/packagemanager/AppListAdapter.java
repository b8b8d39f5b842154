/*
 * Binds each entry of the fragment's apps list to a row of name, status text, icon and checkbox,
 * reading fragment.apps live on every call. The status text follows the static
 * StartManagerActivity.sortMode, and each checkbox gets a CheckClickListener bound to its row's
 * AppStorageInfo.
 */
package com.kk.cleaner.packagemanager;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.cleaner.R;
import com.kk.cleaner.dailyclean.AppStorageInfo;

final class AppListAdapter extends BaseAdapter {
    final InstalledAppsFragment fragment;

    AppListAdapter(InstalledAppsFragment fragment) {
        this.fragment = fragment;
    }

    public final int getCount() {
        return this.fragment.apps.size();
    }

    /**
     * Returns the position itself, not the AppStorageInfo; callers read fragment.apps directly.
     */
    public final Object getItem(int position) {
        return position;
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    public final long getItemId(int position) {
        return 0;
    }

    public final View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled view is reused as it is; every field below is overwritten, so nothing
            // from its previous row remains.
            view = LayoutInflater.from(this.fragment.context).inflate(R.layout.app_list_item, null);
        }

        AppStorageInfo info = (AppStorageInfo) this.fragment.apps.get(position);
        String appName = info.getAppName();
        // Any sortMode other than 1, 2 or 3 leaves this null, which clears the status line.
        String statusText = null;
        // the second line depends on the current sort mode
        if(StartManagerActivity.sortMode == 1){
            statusText = info.getSizeText();
        }
        else if(StartManagerActivity.sortMode == 2){
            statusText = info.getDateText();
        }else if(StartManagerActivity.sortMode == 3){
            // The ratio is scaled to a percentage with two decimals: 0.1234 becomes 12.34 and then
            // "12.34%".
            statusText = new StringBuilder(String
                    .valueOf(this.fragment.sizeFormat.format(info.getUsageRatio() * 100.0)))
                    .append("%").toString();
        }

        Drawable appIconDrawable = info.getIcon();
        boolean isChecked = info.isChecked();

        ((TextView) view.findViewById(R.id.label)).setText(appName);
        ((TextView) view.findViewById(R.id.status)).setText(statusText);
        ((ImageView) view.findViewById(R.id.app_icon)).setImageDrawable(appIconDrawable);

        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);

        checkBox.setChecked(isChecked);
        // A new listener is set on every bind, so a recycled checkbox toggles the app now shown in
        // its row.
        checkBox.setOnClickListener(new CheckClickListener(this, info));
        return view;
    }

    public final void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }


}
