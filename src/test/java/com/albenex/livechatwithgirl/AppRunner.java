package com.albenex.livechatwithgirl;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.albenex.livechatwithgirl.Activity.SplashAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import backend.Backend;

/**
 * Starts the app the way its host does (README's start command; not part of the test run): the
 * backend stand-in, the launcher SplashAct, then each screen the previous one starts, running the main looper in between.
 * Each screen is saved as a PNG under target/screens/ and printed with its activity's name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {

    @Test
    public void run() throws Exception {
        Backend.start();
        File dir = new File("target/screens");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(SplashAct.class).setup().get();
        // At most six screens; the run stops early when a screen starts nothing within ten
        // seconds.
        for (int screen = 1; activity != null && screen <= 6; screen++) {
            runLooper(1);
            // Named by screen number and activity, e.g. 1-SplashAct.png.
            save(activity, new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"));
            Intent next = null;
            // Polls up to ten app seconds, so a splash screen that waits before moving on is still
            // followed.
            for (int second = 0; second < 10 && next == null; second++) {
                runLooper(1);
                next = shadowOf(activity).getNextStartedActivity();
            }
            // Built from the started intent, so its extras reach the next screen as they would on
            // a device.
            activity = next == null ? null : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** One second of the app's time, with room for the network threads to answer. */
    private static void runLooper(int seconds) throws InterruptedException {
        // idleFor advances the clock so delayed posts run; the sleep gives real network threads
        // time to answer, and idle runs what they posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void save(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // At least 1x1, because createBitmap rejects a zero size, which a window not yet laid out
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getName() + " -> " + file.getPath());
    }
}
