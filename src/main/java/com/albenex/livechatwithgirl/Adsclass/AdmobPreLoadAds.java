/*
 * Starts a target activity, then tries to show an interstitial from ads held in static fields of
 * SplashAct, passing ad events to a caller-supplied OnIntertistialAdsListner. The two methods
 * without the WithoutElse suffix try AdMob, then Facebook, then a Unity placement; the two with it
 * try AdMob only. The Class-based pair builds the Intent itself, while the Intent-based pair takes
 * one ready-made. Each call first shows a cancellable progress HUD and stores it in the shared hud
 * field, which the ad callbacks later dismiss. After an ad closes or nothing is ready, the
 * relevant ad is reloaded so a later call can find it ready.
 */
package com.albenex.livechatwithgirl.Adsclass;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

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

/**
 * Creates no ads of its own: AdMob and Facebook ads come from SplashAct's static fields and the
 * Unity ad from the UnityAds placement, so it relies on those having been created and loaded
 * elsewhere.
 */
public class AdmobPreLoadAds {

    SharedPreferences sharedPreferences;

    /**
     * Events reported to the caller. onAllEmpty marks the case where no network had an ad ready or
     * the attempt threw, and onAdsFailedToLoad carries the network's integer error code.
     */
    public interface OnIntertistialAdsListner {

        void onAdsLoaded();

        void onAdsFailedToLoad(int errorCode);

        void onAdClicked();

        void onLoggingImpression();

        void onAdsDismissed();

        void onAllEmpty();
    }

    /**
     * Shared by all four methods and replaced on each call; callbacks read the field when they
     * fire, so a callback left from an earlier call dismisses whichever HUD was created last.
     */
    private KProgressHUD hud;

    /**
     * Starts cls at once, then shows the first ready ad in the order AdMob, Facebook, Unity. If
     * AdMob is chosen, its listener falls back to Facebook when a later AdMob load fails, and that
     * Facebook listener falls back to Unity on error.
     */
    public void ShowIntertistialAds(final Activity activity, final Class<?> cls, final OnIntertistialAdsListner onAdsListner) {

        sharedPreferences = activity.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // setCancellable(true) lets the user close the HUD by hand; otherwise it stays until a
        // callback, the empty branch or the catch dismisses it.
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // The activity is started before any ad check, so navigation happens whether an ad is
        // shown, none is ready or the checks throw.
        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);

