/*
 * Builds an intent from system properties and can first prepare data through a setUp class. It
 * runs the activity through its whole setup and lets the main looper and background threads work
 * for the wait time. It then draws the window at 480 by 800 pixels into a PNG and prints every
 * visible, non-empty text in view-tree order.
 */
package com.kk.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs one Activity of the app as Android would, saves a picture of its screen as
 * target/start.png and prints the texts on it. Properties: activity (a class name; default the
 * launcher of the manifest), extras (name=value pairs split by ';'), bounds (the source bounds
 * "left,top,right,bottom" a launcher hands on), setup (a class whose static setUp(Context) puts
 * data in place first), wait (milliseconds to let background work finish).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String setup = System.getProperty("setup", "");
        if (!setup.isEmpty()) {
            // setUp is called statically through reflection, with the application as its only
            // argument; a missing class or method fails the run.
            Class.forName(setup).getMethod("setUp", Context.class).invoke(null, app);
        }
        String name = System.getProperty("activity", "");
        // With no activity given, the package manager's launch intent is used.
        Intent intent = name.isEmpty()
                ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : new Intent().setClassName(app, name);
        // Splitting an empty property yields one empty string, which the eq > 0 check skips, just
        // as it skips pairs without a name; for example from_main=true;tab=2 gives the boolean
        // true and the string 2.
        for (String pair : System.getProperty("extras", "").split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                String value = pair.substring(eq + 1);
                // Only the exact words true and false become booleans; numbers stay strings.
                if (value.equals("true") || value.equals("false")) {
                    intent.putExtra(pair.substring(0, eq), Boolean.parseBoolean(value));
                } else {
                    intent.putExtra(pair.substring(0, eq), value);
                }
            }
        }
        String bounds = System.getProperty("bounds", "");
        if (!bounds.isEmpty()) {
            String[] b = bounds.split(",");
            // For example 100,400,260,600 becomes a Rect with those edges; fewer than four parts
            // throws.
            intent.setSourceBounds(new Rect(Integer.parseInt(b[0]), Integer.parseInt(b[1]),
                    Integer.parseInt(b[2]), Integer.parseInt(b[3])));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Each round advances the looper by 100 ms of scheduled time and sleeps 100 ms of real
        // time, so background threads can post their results; the do-while runs once even when
        // wait is 0.
        long end = System.currentTimeMillis() + Long.parseLong(System.getProperty("wait", "2000"));
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        // Runs whatever was posted during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        // Exact specs fix the picture at 480 by 800 pixels, whatever screen Robolectric
        // configures.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        // Drawing real pixels relies on the NATIVE graphics mode set on the class.
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + type.getName() + " (picture: " + png.getAbsolutePath() + ")");
        printTexts(root);
    }

    /**
     * A view that is not VISIBLE hides its whole subtree; otherwise a TextView, buttons included,
     * prints its text before any children are visited.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
