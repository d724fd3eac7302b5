/* Stand-in for the Unity Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.unity3d.services.banners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import adstandin.AdNetwork;

/** One banner at a time; the listener set when the load answers gets the placeholder or an error. */
public class UnityBanners {

    private static IUnityBannerListener listener;
    private static View banner;

    public static void setBannerListener(IUnityBannerListener bannerListener) {
        listener = bannerListener;
    }

    public static void loadBanner(Activity activity, String placementId) {
        AdNetwork.later(() -> {
            if (listener == null) return;
            if (AdNetwork.fills()) {
                banner = AdNetwork.placeholder(activity);
                listener.onUnityBannerLoaded(placementId, banner);
            } else {
                listener.onUnityBannerError("No fill");
            }
        });
    }

    public static void destroy() {
        if (banner != null && banner.getParent() instanceof ViewGroup) {
            ((ViewGroup) banner.getParent()).removeView(banner);
        }
        banner = null;
    }
}
