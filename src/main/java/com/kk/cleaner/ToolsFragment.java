/*
 * Shows the tools tab as a grid of three fixed entries: battery saver, storage and app lock. A tap
 * on an entry opens the matching activity. onCreateView builds the ToolItem list and hands it to
 * ToolsAdapter. onItemClick looks the tapped position up in the same list and switches on its
 * type, so the type numbers set here must match the switch cases. Page start and end go to
 * analytics in onResume and onPause.
 */
package com.kk.cleaner;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mirevik.BatterySaverActivity;
import com.kk.cleaner.applock.AppListShowActivity;
import com.kk.cleaner.diskusage.SelectActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public final class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener
{
  private Context context;
  private GridView gridView;
  private View rootView;
  private List<ToolItem> toolItems;
  private ToolsAdapter adapter;

  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    context = getActivity();
    rootView = inflater.inflate(R.layout.maintab_tools_layout, container, false);
    // The list is made anew with the view, so a rebuilt view shows the three tools once.
    toolItems = new ArrayList<ToolItem>();
    ToolItem batteryItem = new ToolItem();
    batteryItem.setIconRes(R.drawable.tool_battery);
    batteryItem.setTitle(context.getString(R.string.tool_battery_title));
    // In onItemClick, type 0 opens BatterySaverActivity, 1 opens SelectActivity and 2 opens
    // AppListShowActivity.
    batteryItem.setType(0);
    toolItems.add(batteryItem);
    ToolItem storageItem = new ToolItem();
    storageItem.setIconRes(R.drawable.tool_file);
    storageItem.setTitle(context.getString(R.string.tool_storage_title));
    storageItem.setType(1);
    toolItems.add(storageItem);
    ToolItem appLockItem = new ToolItem();
    appLockItem.setIconRes(R.drawable.tool_applock);
    appLockItem.setTitle(context.getString(R.string.tool_applock_title));
    appLockItem.setType(2);
    toolItems.add(appLockItem);
    gridView = (GridView)rootView.findViewById(R.id.tools_grid);
    if (toolItems != null)
    {
      adapter = new ToolsAdapter(this, context, toolItems);
      gridView.setAdapter(adapter);
      // The fragment itself is the click listener, so taps reach onItemClick below.
      gridView.setOnItemClickListener(this);
    }
    return rootView;
  }

  public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (toolItems != null)
    {
      // Grid positions match list indices because the adapter draws items in list order, so
      // position 2 is the app lock entry.
      ToolItem toolItem = toolItems.get(position);
      switch (toolItem.getType())
      {
      case 0:
        MobclickAgent.onEvent(context, "click_tool_battery");
        startActivity(new Intent(context, BatterySaverActivity.class));
        break;

      case 1:
        MobclickAgent.onEvent(context, "click_tool_storage");
        startActivity(new Intent(context, SelectActivity.class));
        break;

      // The last case needs no break, and a type outside 0 to 2 does nothing.
      case 2:
        MobclickAgent.onEvent(context, "click_tool_app_lock");
        startActivity(new Intent(context, AppListShowActivity.class));
      }
    }
  }

  public final void onResume()
  {
    super.onResume();
    MobclickAgent.onPageStart("ToolsFragment");
  }

  public final void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("ToolsFragment");
  }
}
