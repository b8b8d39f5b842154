/*
 * Binds the game folder's ad offers, held in the activity's recommendedApps list, to cells that
 * show an icon and a title. For the icon it decodes a file already on disk when one exists and
 * caches that bitmap per package id; otherwise it starts an AdImageLoadTask, tied to the view
 * through its tag, and shows a placeholder meanwhile. Each cell carries its offer as its tag so
 * GameFolderAdClickListener can find it on click. Every image path falls back to the placeholder
 * on failure, and an icon file that will not decode is deleted so a later bind downloads it again.
 */
package com.kk.cleaner.gamefolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.kk.apppick.AdOffer;
import com.kk.apppick.BitmapLoader;
import com.kk.apppick.FileUtil;
import com.kk.cleaner.R;

import java.io.File;
import java.util.HashMap;

/**
 * Adapter showing ad offers in the game folder.
 */
public final class FolderAdapter extends BaseAdapter {
    final gamefodlerActivity activity;
    /**
     * Maps package id to a one-element Bitmap array. A null slot means no decode has succeeded
     * yet, and the next bind retries it. This class only adds entries and never removes them.
     */
    private HashMap bitmapCache = new HashMap();
    private AdOffer currentItem;

    public FolderAdapter(gamefodlerActivity folderActivity, Context context) {
        super();
        this.activity = folderActivity;
        // Stores the inflater on the activity, where getView reads it, so the adapter must be
        // built before any cell is drawn.
        this.activity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.activity.recommendedApps.size();
    }

    public final Object getItem(int index) {
        return this.activity.recommendedApps.get(index);
    }

    public final long getItemId(int index) {
        // The position doubles as the id, so ids are not stable across list changes.
        return index;
    }

    public final View getView(int position, View reuseView, ViewGroup parent) {
        View cellView = reuseView;
        this.currentItem = (AdOffer) this.activity.recommendedApps.get(position);
        if (cellView == null) {
            cellView = this.activity.inflater.inflate(R.layout.cleanerapp_folder_cell_ad, null);
        }
        ImageView iconView = (ImageView) cellView.findViewById(R.id.cleanerapp_ad_icon);
        if (iconView != null) {
            AdOffer offer = this.currentItem;
            try {
                // A recycled cell may still have a download running for its previous offer.
                // Cancelling it and clearing both references means that task's onPostExecute finds
                // a different tag and leaves the view alone.
                AdImageLoadTask existingTask = (AdImageLoadTask) iconView.getTag();
                if (existingTask != null) {
                    existingTask.cancel(true);
                    existingTask.setTargetView(null);
                    iconView.setTag(null);
                }
                // A file already on disk wins over a download even when iconUrl is set.
                if (FileUtil.fileExists(offer.iconPath)) {
                    this.bindImage(iconView, offer);
                } else if (offer.iconUrl != null) {
                    AdImageLoadTask loadTask = new AdImageLoadTask(this);
                    loadTask.setMode(offer.downloadType);
                    loadTask.setTargetView(iconView);
                    // Arguments are the icon URL, the package id and the refresh flag as text, in the
                    // order AdImageLoadTask reads them.
                    loadTask.execute(new String[]{offer.iconUrl, offer.packageId, String.valueOf(offer.iconFlag)});
                    // The tag is set after execute, but onPostExecute runs later on this same UI
                    // thread, so it always sees the tag.
                    iconView.setTag(loadTask);
                    iconView.setImageResource(R.drawable.ad_default);
                } else {
                    iconView.setImageResource(R.drawable.ad_default);
                }
            } catch (OutOfMemoryError oom) {
                // Running out of memory while decoding is caught here; a collection hint and the
                // placeholder keep the cell usable.
                System.gc();
                iconView.setImageResource(R.drawable.ad_default);
            } catch (Exception e) {
                iconView.setImageResource(R.drawable.ad_default);
            }
        }
        ((TextView) cellView.findViewById(R.id.cleanerapp_ad_title)).setText(this.currentItem.name);
        // GameFolderAdClickListener reads the offer back from this tag.
        cellView.setTag(this.currentItem);
        cellView.setOnClickListener(new GameFolderAdClickListener(this));
        return cellView;
    }

    private void bindImage(ImageView view, AdOffer offer) {
        try {
            Bitmap bitmap = this.loadCachedBitmap(offer.packageId, offer.iconPath);
            if (bitmap == null) {
                view.setImageResource(R.drawable.ad_default);
                // A file that will not decode is removed so that the next bind takes the download
                // path instead of failing again.
                FileUtil.deleteFile(offer.iconPath);
            } else {
                view.setImageBitmap(bitmap);
            }
        } catch (OutOfMemoryError oom) {
            System.gc();
            view.setImageResource(R.drawable.ad_default);
        }
    }

    private Bitmap loadCachedBitmap(String key, String filePath) {
        // Example: the first bind of package "p" creates the slot [null] and decodes into it;
        // later binds of "p" return slot[0] without touching the file.
        Bitmap[] cachedRef = (Bitmap[]) this.bitmapCache.get(key);
        if (cachedRef == null) {
            cachedRef = new Bitmap[1];
            this.bitmapCache.put(key, cachedRef);
        }
        if (cachedRef[0] == null) {
            cachedRef[0] = BitmapLoader.decodeBitmap(filePath);
            if (cachedRef[0] == null) {
                try {
                    // Delete errors are ignored; the null result already tells the caller to fall
                    // back.
                    new File(filePath).delete();
                } catch (Exception e) {
                }
            }
        }
        return cachedRef[0];
    }
}
