/*
 * Holds the icon, title and type of one entry in the tools grid. ToolsFragment sets the resource
 * icon, title and type. ToolsAdapter draws the icon and title, and the fragment's click handler
 * switches on the type.
 */
package com.kk.cleaner;

import android.graphics.Bitmap;

public final class ToolItem
{
  private Bitmap icon;
  private int iconRes;
  private String title;
  private int type;

  public final Bitmap getIcon()
  {
    return icon;
  }

  public final int getIconRes()
  {
    return iconRes;
  }

  public final void setIconRes(int iconRes)
  {
    this.iconRes = iconRes;
  }

  public final String getTitle()
  {
    return title;
  }

  public final void setTitle(String title)
  {
    this.title = title;
  }

  public final int getType()
  {
    return type;
  }

  public final void setType(int type)
  {
    this.type = type;
  }
}
