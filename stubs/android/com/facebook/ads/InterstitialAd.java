/* Stand-in for the Facebook Audience Network SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.facebook.ads;

import android.content.Context;

import adstandin.AdNetwork;

/** Loads report no fill unless AdNetwork fills; show() displays, then the user closes it. */
public class InterstitialAd implements Ad {

    private InterstitialAdListener listener;
    private boolean loaded, destroyed;

    /**
     * This stub ignores the context and placement ID; the Audience Network SDK requests ads for
     * that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public LoadAdConfig<InterstitialAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>(l -> listener = l);
    }

    public void loadAd() {
        AdNetwork.later(() -> {
            if (destroyed || listener == null) return;
            if (AdNetwork.fills()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void loadAd(LoadAdConfig<InterstitialAdListener> config) {
        loadAd();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean show() {
        if (!loaded || listener == null) return false;
        loaded = false;
        InterstitialAdListener shown = listener;
        shown.onInterstitialDisplayed(this);
        shown.onLoggingImpression(this);
        AdNetwork.later(() -> shown.onInterstitialDismissed(this));
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
