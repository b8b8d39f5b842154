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

/**
 * Grid of tool entries. A tap opens the screen for the entry's type code.
 */
public final class ToolsFragment extends Fragment implements AdapterView.OnItemClickListener
{
  private Context context;
  private GridView gridView;
  private View rootView;
  private List toolItems;
  private ToolsAdapter adapter;

  public final View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    context = getActivity();
    rootView = paramLayoutInflater.inflate(R.layout.maintab_tools_layout, paramViewGroup, false);
    // The list is made anew with the view, so a rebuilt view shows the three tools once.
    toolItems = new ArrayList();
    ToolItem localToolItem1 = new ToolItem();
    localToolItem1.setIconRes(R.drawable.tool_battery);
    localToolItem1.setTitle(context.getString(R.string.tool_battery_title));
    // Type codes 0, 1 and 2 must match the cases in onItemClick. List position only selects the
    // item; the type picks the screen.
    localToolItem1.setType(0);
    toolItems.add(localToolItem1);
    ToolItem localToolItem2 = new ToolItem();
    localToolItem2.setIconRes(R.drawable.tool_file);
    localToolItem2.setTitle(context.getString(R.string.tool_storage_title));
    localToolItem2.setType(1);
    toolItems.add(localToolItem2);
    ToolItem localToolItem3 = new ToolItem();
    localToolItem3.setIconRes(R.drawable.tool_applock);
    localToolItem3.setTitle(context.getString(R.string.tool_applock_title));
    localToolItem3.setType(2);
    toolItems.add(localToolItem3);
    gridView = ((GridView)rootView.findViewById(R.id.tools_grid));
    if (toolItems != null)
    {
      adapter = new ToolsAdapter(this, context, toolItems);
      gridView.setAdapter(adapter);
      gridView.setOnItemClickListener(this);
    }
    return rootView;
  }

  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    if (toolItems != null)
    {
      // The position indexes toolItems directly, so the adapter must show items in list order.
      ToolItem localToolItem = (ToolItem)toolItems.get(paramInt);
      // A type with no case does nothing, but the tap is still consumed.
      switch (localToolItem.getType())
      {
      case 0:
        MobclickAgent.onEvent(context, "click_tool_battery");
        startActivity(new Intent(context, BatterySaverActivity.class));
        break;

      case 1:
        MobclickAgent.onEvent(context, "click_tool_storage");
        startActivity(new Intent(context, SelectActivity.class));
        break;

      case 2:
        MobclickAgent.onEvent(context, "click_tool_app_lock");
        startActivity(new Intent(context, AppListShowActivity.class));
      }
    }
  }

  public final void onResume()
  {
    super.onResume();
    // The page name here must match the one passed in onPause.
    MobclickAgent.onPageStart("ToolsFragment");
  }

  public final void onPause()
  {
    super.onPause();
    MobclickAgent.onPageEnd("ToolsFragment");
  }
}
