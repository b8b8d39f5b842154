/*
 * Pairs a section title with the adapter for that section's rows. Both are fixed at construction
 * and can only be read.
 */
package com.kk.cleaner.applock;

import android.widget.Adapter;

public final class TitledAdapter
{
    private Adapter adapter;
    private String title;

    public TitledAdapter(String title, Adapter adapter)
    {
        this.title = title;
        this.adapter = adapter;
    }

    public final String getTitle()
    {
        return this.title;
    }

    public final Adapter getAdapter()
    {
        return this.adapter;
    }
}
