/*
 * Stand-in for the feedback SDK's image helper: checks that a picked item is an image, and copies
 * it into the local store off the main thread, then hands its file name to the conversation
 * screen (message 4).
 */
package com.umeng.fb.image;

import android.content.Context;
import android.net.Uri;

import com.umeng.fb.conversation.ConversationFragment;
import com.umeng.fb.util.FileUtil;
import com.umeng.fb.util.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;

public final class ImageUtil {
    public static boolean isImage(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        if (type == null) {
            type = URLConnection.guessContentTypeFromName(uri.getPath());
        }
        return type != null && type.startsWith("image/");
    }

    public static void saveImage(final Context context, final Uri uri, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(FileUtil.getFile(context, fileName))) {
                    byte[] buffer = new byte[8192];
                    for (int count; (count = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, count);
                    }
                } catch (IOException e) {
                    Logger.debug("ImageUtil", "image not saved: " + e);
                    FileUtil.deleteFile(context, fileName);
                    return;
                }
                ConversationFragment.getHandler().obtainMessage(4, fileName).sendToTarget();
            }
        }).start();
    }
}
