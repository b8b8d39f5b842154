/*
 * Downloads an offer icon off the main thread for a PicksAdapter row and shows it only if the
 * ImageView still carries this task as its tag. The arguments are the icon URL, the package id and
 * a "true" or "false" flag string, passed on to BatMobiAdService.downloadIcon. The view is held
 * weakly, so a pending download does not keep it alive.
 */
package com.kk.cleaner.packagemanager;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kk.apppick.BatMobiAdService;

import java.lang.ref.WeakReference;

public final class IconLoadTask extends AsyncTask {
    private WeakReference imageViewRef;
    private int mode = 0;
    final PicksAdapter adapter;

    public IconLoadTask(PicksAdapter adapter) {
        this.adapter = adapter;
    }

    protected final Object doInBackground(Object[] values) {
        String[] args = (String[]) values;
        Bitmap result = null;
        // Only mode 1 downloads; any other mode returns null, and onPostExecute then sets a null
        // bitmap on the view.
        if (this.mode != 0 && this.mode == 1) {

            if (TextUtils.equals(args[2], "true")) {
                result = BatMobiAdService.downloadIcon(args[0], args[1], true);
            } else {
                result = BatMobiAdService.downloadIcon(args[0], args[1], false);
            }

        }
        return result;

    }

    protected final void onPostExecute(Object icon) {
        Bitmap image = (Bitmap) icon;
        if (this.imageViewRef != null && this.imageViewRef.get() != null) {
            // A recycled view is tagged with a newer task, so a late result from this one is
            // dropped.
            if (((ImageView) this.imageViewRef.get()).getTag() == this) {
                ((ImageView) this.imageViewRef.get()).setImageBitmap(image);
            }
        }
    }

    public final void setTarget(ImageView iconView) {
        if (iconView == null) {
            this.imageViewRef = null;
        } else {
            this.imageViewRef = new WeakReference(iconView);
        }

    }

    public final void setMode(int mode) {
        this.mode = mode;
    }
}
