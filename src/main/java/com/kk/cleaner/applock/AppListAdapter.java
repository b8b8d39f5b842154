/*
 * Backs a list of AppInfo rows, filling each recycled row with the app's icon, label, optional
 * subtitle and lock checkbox. Icons are loaded from the package manager and cached per package
 * behind soft references, so memory pressure can reclaim them and getView reloads any that were
 * cleared. release empties the list, drops the context and inflater and detaches the cached
 * drawables. After that, getCount reports zero rows.
 */
package com.kk.cleaner.applock;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class AppListAdapter extends BaseAdapter
{
    /**
     * Keyed by package name after the substitution in getView, so the placeholder entry and
     * com.android.phone share one cache slot.
     */
    HashMap<String, SoftReference<Drawable>> iconCache;
    protected LayoutInflater inflater;
    private Context context;
    /**
     * Holds the caller's own list object, so release clears it for the caller as well.
     */
    private ArrayList apps;
    private boolean showIcons;

    public AppListAdapter(Context context, ArrayList apps, boolean showIcons)
    {
        this.context = context;
        this.apps = apps;
        this.showIcons = showIcons;
        // The string is the system service name for the layout inflater.
        this.inflater = ((LayoutInflater)context.getSystemService("layout_inflater"));
        this.iconCache = new HashMap();
    }

    @Override
    public final int getCount()
    {
        // A released adapter has a null list and reports no rows instead of throwing.
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public final Object getItem(int position)
    {
        return this.apps.get(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled row is reused as is, and only new rows are inflated. Passing attachToRoot
        // false lets the list add the row itself.
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.applock_list_item, parent, false);
        AppInfo app = (AppInfo)this.apps.get(position);
        ImageView iconView = (ImageView)convertView.findViewById(R.id.package_appicon);
        CheckBox lockCheck = (CheckBox)convertView.findViewById(R.id.app_lock_check);
        TextView labelView = (TextView)convertView.findViewById(R.id.app_label);
        TextView subtitleView = (TextView)convertView.findViewById(R.id.app_subtitle);
        String packageName = app.packageName;
        // The placeholder name "incomeing_call_package_name" is never looked up itself; its icon
        // and cache key are those of com.android.phone.
        if (TextUtils.equals(packageName, "incomeing_call_package_name"))
            packageName = "com.android.phone";
        try
        {
            SoftReference<Drawable> iconRef = this.iconCache.get(packageName);
            Drawable drawable;
            // Covers three cases: no cache entry, an entry whose drawable was reclaimed, and a
            // live drawable. The first two load the icon again and store a fresh soft reference.
            if (iconRef == null)
            {
                drawable = this.context.getPackageManager().getApplicationIcon(packageName);
                this.iconCache.put(packageName, new SoftReference<>(drawable));
            }
            else
            {
                drawable = iconRef.get();
                if (drawable == null)
                {
                    drawable = this.context.getPackageManager().getApplicationIcon(packageName);
                    this.iconCache.put(packageName, new SoftReference<>(drawable));
                }
            }
            iconView.setImageDrawable(drawable);
        }
        catch (Exception e)
        {
            // A package that is no longer installed, or any other failure while loading, shows the
            // default icon so the row still renders.
            iconView.setImageResource(R.drawable.icon_default);
            e.printStackTrace();
        }
        catch (OutOfMemoryError error)
        {
            // Running out of memory while loading an icon is also caught, so the row shows the
            // default icon instead of crashing the list.
            iconView.setImageResource(R.drawable.icon_default);
            error.printStackTrace();
        }
        lockCheck.setChecked(app.locked);
        labelView.setText(app.label);
        // Rows without a subtitle use GONE, so a recycled row that had one keeps neither its stale
        // text nor its space.
        if (app.subtitle != null)
        {
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(app.subtitle);
        }
        else
            subtitleView.setVisibility(View.GONE);
        // The row's tag carries its AppInfo, so code that handles a clicked view can read the app
        // from it.
        convertView.setTag(app);
        return convertView;
    }

    /**
     * Call once, when the list is torn down. Clearing each drawable's callback unhooks it from the
     * view it was last drawn in.
     */
    public final void release()
    {
        if (this.apps != null)
        {
            this.apps.clear();
            this.apps = null;
        }
        this.inflater = null;
        this.context = null;
        if ((this.iconCache != null) && (!this.iconCache.isEmpty()))
        {
            Iterator iterator = this.iconCache.entrySet().iterator();
            while (iterator.hasNext())
            {
                Map.Entry entry = (Map.Entry)iterator.next();
                SoftReference iconRef = (SoftReference)entry.getValue();
                if ((iconRef != null) && (iconRef.get() != null))
                    ((Drawable)iconRef.get()).setCallback(null);
                iconRef.clear();
            }
            this.iconCache.clear();
            this.iconCache = null;
        }
        // Asks for a collection after the cache is dropped; the runtime may ignore the request.
        System.gc();
    }
}
