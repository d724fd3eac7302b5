/* Stand-in for the Facebook Audience Network SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

import adstandin.AdNetwork;

/** Loads report no fill unless AdNetwork fills; a filled ad carries placeholder texts. */
public class NativeBannerAd implements Ad {

    private NativeAdListener listener;
    private boolean loaded;

    public NativeBannerAd(Context context, String placementId) {
    }

    public LoadAdConfig<NativeAdListener> buildLoadAdConfig() {
        return new LoadAdConfig<>(l -> listener = l);
    }

    public void loadAd() {
        AdNetwork.later(() -> {
            if (listener == null) return;
            if (AdNetwork.fills()) {
                loaded = true;
                listener.onAdLoaded(this);
            } else {
                listener.onError(this, AdError.NO_FILL);
            }
        });
    }

    public void loadAd(LoadAdConfig<NativeAdListener> config) {
        loadAd();
    }

    public String getAdvertiserName() {
        return loaded ? "Sample advertiser" : null;
    }

    public String getAdSocialContext() {
        return loaded ? "Placeholder ad" : null;
    }

    public String getSponsoredTranslation() {
        return "Sponsored";
    }

    public String getAdCallToAction() {
        return loaded ? "Open" : null;
    }

    public boolean hasCallToAction() {
        return loaded;
    }

    public void registerViewForInteraction(View adView, MediaView iconView, List<View> clickableViews) {
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
        }
        listener.onLoggingImpression(this);
    }

    public void unregisterView() {
    }

    /** Drops the listener, so that a load still on its way reaches no one. */
    public void destroy() {
        listener = null;
    }
}
