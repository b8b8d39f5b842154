/*
 * Fetches one ad icon off the UI thread and hands it to an ImageView only if that view still wants
 * it. The creator sets a mode and a target view, then executes with three strings. doInBackground
 * downloads only in mode 1, and onPostExecute shows the bitmap only while the view's tag still
 * points at this task.
 */
package com.kk.cleaner.gamefolder;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.kk.apppick.BatMobiAdService;

import java.lang.ref.WeakReference;

/**
 * Background task for loading ad offer images asynchronously.
 */
public final class AdImageLoadTask extends AsyncTask {
    /**
     * Only 1 downloads; 0 and any other value make the task produce null.
     */
    private int loadMode = 0;
    /**
     * Held weakly so that a pending download does not keep a recycled or destroyed cell view
     * alive.
     */
    private WeakReference imageRef;
    final FolderAdapter adapter;

    @Override
    protected final Object doInBackground(Object... params) {
        String[] args = (String[]) params;
        if (this.loadMode == 0) {
            return null;
        }
        if (this.loadMode == 1) {
            return BatMobiAdService.downloadIcon(args[0], args[1], TextUtils.equals(args[2], "true"));
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap) result;
        // The tag test drops results from tasks whose view was meanwhile bound to another offer,
        // because FolderAdapter cancels the old task and retags the view each time it reuses a
        // cell.
        if (this.imageRef != null && this.imageRef.get() != null && ((ImageView) this.imageRef.get()).getTag() == this) {
            ((ImageView) this.imageRef.get()).setImageBitmap(bitmap);
        }
    }

    public AdImageLoadTask(FolderAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    public final void setTargetView(ImageView targetView) {
        if (targetView == null) {
            this.imageRef = null;
        } else {
            this.imageRef = new WeakReference(targetView);
        }
    }

    public final void setMode(int mode) {
        this.loadMode = mode;
    }
}
