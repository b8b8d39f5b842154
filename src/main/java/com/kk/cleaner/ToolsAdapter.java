package com.kk.cleaner;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter over the fragment's ToolItem list. Row views are reused through the convertView
 * argument.
 */
final class ToolsAdapter extends BaseAdapter
{
  final ToolsFragment fragment;
  private Context context;
  private LayoutInflater inflater;
  private List items;

  public ToolsAdapter(ToolsFragment fragment, Context context, List items)
  {
    this.fragment = fragment;
    this.context = context;
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.items = items;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Object getItem(int paramInt)
  {
    // This returns null, and getItemId returns 0. Callers read items from the list by position, as
    // ToolsFragment.onItemClick does.
    return null;
  }

  public final long getItemId(int paramInt)
  {
    return 0L;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    View view = paramView;
    if (view == null)
      view = inflater.inflate(R.layout.tool_item, null);

    ToolItem item = (ToolItem)items.get(paramInt);
    ImageView icon = (ImageView)view.findViewById(R.id.package_appicon);
    TextView title = (TextView)view.findViewById(R.id.tool_title);
    Bitmap bitmap = item.getIcon();
    // A bitmap icon takes precedence over the resource id. An id of 0 or less leaves whatever
    // image a reused row already showed.
    if (bitmap != null)
      icon.setImageBitmap(bitmap);
    else if (item.getIconRes() > 0)
      icon.setImageResource(item.getIconRes());
    title.setText(item.getTitle());

    return view;
  }
}
