package com.kk.cleaner.packagemanager;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.kk.apppick.BatMobiAdService;
import com.kk.apppick.UrlResolver;

import java.io.IOException;
import java.net.URISyntaxException;
import java.util.Timer;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.client.ClientProtocolException;

/**
 * Resolves a pick URL in the background. Params are {url, referrer}. The result is cached and
 * opened, and then the timeout timer is stopped.
 */
public final class PickResolveTask extends AsyncTask {
    Context context;
    ProgressDialog dialog;
    String referrer;
    Timer timer;
    String source;
    /** Set by whichever opens the pick first, this task or its PickTimeoutTask. */
    final AtomicBoolean opened = new AtomicBoolean();

    public PickResolveTask(ProgressDialog dialog, Context context, Timer timer, String source) {
        this.dialog = dialog;
        this.context = context;
        this.timer = timer;
        this.source = source;
    }

    protected final Object doInBackground(Object[] strings) {
        return this.resolveTarget((String[]) strings);
    }

    /**
     * AsyncTask does not call this after cancel, and a timeout that fires while this runs finds
     * opened set, so a timed-out or dismissed resolve never opens the pick a second time.
     */
    protected final void onPostExecute(Object resolved) {
        String target = (String) resolved;
        if (opened.compareAndSet(false, true)) {
            PicksFragment.openPick(this.context, target, this.referrer);
        }

        if (this.dialog != null) {
            this.dialog.dismiss();
        }

        // Stops the pending PickTimeoutTask so it cannot also open the pick.
        this.timer.cancel();
        super.onPostExecute(target);
    }

    /**
     * Any failure falls back to uris[0]. Only successful resolutions are saved, in the
     * "url;;resolved" form that PicksFragment reads back.
     */
    private String resolveTarget(final String... uris) {
        referrer = uris[1];
        String resolved = null;
        try {
            resolved = UrlResolver.followRedirects(uris[0], source);
        } catch (ClientProtocolException e) {
        } catch (IOException | URISyntaxException e) {

        } catch (Exception e) {

        }

        if (resolved != null) {
            BatMobiAdService.addParsedUrl(context, uris[0] + ";;" + resolved);
        }

        if (resolved == null) {
            resolved = uris[0];
        }

        return resolved;
    }

}
