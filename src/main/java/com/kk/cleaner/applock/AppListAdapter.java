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
    HashMap<String, SoftReference<Drawable>> iconCache;
    protected LayoutInflater inflater;
    private Context context;
    private ArrayList apps;
    private boolean showIcons;

    public AppListAdapter(Context paramContext, ArrayList paramArrayList, boolean paramBoolean)
    {
        this.context = paramContext;
        this.apps = paramArrayList;
        this.showIcons = paramBoolean;
        this.inflater = ((LayoutInflater)paramContext.getSystemService("layout_inflater"));
        this.iconCache = new HashMap();
    }

    @Override
    public final int getCount()
    {
        return this.apps == null ? 0 : this.apps.size();
    }

    @Override
    public final Object getItem(int paramInt)
    {
        return this.apps.get(paramInt);
    }

    @Override
    public final long getItemId(int paramInt)
    {
        return paramInt;
    }

    @Override
    public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
    {
        if (paramView == null)
            paramView = this.inflater.inflate(R.layout.applock_list_item, paramViewGroup, false);
        AppInfo localObject = (AppInfo)this.apps.get(paramInt);
        ImageView localImageView = (ImageView)paramView.findViewById(R.id.package_appicon);
        CheckBox localCheckBox = (CheckBox)paramView.findViewById(R.id.app_lock_check);
        TextView aLabel = (TextView)paramView.findViewById(R.id.app_label);
        TextView aSubtitle = (TextView)paramView.findViewById(R.id.app_subtitle);
        String packageName = localObject.packageName;
        if (TextUtils.equals(packageName, "incomeing_call_package_name"))
            packageName = "com.android.phone";
        try
        {
            SoftReference localSoftReference = (SoftReference)this.iconCache.get(packageName);
            Drawable drawable;
            if (localSoftReference == null)
            {
                drawable = this.context.getPackageManager().getApplicationIcon(packageName);
                this.iconCache.put(packageName, new SoftReference<>(drawable));
            }
            else
            {
                drawable = (Drawable)localSoftReference.get();
                if (drawable == null)
                {
                    drawable = this.context.getPackageManager().getApplicationIcon(packageName);
                    this.iconCache.put(packageName, new SoftReference<>(drawable));
                }
            }
            localImageView.setImageDrawable(drawable);
        }
        catch (Exception localException)
        {
            localImageView.setImageResource(R.drawable.icon_default);
            localException.printStackTrace();
        }
        catch (OutOfMemoryError localOutOfMemoryError)
        {
            localImageView.setImageResource(R.drawable.icon_default);
            localOutOfMemoryError.printStackTrace();
        }
        localCheckBox.setChecked(localObject.locked);
        aLabel.setText(localObject.label);
        if (localObject.subtitle != null)
        {
            aSubtitle.setVisibility(View.VISIBLE);
            aSubtitle.setText(localObject.subtitle);
        }
        else
            aSubtitle.setVisibility(View.GONE);
        paramView.setTag(localObject);
        return paramView;
    }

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
            Iterator localIterator = this.iconCache.entrySet().iterator();
            while (localIterator.hasNext())
            {
                Map.Entry localEntry1 = (Map.Entry)localIterator.next();
                SoftReference localSoftReference1 = (SoftReference)localEntry1.getValue();
                if ((localSoftReference1 != null) && (localSoftReference1.get() != null))
                    ((Drawable)localSoftReference1.get()).setCallback(null);
                localSoftReference1.clear();
            }
            this.iconCache.clear();
            this.iconCache = null;
        }
        System.gc();
    }
}
