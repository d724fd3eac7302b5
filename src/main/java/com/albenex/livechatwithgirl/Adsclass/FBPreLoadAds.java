/*
 * Shows a full-screen interstitial ad while moving the user to another screen, drawing on ads that
 * SplashAct keeps preloaded in static fields. Each public method shows a spinner HUD, starts the
 * target activity, then tries the Facebook interstitial first. The plain variants fall back to the
 * AdMob interstitial and then a Unity Ads placement, while the WithoutElse variants use Facebook
 * only. Results go to an OnIntertistialAdsListner, where onAllEmpty marks the case of no ad
 * available or an exception. After an ad closes, or when none was available, the shared static ad
 * is rebuilt or reloaded so a later call can find one ready.
 */
package com.albenex.livechatwithgirl.Adsclass;

import android.app.Activity;
import android.content.Intent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.albenex.livechatwithgirl.Activity.SplashAct;
import com.albenex.livechatwithgirl.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class FBPreLoadAds {
    /**
     * Spinner shown while an ad is picked and displayed, shared by every call and every listener
     * in this class. Each call overwrites it, so a callback still pending from an earlier call
     * dismisses the HUD of the latest call, not its own.
     */
    private KProgressHUD hud;

    /**
     * Waterfall over three networks: Facebook if its ad is loaded, otherwise AdMob if loaded,
     * otherwise the Unity placement if ready, otherwise onAllEmpty. A Facebook error event also
     * drops to AdMob, and an AdMob load failure inside that path drops to Unity. Example: Facebook
     * not loaded and AdMob loaded, so the AdMob listener is set and show() runs; on close the HUD
     * goes, onAdsDismissed fires and AdMob is loaded again.
     */
    public void ShowIntertistialAds(Activity activity, Class className, final OnIntertistialAdsListner onAdsListner) {
        // The user can cancel the HUD. Otherwise it is dismissed in the callbacks that end a show,
        // or in the branches where nothing is shown.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The destination is started before any ad decision, so navigation happens whether an ad
        // shows, fails or none exists, including when the try block below throws.
        Intent intent = new Intent(activity, className);
        activity.startActivity(intent);

        // Any exception in this block, including the NullPointerException raised when
        // SplashAct.FBinterstitialAd is null at the first check, is turned into onAllEmpty by the
        // catch block.
        try {
            // Only an ad whose load has finished is shown. One still loading sends the call down
            // the AdMob and Unity branch instead.
            if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                // Listener for the Facebook ad's events, passed through its load-config builder.
                // Its callbacks forward to onAdsListner, and its error callback starts the AdMob
                // fallback.
                SplashAct.FBinterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                // Display is reported as onAdsLoaded, the same callback used for a
                                // finished load.
                                onAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Once the user closes the ad, the used instance is destroyed and
                                // a fresh one is created and loaded into the same static field.
                                // Destroy must come first, because the field is overwritten right
                                // after and the old reference would be lost.
                                onAdsListner.onAdsDismissed();
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                if (SplashAct.FBinterstitialAd != null) {
                                    SplashAct.FBinterstitialAd.destroy();
                                }

                                // No listener is attached to the new instance here, so its load
                                // result reaches no callback of this call.
                                String str_interstitial = activity.getString(R.string.fb_app_Interstitial);
                                SplashAct.FBinterstitialAd = new InterstitialAd(activity, str_interstitial);
                                SplashAct.FBinterstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The error code is passed on first, then AdMob is tried. In this
                                // method the HUD stays up until AdMob closes or is found not
                                // loaded, whereas ShowIntertistialWithIntentAds dismisses it at
                                // this point.
                                onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                                    // Fallback listener for the AdMob ad. It replaces any listener
                                    // a previous call left on the shared static ad.
                                    SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            // show() is called on an ad that is already loaded, so
                                            // this fires only if a later load completes while this
                                            // listener is still set.
                                            onAdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // A load failure reported to this listener hands over
                                            // to the Unity placement if it is ready. Otherwise
                                            // only the HUD is dismissed.
                                            onAdsListner.onAdsFailedToLoad(errorCode);
                                            if (hud != null) {
                                                hud.dismiss();
                                            }
                                            // The placement id comes from the string resource
                                            // intersitialAd and is read again at each use.
                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                // Unity listener for this fallback: start and error
                                                // dismiss the HUD, and finish requests a new load of
                                                // the same placement.
                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String zoneId) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String zoneId) {
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }
                                                    }
                                                });
                                                // Readiness is checked again right before show. If
                                                // the placement stopped being ready after the
                                                // listener was added, the show is skipped.
                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                                }

                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            // Opening the AdMob ad counts as onAdsLoaded, like the
                                            // Facebook display event.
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
                                            if (hud != null) {
                                                hud.dismiss();
                                            }
                                            onAdsListner.onAdsDismissed();
                                            // AdMob interstitials are single-use, so a new request
                                            // is built after close to keep the static ad ready for
                                            // the next call.
                                            // This show is over: a failed reload must not reach
                                            // its Unity fallback.
                                            SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                            });
                                            SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            // The base method runs first, then the impression is
                                            // forwarded as onLoggingImpression.
                                            super.onAdImpression();
                                            onAdsListner.onLoggingImpression();
                                        }
                                    });
                                    // The listener is set before show(), so the open, close and
                                    // impression events of this show reach it.
                                    SplashAct.ADMOBInterstitialAd.show();
                                } else {
                                    // With Facebook failed and AdMob not loaded, this path ends
                                    // here. The HUD is dismissed and onAllEmpty is not called, so
                                    // the caller has only the earlier onAdsFailedToLoad.
                                    if (hud != null) {
                                        hud.dismiss();
                                    }
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // A finished Facebook load is reported with the same onAdsLoaded
                                // used for display.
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
                // Reached only when isAdLoaded was true; the listener above handles everything
                // that follows.
                SplashAct.FBinterstitialAd.show();
            } else {
                // Facebook had no loaded ad, so the AdMob ad's own loaded state decides the next
                // step.
                if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                    // Unlike the fallback listener inside onError, this one is not replaced on
                    // close, so the reload in onAdClosed reports back here. Success calls
                    // onAdsLoaded, and failure calls onAdsFailedToLoad and dismisses the HUD, with
                    // no Unity step.
                    SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            onAdsListner.onAdsLoaded();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdsListner.onAdsFailedToLoad(errorCode);
                            if (hud != null) {
                                hud.dismiss();
                            }
                        }

                        // Opening is not forwarded on this path, unlike the onError fallback,
                        // which reports it as onAdsLoaded.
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
                            // The HUD goes before the caller hears onAdsDismissed, and the new
                            // load starts after both.
                            if (hud != null) {
                                hud.dismiss();
                            }
                            onAdsListner.onAdsDismissed();
                            SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                            onAdsListner.onLoggingImpression();
                        }
                    });
                    // Shown only after its listener is in place, as in the fallback above.
                    SplashAct.ADMOBInterstitialAd.show();
                } else {
                    // Neither Facebook nor AdMob has an ad ready, so the Unity placement is the
                    // last option before onAllEmpty.
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                        // The HUD is dismissed when the Unity ad starts or errors, not when it
                        // finishes.
                        UnityAds.addListener(new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Each call adds its own listener; it leaves once its show ends.
                                UnityAds.removeListener(this);
                                // A new load of the same placement follows the removal, and the
                                // next call checks isReady again before using it.
                                UnityAds.load(activity.getString(R.string.intersitialAd));
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                UnityAds.removeListener(this);
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }
                        });
                        // A second readiness check: show is skipped if the placement is no longer
                        // ready.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                        }
                    } else {
                        // No network had an ad. The caller gets onAllEmpty, and the Facebook ad is
                        // destroyed, rebuilt and loaded so a later call may find it ready.
                        onAdsListner.onAllEmpty();
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (SplashAct.FBinterstitialAd != null) {
                            SplashAct.FBinterstitialAd.destroy();
                        }
                        SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                        SplashAct.FBinterstitialAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            // An exception ends the same way as no ad at all. The destination activity was already
            // started above.
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }
    }

    /**
     * Facebook-only variant. It shows the Facebook ad if loaded, and in every other case reports
     * onAllEmpty and starts a fresh Facebook load, without using AdMob or Unity. Example: Facebook
     * not loaded, so onAllEmpty fires, the HUD is dismissed and a new instance starts loading,
     * while the target activity is already open.
     */
    public void ShowIntertistialAdsWithoutElse(Activity activity, Class className, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Navigation comes first, as in ShowIntertistialAds, so the caller sees the new screen in
        // every outcome.
        Intent intent = new Intent(activity, className);
        activity.startActivity(intent);

        try {
            // The one decision in this method: a loaded Facebook ad is shown, anything else counts
            // as empty.
            if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                SplashAct.FBinterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                onAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // Close path: report, dismiss, then replace and reload the static
                                // ad so the next call has a candidate.
                                onAdsListner.onAdsDismissed();
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                if (SplashAct.FBinterstitialAd != null) {
                                    SplashAct.FBinterstitialAd.destroy();
                                }

                                String str_interstitial = activity.getString(R.string.fb_app_Interstitial);
                                SplashAct.FBinterstitialAd = new InterstitialAd(activity, str_interstitial);
                                SplashAct.FBinterstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // A Facebook error ends this call with the error code and a
                                // dismissed HUD; there is no fallback network here.
                                onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onAdLoaded(Ad ad) {
                                // As in ShowIntertistialAds, load completion and display both map
                                // to onAdsLoaded.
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
                // Runs only when isAdLoaded returned true.
                SplashAct.FBinterstitialAd.show();
            } else {
                // onAllEmpty fires at once, and the reload below does not report back to this
                // caller.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                if (SplashAct.FBinterstitialAd != null) {
                    SplashAct.FBinterstitialAd.destroy();
                }
                SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Same outcome as an empty Facebook slot, but without the reload.
            onAdsListner.onAllEmpty();
            if (hud != null) {
                hud.dismiss();
            }
        }
    }

    /**
     * Same waterfall as ShowIntertistialAds, except that the caller supplies the whole Intent, so
     * its extras and flags reach the started activity. Two orderings differ: on a Facebook error
     * the HUD is dismissed before AdMob is tried, and in the catch block the HUD is dismissed
     * before onAllEmpty.
     */
    public void ShowIntertistialWithIntentAds(Activity activity, Intent intet, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The Intent is started as given; nothing in it is changed here.
        activity.startActivity(intet);

        try {
            // A null static ad throws here and goes straight to the catch block.
            if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                SplashAct.FBinterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                onAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The HUD is dismissed before onAdsDismissed here, the reverse of
                                // ShowIntertistialAds.
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                onAdsListner.onAdsDismissed();
                                if (SplashAct.FBinterstitialAd != null) {
                                    SplashAct.FBinterstitialAd.destroy();
                                }

                                String str_interstitial = activity.getString(R.string.fb_app_Interstitial);
                                SplashAct.FBinterstitialAd = new InterstitialAd(activity, str_interstitial);
                                SplashAct.FBinterstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // The HUD is dismissed at once, so the AdMob fallback below runs
                                // without a spinner.
                                onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                                    // This replaces any listener an earlier call left on the
                                    // shared AdMob ad.
                                    SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdLoaded() {
                                            onAdsListner.onAdsLoaded();

                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // A load failure reported here leads to the Unity
                                            // placement when it is ready.
                                            onAdsListner.onAdsFailedToLoad(errorCode);
                                            if (hud != null) {
                                                hud.dismiss();
                                            }
                                            if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                // Start and error dismiss the HUD; finish loads the
                                                // same placement again.
                                                UnityAds.addListener(new IUnityAdsListener() {
                                                    @Override
                                                    public void onUnityAdsReady(String zoneId) {

                                                    }

                                                    @Override
                                                    public void onUnityAdsStart(String zoneId) {
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }
                                                    }

                                                    @Override
                                                    public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                                        UnityAds.load(activity.getString(R.string.intersitialAd));
                                                    }

                                                    @Override
                                                    public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                                        if (hud != null) {
                                                            hud.dismiss();
                                                        }
                                                    }
                                                });
                                                // Readiness is checked a second time before show, as
                                                // in the other methods.
                                                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                                }

                                            }
                                        }

                                        @Override
                                        public void onAdOpened() {
                                            // The open event is forwarded as onAdsLoaded.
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
                                            if (hud != null) {
                                                hud.dismiss();
                                            }
                                            onAdsListner.onAdsDismissed();
                                            // This show is over: a failed reload must not reach
                                            // its Unity fallback.
                                            SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                                            });
                                            SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

                                        }

                                        @Override
                                        public void onAdImpression() {
                                            super.onAdImpression();
                                            onAdsListner.onLoggingImpression();
                                        }
                                    });
                                    // If AdMob is not loaded here, nothing more happens: the HUD
                                    // was already dismissed above, and the caller has only
                                    // onAdsFailedToLoad.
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
            } else {
                // AdMob is tried only when Facebook had no loaded ad at call time.
                if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                    // This listener stays on the AdMob ad after close, so the result of the reload
                    // in onAdClosed is reported through it.
                    SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            onAdsListner.onAdsLoaded();

                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            onAdsListner.onAdsFailedToLoad(errorCode);
                            if (hud != null) {
                                hud.dismiss();
                            }
                        }

                        // The open event is not forwarded on this path.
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
                            if (hud != null) {
                                hud.dismiss();
                            }
                            onAdsListner.onAdsDismissed();
                            // The new request starts only after the caller has been told of the
                            // dismissal.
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
                    // Unity is the last network tried before onAllEmpty.
                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                        UnityAds.addListener(new IUnityAdsListener() {
                            @Override
                            public void onUnityAdsReady(String zoneId) {

                            }

                            @Override
                            public void onUnityAdsStart(String zoneId) {
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }

                            @Override
                            public void onUnityAdsFinish(String zoneId, UnityAds.FinishState result) {
                                // Each call adds its own listener; it leaves once its show ends.
                                UnityAds.removeListener(this);
                                UnityAds.load(activity.getString(R.string.intersitialAd));
                            }

                            @Override
                            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
                                UnityAds.removeListener(this);
                                if (hud != null) {
                                    hud.dismiss();
                                }
                            }
                        });
                        // Show runs only while the placement still reports ready.
                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                        }
                    } else {
                        // Nothing could be shown. The caller gets onAllEmpty and the Facebook slot
                        // is rebuilt and loaded for later calls.
                        onAdsListner.onAllEmpty();
                        if (hud != null) {
                            hud.dismiss();
                        }
                        if (SplashAct.FBinterstitialAd != null) {
                            SplashAct.FBinterstitialAd.destroy();
                        }
                        SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                        SplashAct.FBinterstitialAd.loadAd();
                    }
                }
            }
        } catch (Exception e) {
            // The HUD is dismissed first, so the caller's onAllEmpty runs with the spinner already
            // gone.
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Facebook-only variant that takes a caller-built Intent. A loaded Facebook ad is shown, and
     * otherwise the caller gets onAllEmpty while a new Facebook ad starts loading. Its callbacks
     * dismiss the HUD before reporting, in the same order as ShowIntertistialWithIntentAds.
     */
    public void ShowIntertistialWithIntentAdsWithoutElse(Activity activity, Intent intet, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The activity starts before the ad check, so the ad opens after navigation has begun.
        activity.startActivity(intet);

        try {
            if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                SplashAct.FBinterstitialAd.buildLoadAdConfig()
                        .withAdListener(new InterstitialAdListener() {
                            @Override
                            public void onInterstitialDisplayed(Ad ad) {
                                onAdsListner.onAdsLoaded();
                            }

                            @Override
                            public void onInterstitialDismissed(Ad ad) {
                                // The HUD goes before onAdsDismissed, then the static ad is
                                // destroyed, replaced and loaded.
                                if (hud != null) {
                                    hud.dismiss();
                                }
                                onAdsListner.onAdsDismissed();
                                if (SplashAct.FBinterstitialAd != null) {
                                    SplashAct.FBinterstitialAd.destroy();
                                }

                                String str_interstitial = activity.getString(R.string.fb_app_Interstitial);
                                SplashAct.FBinterstitialAd = new InterstitialAd(activity, str_interstitial);
                                SplashAct.FBinterstitialAd.loadAd();
                            }

                            @Override
                            public void onError(Ad ad, AdError adError) {
                                // Error code only, with no fallback network in this variant.
                                onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                if (hud != null) {
                                    hud.dismiss();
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
                // Runs only when isAdLoaded was true at the check above.
                SplashAct.FBinterstitialAd.show();
            } else {
                // The empty case reloads Facebook without reporting that load's outcome to this
                // caller.
                onAdsListner.onAllEmpty();
                if (hud != null) {
                    hud.dismiss();
                }
                if (SplashAct.FBinterstitialAd != null) {
                    SplashAct.FBinterstitialAd.destroy();
                }
                SplashAct.FBinterstitialAd = new InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // As with an empty slot, but without the Facebook reload.
            if (hud != null) {
                hud.dismiss();
            }
            onAdsListner.onAllEmpty();
        }
    }

    /**
     * Callbacks that each show method reports to. The instance is captured by every listener a
     * call creates, so most of its methods run later from ad SDK callbacks, after the show method
     * has returned.
     */
    public interface OnIntertistialAdsListner {

        /**
         * Called when a Facebook ad is displayed or loaded, and when an AdMob ad loads or, on the
         * fallback path, opens.
         */
        void onAdsLoaded();

        /**
         * Forwarded from the click event of whichever network is showing.
         */
        void onAdClicked();

        /**
         * Forwarded from Facebook's onLoggingImpression and AdMob's onAdImpression.
         */
        void onLoggingImpression();

        /**
         * Called when a Facebook or AdMob ad is closed by the user; the Unity listeners never call
         * it.
         */
        void onAdsDismissed();

        /**
         * Called when no network had an ad ready at call time, or when the try block threw. In the
         * WithoutElse variants it is called whenever Facebook had no loaded ad.
         */
        void onAllEmpty();

        /**
         * The code comes from Facebook's AdError.getErrorCode or from AdMob's onAdFailedToLoad, so
         * its meaning depends on which network failed.
         */
        void onAdsFailedToLoad(int errorCode);
    }


}
