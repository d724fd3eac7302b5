package com.albenex.livechatwithgirl.Helper;

import android.content.Context;

import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * One loading spinner for the whole app: a new showLoader replaces the one on screen.
 */
public class CommonClass {

    /**
     * Static and shared across screens, so any dismissLoader call hides whichever spinner is
     * showing.
     */
    private static KProgressHUD hud;

    public static void showLoader(Context context) {
        dismissLoader();
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setDimAmount(0.5f)
                .show();
    }

    public static void dismissLoader() {
        if (hud != null) {
            hud.dismiss();
            hud = null;
        }
    }
}
