/*
 * Handles the custom action of a tapped push notification by walking the message's extra map, one
 * value at a time. Nothing happens unless the message's custom field is non-null, though the URLs
 * come from extra, not from custom. A value containing play.google.com opens this app's own market
 * page; any other non-null value goes out as a browsable VIEW intent, with a toast when
 * startActivitySafely reports false.
 */
package com.kk.cleaner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

final class CleanerNotificationClickHandler extends UmengNotificationClickHandler {
    final CleanerApplication application;

    CleanerNotificationClickHandler(CleanerApplication application) {
        this.application = application;
    }

    // Opens every URL carried in the push message's extras
    @Override
    public final void dealWithCustomAction(Context context, UMessage msg) {
        if (msg.custom != null) {
            for (Map.Entry<String, String> entry : msg.extra.entrySet()) {
                String value = entry.getValue();
                if (value != null) {
                    // indexOf(...) > 0 matches the text only after position 0, and this branch
                    // uses the app's package name rather than the value itself.
                    if (value.indexOf("play.google.com") > 0) {
                        CleanerApplication.openInMarket(context, application.getPackageName());
                    } else {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addCategory(Intent.CATEGORY_BROWSABLE);
                        i.setData(Uri.parse(value));
                        i.setPackage(null);
                        if (!CleanerApplication.startActivitySafely(context, i)) {
                            Toast.makeText(context, context.getString(R.string.no_browser_notice), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        }
    }
}
