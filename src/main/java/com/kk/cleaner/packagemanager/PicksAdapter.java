/*
 * Shows the offers in PicksFragment.picks as rows of icon, name and description. A row's icon
 * comes from its local icon file through a per-package bitmap cache or, when no file exists, from
 * an IconLoadTask started for that row, with the launcher icon shown meanwhile and on failure. The
 * ImageView's tag holds its pending task, so a recycled row can cancel the old download, and the
 * row's tag holds its AdOffer for PickClickListener.
 */
package com.kk.cleaner.packagemanager;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.apppick.BitmapLoader;
import com.kk.apppick.FileUtil;
import com.kk.apppick.AdOffer;
import com.kk.cleaner.R;

import java.io.File;
import java.util.HashMap;

public final class PicksAdapter extends BaseAdapter {
    final PicksFragment fragment;
    /**
     * Maps packageId to a one-element Bitmap array; entries are never removed, and a slot left
     * null by a failed decode is tried again on the next bind.
     */
    private HashMap bitmapCache = new HashMap();
    /**
     * Holds the offer of the row being bound by getView and is only meaningful during that call.
     */
    private AdOffer currentItem;

    public PicksAdapter(PicksFragment fragment, Context context) {
        super();
        this.fragment = fragment;
        // Sets the inflater that getView uses, so this adapter must exist before the list asks for
        // rows.
        fragment.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.fragment.picks.size();
    }

    public final Object getItem(int position) {
        return this.fragment.picks.get(position);
    }

    public final long getItemId(int position) {
        return position;
    }

    public final View getView(final int position, final View convertView, final ViewGroup parent) {

        this.currentItem = (AdOffer) this.fragment.picks.get(position);
        View newView = convertView;
        if (convertView == null) {
            newView = fragment.inflater.inflate(R.layout.ad_app_list_item, parent, false);
        }

        ImageView iconView = (ImageView) newView.findViewById(R.id.ad_app_icon);
        if (iconView != null) {
            AdOffer item = this.currentItem;
            try {
                // Cancels and detaches a download still pending from the row this view showed
                // before, so that icon cannot land on the new row.
                IconLoadTask previousTask = (IconLoadTask) iconView.getTag();
                if (previousTask != null) {
                    previousTask.cancel(true);
                    previousTask.setTarget(null);
                    iconView.setTag(null);
                }

                // A local icon file comes first; otherwise the icon is downloaded when there is a
                // URL, and the launcher icon is used when there is neither.
                if (FileUtil
                        .fileExists(item.iconPath)) {
                    this.setIcon(iconView, item);
                } else if (item.iconUrl != null) {
                    IconLoadTask task = new IconLoadTask(this);
                    task.setMode(item.downloadType);
                    task.setTarget(iconView);
                    task.execute(new String[]{item.iconUrl, item.packageId, String.valueOf(item.iconFlag)});
                    // The tag lets IconLoadTask check that the view still belongs to it; the
                    // placeholder stays until the download arrives.
                    iconView.setTag(task);
                    iconView.setImageResource(R.mipmap.ic_launcher);
                } else {
                    iconView.setImageResource(R.mipmap.ic_launcher);
                }
            } catch (OutOfMemoryError e) {
                // On memory exhaustion the row shows the placeholder instead of failing.
                System.gc();
                iconView.setImageResource(R.mipmap.ic_launcher);
            } catch (Exception e) {
                iconView.setImageResource(R.mipmap.ic_launcher);
            }
        }

        TextView titleText = (TextView) newView.findViewById(R.id.ad_app_name);
        TextView summaryText = (TextView) newView.findViewById(R.id.ad_app_description);
        titleText.setText(this.currentItem.name);
        summaryText.setText(this.currentItem.description);
        // PickClickListener reads the AdOffer from this tag on click.
        newView.setTag(this.currentItem);
        newView.setOnClickListener(new PickClickListener(this));

        return newView;
    }

    private void setIcon(ImageView iconView, AdOffer item) {
        try {
            Bitmap bitmap = this.loadBitmap(item.packageId, item.iconPath);
            if (bitmap == null) {
                iconView.setImageResource(R.mipmap.ic_launcher);
                // A file that cannot be decoded is deleted, so a later bind falls through to
                // downloading the icon again when the offer has an icon URL.
                FileUtil.deleteFile(item.iconPath);
            } else {
                iconView.setImageBitmap(bitmap);
            }

        } catch (OutOfMemoryError e) {
            System.gc();
            iconView.setImageResource(R.mipmap.ic_launcher);
        }

    }

    private Bitmap loadBitmap(String cacheKey, String iconPath) {

        // The slot is created before decoding, so repeated binds of one package share a single
        // decoded bitmap.
        Bitmap[] bitmaps = (Bitmap[]) this.bitmapCache.get(cacheKey);

        if (bitmaps == null) {
            bitmaps = new Bitmap[1];
            this.bitmapCache.put(cacheKey, bitmaps);
        }

        if (bitmaps[0] == null) {

            bitmaps[0] = BitmapLoader.decodeBitmap(iconPath);

            if (bitmaps[0] == null) {
                try {
                    // Delete failures are ignored and the method still returns null.
                    new File(iconPath).delete();
                } catch (Exception ignore) {

                }
            }
        }

        return bitmaps[0];
    }
}
