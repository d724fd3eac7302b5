/*
 * Stand-in shared by the ad network stand-ins (com.facebook.ads, com.google.android.gms.ads,
 * com.unity3d): no ad service is reached here. Every load reports "no fill" later on the main
 * looper; a test's own call to setFill(true) makes loads succeed with a plain placeholder ad.
 */
package adstandin;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

public final class AdNetwork {

    private static boolean fill;

    private AdNetwork() {
    }

    /** For tests only: whether loads fill. */
    public static void setFill(boolean value) {
        fill = value;
    }

    public static boolean fills() {
        return fill;
    }

    /** Runs the callback later on the main looper, as the networks deliver their answers. */
    public static void later(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The placeholder creative: a solid bar with the word "Ad". */
    public static TextView placeholder(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
        view.setMinimumHeight(120);
        return view;
    }
}