        // Fall back from AdMob to Facebook to Unity, whichever is ready first
        try {
            // isLoaded is called directly on the static field; if SplashAct has not set it, the
            // NullPointerException lands in the catch below and is reported as onAllEmpty.
            if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                // This listener replaces any earlier one on the shared AdMob ad and stays
                // attached, so it also receives events from the reload started in onAdClosed.
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Fires for loads that finish after this listener is set, such as the
                        // reload in onAdClosed, not for the ad that is already loaded here.
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdClosed() {

                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();

                        // Starts loading the next AdMob interstitial as soon as this one closes,
                        // so a later call can find isLoaded true.
                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Reached when a load seen by this listener fails, for example the reload
                        // from onAdClosed. It reports the code, drops the HUD and, if a Facebook
                        // ad is loaded, shows that one instead.
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null)
                            hud.dismiss();
                        // The check runs when the AdMob failure arrives, not when this method was
                        // called, so it sees whatever Facebook ad SplashAct holds by then.
                        if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                            // Builds a Facebook load config carrying a listener whose callbacks
                            // mirror the AdMob ones and add a Unity fallback in onError.
                            SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {
                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {
                                    onAdsListner.onAdsDismissed();
                                    if (hud != null)
                                        hud.dismiss();


                                    // The dismissed Facebook ad is destroyed and replaced by a new
                                    // instance for the fb_app_Interstitial id, whose load starts
                                    // at once, so SplashAct then points at a fresh ad that is
                                    // loading.
                                    if (SplashAct.FBinterstitialAd != null)
                                        SplashAct.FBinterstitialAd.destroy();
                                    SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                    SplashAct.FBinterstitialAd.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {
                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());
                                    if (hud != null)
                                        hud.dismiss();
                                    // The Unity placement named by the intersitialAd string is
                                    // used only if it already reports ready; nothing here asks it
                                    // to load first.
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        // These Unity callbacks only manage the HUD and reloading;
                                        // none of them calls onAdsListner.
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(final String s) {

                                            }


                                            @Override
                                            public void onUnityAdsStart(String s) {

                                                // The HUD is removed as soon as the Unity ad starts
                                                // rather than when it finishes.
                                                if (hud != null)
                                                    hud.dismiss();
                                            }

                                            @Override
                                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                                // Requests the next ad for the same placement once
                                                // this one finishes, whatever the finish state.
                                                UnityAds.load(activity.getString(R.string.intersitialAd));

                                            }


                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError er, String s) {
                                                if (hud != null)
                                                    hud.dismiss();
                                            }
                                        });

                                        // Readiness is checked again just before show, so show is
                                        // skipped if the placement stopped being ready after the
                                        // outer check.
                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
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
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }
                });
                // Shows the AdMob ad already known to be loaded; its events now go to the listener
                // set above.
                SplashAct.ADMOBInterstitialAd.show();
            } else if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                // Same callbacks as the nested Facebook fallback above, except that onError only
                // reports and clears the HUD, with no Unity fallback.
                SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {

                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        onAdsListner.onAdsDismissed();
                        if (hud != null)
                            hud.dismiss();

                        if (SplashAct.FBinterstitialAd != null)
                            SplashAct.FBinterstitialAd.destroy();
                        String intertistital_id = activity.getString(R.string.fb_app_Interstitial);
                        SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, intertistital_id);
                        SplashAct.FBinterstitialAd.loadAd();
                    }

                    // Unlike the dismissal path, this does not rebuild the Facebook ad.
                    @Override
                    public void onError(Ad ad, AdError adError) {

                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());

                        if (hud != null)
                            hud.dismiss();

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
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(final String s) {
                    }


                    @Override
                    public void onUnityAdsStart(String s) {

                        if (hud != null)
                            hud.dismiss();


                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishStat) {
                        UnityAds.load(activity.getString(R.string.intersitialAd));


                    }


                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError er, String s) {
                        if (hud != null)
                            hud.dismiss();
                    }
                });


                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {

                // No network is ready, so the caller is told at once, the HUD goes away, and the
                // Facebook ad is rebuilt and loaded so the next call may find it ready. AdMob and
                // Unity are not asked to load here.
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashAct.FBinterstitialAd != null)
                    SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Any exception in the checks or setup, such as a null static ad, ends like the empty
            // case but without rebuilding the Facebook ad.
            onAdsListner.onAllEmpty();
            if (hud != null)
                hud.dismiss();
        }


    }


    /**
     * Same flow as ShowIntertistialAds restricted to AdMob: if it has no loaded ad, the Facebook
     * ad is still rebuilt, but nothing is shown. It does not open the ads_data preferences.
     */
    public void ShowIntertistialAdsWithoutElse(final Activity activity, final Class<?> cls, final OnIntertistialAdsListner onAdsListner) {
        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        Intent intent = new Intent(activity, cls);
        activity.startActivity(intent);

        try {
            if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdClosed() {

                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();

                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // No Facebook fallback here; a failed reload only reports the code and
                        // dismisses the HUD.
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null)
                            hud.dismiss();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }
                });
                SplashAct.ADMOBInterstitialAd.show();
            } else {
                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashAct.FBinterstitialAd != null)
                    SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            onAdsListner.onAllEmpty();
            if (hud != null)
                hud.dismiss();
        }


    }

    /**
     * Same three-network chain as ShowIntertistialAds, but it starts the caller's Intent as given,
     * so extras and flags set on it reach the target activity.
     */
    public void ShowIntertistialWithIntentAds(final Activity activity, final Intent intent, final OnIntertistialAdsListner onAdsListner) {


        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        // Started before the ad checks, as in the Class-based methods.
        activity.startActivity(intent);

        try {
            if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdClosed() {

                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();

                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null)
                            hud.dismiss();
                        // Falls back to Facebook after a failed AdMob load, the same chain as in
                        // ShowIntertistialAds, including the nested Unity fallback.
                        if (SplashAct.FBinterstitialAd.isAdLoaded()) {
                            SplashAct.FBinterstitialAd.buildLoadAdConfig().withAdListener(new InterstitialAdListener() {
                                @Override
                                public void onInterstitialDisplayed(Ad ad) {

                                    onAdsListner.onAdsLoaded();
                                }

                                @Override
                                public void onInterstitialDismissed(Ad ad) {

                                    if (hud != null)
                                        hud.dismiss();
                                    onAdsListner.onAdsDismissed();


                                    if (SplashAct.FBinterstitialAd != null)
                                        SplashAct.FBinterstitialAd.destroy();
                                    SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                                    SplashAct.FBinterstitialAd.loadAd();
                                }

                                @Override
                                public void onError(Ad ad, AdError adError) {

                                    onAdsListner.onAdsFailedToLoad(adError.getErrorCode());

                                    if (hud != null)
                                        hud.dismiss();
                                    if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                        UnityAds.addListener(new IUnityAdsListener() {
                                            @Override
                                            public void onUnityAdsReady(final String s) {
                                            }


                                            @Override
                                            public void onUnityAdsStart(String s) {

                                                if (hud != null)
                                                    hud.dismiss();


                                            }

                                            @Override
                                            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

                                                UnityAds.load(activity.getString(R.string.intersitialAd));


                                            }


                                            @Override
                                            public void onUnityAdsError(UnityAds.UnityAdsError er, String s) {
                                                if (hud != null)
                                                    hud.dismiss();
                                            }
                                        });


                                        if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                                            UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                                        }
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
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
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

                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();

                        if (SplashAct.FBinterstitialAd != null)
                            SplashAct.FBinterstitialAd.destroy();
                        String intertistital_id = activity.getString(R.string.fb_app_Interstitial);
                        SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, intertistital_id);
                        SplashAct.FBinterstitialAd.loadAd();
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {

                        onAdsListner.onAdsFailedToLoad(adError.getErrorCode());

                        if (hud != null)
                            hud.dismiss();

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
            } else if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                UnityAds.addListener(new IUnityAdsListener() {
                    @Override
                    public void onUnityAdsReady(final String s) {
                    }


                    @Override
                    public void onUnityAdsStart(String s) {

                        if (hud != null)
                            hud.dismiss();


                    }

                    @Override
                    public void onUnityAdsFinish(String s, UnityAds.FinishState finishStat) {
                        UnityAds.load(activity.getString(R.string.intersitialAd));


                    }


                    @Override
                    public void onUnityAdsError(UnityAds.UnityAdsError er, String s) {
                        if (hud != null)
                            hud.dismiss();
                    }
                });


                if (UnityAds.isReady(activity.getString(R.string.intersitialAd))) {
                    UnityAds.show(activity, activity.getString(R.string.intersitialAd));
                }
            } else {

                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashAct.FBinterstitialAd != null)
                    SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            // Dismisses the HUD before notifying the caller, the reverse of the order in the
            // Class-based methods.
            if (hud != null)
                hud.dismiss();
            onAdsListner.onAllEmpty();
        }


    }


    /**
     * AdMob-only variant of ShowIntertistialWithIntentAds; when AdMob is not loaded, the caller
     * gets onAllEmpty and only the Facebook ad is rebuilt.
     */
    public void ShowIntertistialWithIntentAdsWithouElse(final Activity activity, final Intent intent, final OnIntertistialAdsListner onAdsListner) {


        hud = KProgressHUD.create(activity)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Loading AD")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

        activity.startActivity(intent);

        try {
            if (SplashAct.ADMOBInterstitialAd.isLoaded()) {
                SplashAct.ADMOBInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        onAdsListner.onAdsLoaded();
                    }

                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();
                        onAdsListner.onLoggingImpression();
                    }

                    @Override
                    public void onAdClosed() {

                        if (hud != null)
                            hud.dismiss();
                        onAdsListner.onAdsDismissed();

                        // Reload for the next call; the same listener stays attached, so a failed
                        // reload reaches onAdFailedToLoad below.
                        SplashAct.ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                    }

                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        onAdsListner.onAdsFailedToLoad(errorCode);
                        if (hud != null)
                            hud.dismiss();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdClicked() {
                        onAdsListner.onAdClicked();
                    }
                });
                SplashAct.ADMOBInterstitialAd.show();
            } else {

                onAdsListner.onAllEmpty();
                if (hud != null)
                    hud.dismiss();
                if (SplashAct.FBinterstitialAd != null)
                    SplashAct.FBinterstitialAd.destroy();
                SplashAct.FBinterstitialAd = new com.facebook.ads.InterstitialAd(activity, activity.getString(R.string.fb_app_Interstitial));
                SplashAct.FBinterstitialAd.loadAd();
            }
        } catch (Exception e) {
            if (hud != null)
                hud.dismiss();
            onAdsListner.onAllEmpty();
        }


    }
}
