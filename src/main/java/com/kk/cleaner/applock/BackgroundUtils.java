package com.kk.cleaner.applock;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Backgrounds of the pattern screens: a picture, or a dark shade of a locked app's icon.
 */
final class BackgroundUtils {
    static void setBackground(Bitmap bitmap, View view, Resources resources) {
        if (bitmap != null && view != null) {
            view.setBackgroundDrawable(new BitmapDrawable(resources, bitmap));
        }
    }

    /** Adaptive and vector icons (API 26 and up) are no BitmapDrawable: they are drawn into one. */
    static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(drawable.getIntrinsicWidth(), 1),
                Math.max(drawable.getIntrinsicHeight(), 1), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The icon's average colour, darkened so that white text stays readable. */
    static void setIconBackground(Bitmap icon, View view, Resources resources) {
        if (icon == null || view == null) {
            return;
        }
        int colour = Bitmap.createScaledBitmap(icon, 1, 1, true).getPixel(0, 0);
        view.setBackgroundDrawable(new ColorDrawable(Color.rgb(Color.red(colour) / 3, Color.green(colour) / 3,
                Color.blue(colour) / 3)));
    }
}
