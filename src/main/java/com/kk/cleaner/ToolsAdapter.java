/*
 * Supplies the tools grid with one view per ToolItem, reusing recycled views and filling them with
 * the item's icon and title. Clicks are handled in ToolsFragment by position in its own list, not
 * through getItem or getItemId.
 */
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

final class ToolsAdapter extends BaseAdapter
{
  final ToolsFragment fragment;
  private Context context;
  private LayoutInflater inflater;
  private List<ToolItem> items;

  public ToolsAdapter(ToolsFragment fragment, Context context, List<ToolItem> items)
  {
    this.fragment = fragment;
    this.context = context;
    this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    this.items = items;
  }

  public final int getCount()
  {
    return items.size();
  }

  public final Object getItem(int position)
  {
    return null;
  }

  public final long getItemId(int position)
  {
    return 0L;
  }

  public final View getView(int position, View convertView, ViewGroup parent)
  {
    View view = convertView;
    // A recycled view is reused as it is, so each field set below must be set on every call or the
    // view shows the previous item's value.
    if (view == null)
      view = inflater.inflate(R.layout.tool_item, null);

    ToolItem item = items.get(position);
    ImageView icon = (ImageView)view.findViewById(R.id.package_appicon);
    TextView title = (TextView)view.findViewById(R.id.tool_title);
    Bitmap bitmap = item.getIcon();
    // A bitmap wins over a resource id; with neither, the image view keeps what it showed before,
    // which on a recycled view is another item's icon.
    if (bitmap != null)
      icon.setImageBitmap(bitmap);
    else if (item.getIconRes() > 0)
      icon.setImageResource(item.getIconRes());
    title.setText(item.getTitle());

    return view;
  }
}
