/*
 * Shows an interstitial ad that was preloaded elsewhere and kept in the static fields
 * SplashAct.FBinterstitialAd and SplashAct.ADMOBInterstitialAd, trying one network first and the
 * other second, and reports what happens through the caller's OnIntertistialAdsListner. Each show
 * method checks whether the preferred ad is loaded, attaches a listener that forwards SDK events
 * to the callback, and calls show. When an ad closes, a replacement is loaded into the same static
 * field so a later call can find a ready ad. When neither ad is ready, the caller gets onAllEmpty
 * and a fresh Facebook interstitial starts loading. Any exception in the body, including one from
 * a static field that is still null, is also reported as onAllEmpty.
 */
package com.albenex.livechatwithgirl.Adsclass;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.albenex.livechatwithgirl.Activity.SplashAct;
import com.albenex.livechatwithgirl.R;

/**
 * Holds no state of its own; every call reads and replaces SplashAct's static ad objects, so all
 * callers share the same two ad instances.
 */
public class NoActivityPreLoadAds {

    /**
     * Callback the show methods report into; note that onAdsLoaded is raised for several distinct
     * SDK events (Facebook display and load, AdMob open and load), so a receiver cannot tell from
     * it alone whether the ad is on screen.
     */
    public interface OnIntertistialAdsListner {
        void onAdsLoaded();

        void onAdsDismissed();


        void onAdClicked();

        void onLoggingImpression();

        void onAllEmpty();

        /**
         * Receives AdMob's integer error code; only the AdMob listeners call it, never the
         * Facebook ones.
         */
        void onAdsFailedToLoad(int errorCode);
    }


    // Shows the preloaded Facebook interstitial, falling back to AdMob when Facebook is not ready
    public void FBAdmobShowIntertistialAds(Activity activity, OnIntertistialAdsListner onAdsListner) {
        try {
            // Facebook is preferred here; isAdLoaded is called on the static field without a null
            // check, so a null field goes straight to the catch block below.
            if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                // The listener is attached through the load-config builder of the already loaded
                // ad and show is called afterwards, so all later Facebook events for this display
                // go to this listener.
                SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        onAdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        // The shown Facebook instance is destroyed and replaced rather than
                        // reloaded; the new instance takes its placement id from the
                        // fb_app_Interstitial string resource and starts loading at once, so the
                        // next call may find isAdLoaded true.
                        if (SplashAct.FBinterstitialAd != null) SplashAct.FBinterstitialAd.destroy();
                        SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                        SplashAct.FBinterstitialAd.loadAd();

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On a Facebook error the caller is first told the ad was dismissed, then
                        // AdMob is tried; if AdMob is not loaded nothing further is reported, and
                        // if it is, the caller may receive more events after that dismissal.
                        onAdsListner.onAdsDismissed();
                        if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                            SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdFailedToLoad(int errorCode) {
                                    onAdsListner.onAdsFailedToLoad(errorCode);

                                }

                                @Override
                                public void onAdOpened() {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked() {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdClosed() {
                                    onAdsListner.onAdsDismissed();
                                    // AdMob reuses the same InterstitialAd object and reloads it
                                    // with a default AdRequest, keeping this listener attached; so
                                    // if that reload fails, onAdFailedToLoad above reports the
                                    // error code.
                                    SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdImpression() {
                                    super.onAdImpression();
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            SplashAct.ADMOBInterstitialAd.show();
                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashAct.FBinterstitialAd.show();
            } else if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashAct.ADMOBInterstitialAd.show();
            } else {
                // Neither network has an ad ready: the caller is told at once, and a new Facebook
                // interstitial is created and loaded so a later call can succeed.
                onAdsListner.onAllEmpty();
                if (SplashAct.FBinterstitialAd != null) SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception, such as from a null static ad field or a failed resource lookup, ends
            // with onAllEmpty, so the caller always gets some callback even when nothing is shown.
            onAdsListner.onAllEmpty();
        }
    }

    // Shows the preloaded AdMob interstitial, falling back to Facebook when AdMob is not ready
    public void AdmobFBShowIntertistialAds(Activity activity, OnIntertistialAdsListner onAdsListner) {
        try {
            // AdMob is preferred here; the listener set below stays on the shared AdMob object
            // until another call replaces it.
            if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // The ad is already loaded when this listener is attached, so this runs
                        // when a later load on the same object fails, such as the reload in
                        // onAdClosed; the caller gets the error code and, if a Facebook ad is
                        // ready, it is shown in its place.
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                            SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();

                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if (SplashAct.FBinterstitialAd != null) SplashAct.FBinterstitialAd.destroy();
                                    SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                    SplashAct.FBinterstitialAd.loadAd();

                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    // A Facebook error in this path only reports dismissal; unlike
                                    // the first method, there is no further fallback.
                                    onAdsListner.onAdsDismissed();
                                }

                                @Override
                                public void onAdLoaded(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onAdClicked(Ad ad) {
                                    onAdsListner.onAdClicked();
                                }

                                @Override
                                public void onLoggingImpression(Ad ad) {
                                    onAdsListner.onLoggingImpression();
                                }
                            });
                            SplashAct.FBinterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClosed() {
                        onAdsListner.onAdsDismissed();
                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashAct.ADMOBInterstitialAd.show();
            } else if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {

                        onAdsListner.onAdsDismissed();
                        if (SplashAct.FBinterstitialAd != null) SplashAct.FBinterstitialAd.destroy();
                        // Same placement id resource as in every other place that recreates the
                        // Facebook ad.
                        String fbAdId = activity.getString(R.string.fb_app_Interstitial);
                        SplashAct.FBinterstitialAd = new InterstitialAd(activity, fbAdId);
                        SplashAct.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        onAdsListner.onAdsDismissed();
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        onAdsListner.onAdClicked();
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        onAdsListner.onLoggingImpression();
                    }
                });
                SplashAct.FBinterstitialAd.show();
            } else {
                // Neither ad is ready: report onAllEmpty and start loading a fresh Facebook
                // interstitial for the next call.
                onAdsListner.onAllEmpty();
                if (SplashAct.FBinterstitialAd != null) SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Exceptions anywhere above, including from a null static field, end in onAllEmpty.
            onAdsListner.onAllEmpty();
        }
    }
}
