/* Stand-in for the Google Mobile Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.google.android.gms.ads;

import android.content.Context;

import adstandin.AdNetwork;

/**
 * A load without an ad unit id is an invalid request; any other reports no fill unless AdNetwork
 * fills. show() opens a loaded ad, then the user closes it.
 */
public class InterstitialAd {

    private AdListener listener = new AdListener() {
    };
    private String adUnitId = "";
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * The library throws without a unit id; this stub reports an invalid request.
     */
    public void loadAd(AdRequest request) {
        AdNetwork.later(() -> {
            loaded = !adUnitId.isEmpty() && AdNetwork.fills();
            if (adUnitId.isEmpty()) {
                listener.onAdFailedToLoad(AdListener.ERROR_CODE_INVALID_REQUEST);
            } else if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdListener.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) return;
        loaded = false;
        AdListener shown = listener;
        shown.onAdOpened();
        shown.onAdImpression();
        AdNetwork.later(shown::onAdClosed);
    }
}
