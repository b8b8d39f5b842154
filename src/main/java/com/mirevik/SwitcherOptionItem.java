package com.mirevik;

import android.graphics.drawable.Drawable;

// Referenced classes of package com.mirevik:
//            SwitcherActivity, SwitcherItem

final class SwitcherOptionItem extends SwitcherItem
{

    int onState;
    int offState;
    int defaultState;
    final SwitcherActivity owner;

    /**
     * Always passes true to the superclass, whatever flag is given. onState and offState both
     * start at 2, defaultState at 1.
     */
    public SwitcherOptionItem(SwitcherActivity switcheractivity, Drawable drawable, String s, boolean flag)
    {
        super(switcheractivity, drawable, s, true);
        onState = 2;
        offState = 2;
        defaultState = 1;
        owner = switcheractivity;
    }
}
