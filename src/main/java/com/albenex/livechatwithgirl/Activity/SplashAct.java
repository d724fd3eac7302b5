/*
 * Fetches the ad unit keys from a remote endpoint when the splash opens and stores them through
 * Ads_Ids. It then preloads the Facebook, AdMob and Unity interstitials while a Lottie loader
 * plays. A parsed response stores the server's keys, while a network failure or a parsing error
 * stores built-in keys instead; both paths then call goNext. goNext waits five seconds and reads
 * the stored "Loging" flag to pick TreandingAppAct or SigninAct as the target. It then asks
 * AdmobPreLoadAds to show an interstitial, and the splash finishes itself once that ad is
 * dismissed, fails or has nothing to show.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.albenex.livechatwithgirl.Adsclass.AdmobPreLoadAds;
import com.albenex.livechatwithgirl.Adsclass.Ads_Ids;
import com.albenex.livechatwithgirl.Adsclass.webservide_adskey;
import com.albenex.livechatwithgirl.Adsclass.webservide_adskeystatic;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;
import com.unity3d.ads.UnityAds;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

public class SplashAct extends AppCompatActivity {

    /**
     * Shared log tag, used by every log call in this class except the failure log in onFailure.
     */
    public static String TAG = "msg";
    LottieAnimationView loader;

    /**
     * Static, so the loaded Facebook interstitial can be reached through the class after this
     * splash finishes; each goNext call replaces it with a new instance.
     */
    public static com.facebook.ads.InterstitialAd FBinterstitialAd;
    /**
     * Same for AdMob; its listener reloads it after each close, so the static instance holds a
     * fresh ad for the next show.
     */
    public static com.google.android.gms.ads.InterstitialAd ADMOBInterstitialAd;
    private AdmobPreLoadAds preLoadAds;


    /**
     * Handle on the "ads_data" preferences. Both response paths assign it before calling goNext,
     * because LoadADMOBIntertistialAds reads the interstitial id from it and would fail on a null
     * handle.
     */
    SharedPreferences sharedPreferences;

    AsyncHttpClient asyncHttpClient;

    /** Runs the delayed hand-off of goNext; its pending run is dropped in onDestroy. */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // Unity is initialised here, before the key request, so that its interstitial placement
        // can be loaded later in goNext; the false argument turns test mode off.
        UnityAds.initialize(this, getString(R.string.unityid), false);
        call_adsid_api();
    }


    public void call_adsid_api() {
        // Cancels any request still running for this activity (interrupting it) before a new
        // client is made, so a repeated call leaves only one response on the way.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(SplashAct.this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        RequestParams requestParams = new RequestParams();
        // The key goes as a form field, and the response body is parsed as JSON matching
        // webservide_adskey.
        requestParams.put("keyid", "YOUR_KEY_ID");
        asyncHttpClient.post("https://adkeys.example/api_ad_key_data.php", requestParams, new response_adskey());
    }

    /**
     * Handler for the key request; both callbacks end in goNext, so the splash moves on whether or
     * not the network call works.
     */
    class response_adskey extends AsyncHttpResponseHandler {
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            // API Call success (Response get)
            String result = new String(responseBody);
            // If parsing or storing throws, the built-in keys of onFailure are used instead.
            try {

                // Gson maps the body onto webservide_adskey; malformed JSON throws and drops into
                // the catch below.
                webservide_adskey data = new Gson().fromJson(result, webservide_adskey.class);
                new Ads_Ids().ADs_IDs_set(SplashAct.this, data);

                // Must be set before goNext, which reads AM_INTERSTITIAL_ID from this same
                // preferences file.
                sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
                goNext();


            } catch (Exception e) {
                // Reuses the failure path with the caught exception as the error, so bad data
                // falls back to the built-in keys.
                onFailure(statusCode, headers, responseBody, e);
            }
        }

        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // API Call Failed (Network issue / Any Failure)
            Log.e("Fail", "" + error);

            // fail to call ads api at on time add ads key data manually


            ArrayList<webservide_adskeystatic> webservide_adskeystatics = new ArrayList<>();

            // Each entry is network, ad format, unit id and a fourth field left at "0"; this list
            // is used whenever the server's list cannot be.
            webservide_adskeystatics.add(new webservide_adskeystatic("AdMob", "Banner", "YOUR_ADMOB_BANNER_ID", "0"));
            webservide_adskeystatics.add(new webservide_adskeystatic("AdMob", "Interstitial", "YOUR_ADMOB_INTERSTITIAL_ID", "0"));
            webservide_adskeystatics.add(new webservide_adskeystatic("AdMob", "Native Banner", "YOUR_ADMOB_NATIVE_BANNER_ID", "0"));
            webservide_adskeystatics.add(new webservide_adskeystatic("AdMob", "App ID", "YOUR_ADMOB_APP_ID", "0"));


            // Stores the fallback list through the same Ads_Ids helper as the success path, using
            // its variant for a static list.
            new Ads_Ids().ADs_IDs_set_static(SplashAct.this, webservide_adskeystatics);

            sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
            goNext();

        }
    }


    /**
     * Starts all three interstitial loads together so they have the five-second delay to finish
     * before one is shown. It relies on sharedPreferences being set first.
     */
    public void goNext() {
        LoadFBIntertistialAds();
        LoadADMOBIntertistialAds();
        LoadUnityAds();

        loader = findViewById(R.id.loader);
        loader.playAnimation();

        // After 5000 ms a true "Loging" flag routes to TreandingAppAct and a false one to
        // SigninAct; the delayed run is dropped if the activity is destroyed first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Preference.getBoolean(SplashAct.this, "Loging")) {
                    preLoadAds = new AdmobPreLoadAds();
                    preLoadAds.ShowIntertistialAds(SplashAct.this, TreandingAppAct.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            Log.w(TAG, "Interstitial ad dismissed.");

                            // Ends the splash so that back from the next screen does not return
                            // here; each terminal callback below does the same.
                            finish();
                        }

                        @Override
                        public void onAdsLoaded() {
                            Log.w(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onAdsFailedToLoad(int errorCode) {
                            Log.e(TAG, "Interstitial ad failed to load: " + errorCode);

                            finish();
                        }

                        @Override
                        public void onAllEmpty() {
                            Log.e(TAG, "Interstitial ad failed to load!");

                            finish();
                        }

                        @Override
                        public void onAdClicked() {
                            Log.w(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression() {
                            Log.w(TAG, "Interstitial ad impression logged!");
                        }
                    });

                } else {

                    // Same listener as the logged-in branch; only the target screen differs.
                    preLoadAds = new AdmobPreLoadAds();
                    preLoadAds.ShowIntertistialAds(SplashAct.this, SigninAct.class, new AdmobPreLoadAds.OnIntertistialAdsListner() {
                        @Override
                        public void onAdsDismissed() {
                            Log.w(TAG, "Interstitial ad dismissed.");

                            finish();
                        }

                        @Override
                        public void onAdsLoaded() {
                            Log.w(TAG, "Interstitial ad displayed.");
                        }

                        @Override
                        public void onAdsFailedToLoad(int errorCode) {
                            Log.e(TAG, "Interstitial ad failed to load: " + errorCode);

                            finish();
                        }

                        @Override
                        public void onAllEmpty() {
                            Log.e(TAG, "Interstitial ad failed to load!");

                            finish();
                        }

                        @Override
                        public void onAdClicked() {
                            Log.w(TAG, "Interstitial ad clicked!");
                        }

                        @Override
                        public void onLoggingImpression() {
                            Log.w(TAG, "Interstitial ad impression logged!");
                        }
                    });


                }

            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        // A user who backs out during the delay is not sent on to the next screen.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Creates a new Facebook interstitial for the placement in R.string.fb_app_Interstitial and
     * loads it; its callbacks only log.
     */
    public void LoadFBIntertistialAds() {

        FBinterstitialAd = new com.facebook.ads.InterstitialAd(this, getString(R.string.fb_app_Interstitial));

        FBinterstitialAd.loadAd(FBinterstitialAd.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        // Interstitial ad displayed callback
                        Log.e(TAG, "Interstitial ad displayed.");

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        // Interstitial dismissed callback
                        Log.e(TAG, "Interstitial ad dismissed.");

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Ad error callback

                        Log.e(TAG, "Interstitial ad failed to load: " + adError.getErrorMessage());

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Ad clicked callback
                        Log.d(TAG, "Interstitial ad clicked!");
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Ad impression logged callback
                        Log.d(TAG, "Interstitial ad impression logged!");
                    }
                }).build());
    }

    public void LoadADMOBIntertistialAds() {

        // Reads the id that Ads_Ids stored, or an empty string if none was saved.
        String AM_INTERSTITIAL_ID = sharedPreferences.getString("AM_INTERSTITIAL_ID", "");
        ADMOBInterstitialAd = new InterstitialAd(this);
        ADMOBInterstitialAd.setAdUnitId(AM_INTERSTITIAL_ID);
        ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());

        // Attached after loadAd is called. onAdClosed requests a new ad, so the static instance is
        // ready again after each show.
        ADMOBInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

            public void onAdFailedToLoad(int errorCode) {
                Log.e(TAG, "AdmobInterstitial" + " ad failed to load: " + errorCode);

            }

            public void onAdImpression() {
                super.onAdImpression();
                Log.d(TAG, "AdmobInterstitial" + " ad impression logged!");
            }

            public void onAdOpened() {
                Log.e(TAG, "AdmobInterstitial" + " ad displayed.");

            }

            public void onAdClicked() {
            }

            public void onAdClosed() {
                ADMOBInterstitialAd.loadAd(new AdRequest.Builder().build());
                Log.e(TAG, "AdmobInterstitial" + " ad dismissed.");
            }

            public void onAdLeftApplication() {
            }
        });

    }

    public void LoadUnityAds() {

        // Loads the Unity placement named in R.string.intersitialAd, which depends on the
        // initialize call made in onCreate.
        UnityAds.load(getString(R.string.intersitialAd));

    }


}
