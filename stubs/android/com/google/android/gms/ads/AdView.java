/* Stand-in for the Google Mobile Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import adstandin.AdNetwork;

/**
 * A banner: a load without an ad unit id is an invalid request; any other reports no fill unless
 * AdNetwork fills, and then the banner shows the placeholder.
 */
public class AdView extends FrameLayout {

    private AdListener listener = new AdListener() {
    };
    private String adUnitId = "";

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize size) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Drops the listener, so that a load still on its way reaches no one. */
    public void destroy() {
        listener = new AdListener() {
        };
        removeAllViews();
    }

    /**
     * The library throws on a missing unit id; this stub reports an invalid request.
     */
    public void loadAd(AdRequest request) {
        AdNetwork.later(() -> {
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdListener.ERROR_CODE_INVALID_REQUEST);
            } else if (AdNetwork.fills()) {
                removeAllViews();
                addView(AdNetwork.placeholder(getContext()));
                listener.onAdLoaded();
                listener.onAdImpression();
            } else {
                listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
            }
        });
    }
}
