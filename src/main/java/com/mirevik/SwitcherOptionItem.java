package com.mirevik;

import android.graphics.drawable.Drawable;

final class SwitcherOptionItem extends SwitcherItem
{

    int onState;
    int offState;
    int defaultState;
    final SwitcherActivity owner;

    /**
     * Always passes true to the superclass, whatever enabled is given. onState and offState both
     * start at 2, defaultState at 1.
     */
    public SwitcherOptionItem(SwitcherActivity activity, Drawable icon, String name, boolean enabled)
    {
        super(activity, icon, name, true);
        onState = 2;
        offState = 2;
        defaultState = 1;
        owner = activity;
    }
}
