/*
 * Lists the stored profile's video call history, fetched once when the screen opens, beneath two
 * ad banners and a bottom navigation bar. onCreate starts the Facebook native banner and Google
 * banner loads, binds the views and posts the history request inside a try block. It then wires
 * the back view and four tabs to showAds. The asynchronous reply is parsed with Gson; when its
 * success flag is true, its data list feeds an AdpHistory adapter, and an empty or unreadable
 * reply shows the noData panel. onDestroy releases the banners created in onCreate.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Adpater.AdpHistory;
import com.albenex.livechatwithgirl.Adsclass.FBPreLoadAds;
import com.albenex.livechatwithgirl.GoogleResponse.VideoCallHistory;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryAct extends AppCompatActivity {
    /**
     * Log tag used by the native banner's load-error warning.
     */
    public static String TAG = "msg";
    RecyclerView historyList;
    /**
     * A new client is made on each getDetails call, after cancelling requests the previous one had
     * started for this activity.
     */
    AsyncHttpClient asyncHttpClient;

    LinearLayout btnHome, btnFriends, btnChat, btnProfile;
    RelativeLayout noData;
    SharedPreferences sharedPreferences;
    /**
     * Set only once the native banner has loaded, so it can still be null in onDestroy.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    RelativeLayout banner_250;
    RelativeLayout banner;
    private NativeBannerAd nativeBannerAd1;
    private LinearLayout adView1;
    RelativeLayout banner_2501;
    RelativeLayout banner1;
    /**
     * admob_banner2501 is created in Load250NativeBanner1 during onCreate, and onDestroy destroys
     * it without checking.
     */
    public AdView admob_banner250, admob_banner2501;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        // Opened before the banner loaders, because the Google banner reads its ad unit ID from
        // here.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Ad requests go out before the views are bound and the history request starts, and they
        // complete later on their own listeners.
        Load250NativeBanner(banner_250, nativeAdLayout);

        banner_2501 = findViewById(R.id.banner_2501);
        banner1 = findViewById(R.id.banner1);
        NativeAdLayout nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
        // The Google banner ends up in banner_2501. The second argument is not read by that
        // loader.
        Load250NativeBanner1(banner_2501, nativeAdLayout);

        // Exceptions thrown while binding views or starting the request are printed, and onCreate
        // goes on to attach the listeners below.
        try {
            findControls();
            getDetails();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The back view and the system back key share onBackPressed, which goes to MainAct through
        // showAds.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // All four tabs open their screens through showAds, so an interstitial may show first.
        btnHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(MainAct.class);
            }
        });
        btnProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ProfileAct.class);
            }
        });
        btnFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(FriendAct.class);
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ChatAct.class);
            }
        });
    }

    /**
     * Posts {profileid} as JSON to the call history endpoint, with no limit or offset. The method
     * returns at once and leaves the loader showing until a handler dismisses it.
     */
    private void getDetails() {
        CommonClass.showLoader(this);
        // Cancels an earlier client's requests for this activity and lets running ones be
        // interrupted. The field is null on the first call.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // The profile ID is read from Preference under "ProfileId".
            jsonObject.put("profileid", Preference.getInt(HistoryAct.this, "ProfileId"));

            try {
                StringEntity entity = new StringEntity(jsonObject.toString());
                asyncHttpClient.post(HistoryAct.this, "https://api.videochat.example:9002/call/GetAllVideoCallHistory", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset, which is UTF-8 on
                        // Android.
                        String response = new String(responseBody);
                        try {
                            Gson gson = new Gson();
                            VideoCallHistory result = gson.fromJson(response, VideoCallHistory.class);
                            // A false success flag skips both the adapter and the empty state, so
                            // the list and noData both stay hidden while the loader is still
                            // dismissed.
                            if (result.success == true) {
                                // result.data goes to the adapter as it arrives, with no filtering
                                // here.
                                AdpHistory adapter = new AdpHistory(HistoryAct.this, result.data);
                                GridLayoutManager gridLayoutManager = new GridLayoutManager(HistoryAct.this, 1);
                                historyList.setLayoutManager(gridLayoutManager);
                                historyList.setAdapter(adapter);

                                // If data is null this size check throws, and the
                                // NullPointerException handler shows noData instead. A null result
                                // object fails the same way at the success check.
                                if (result.data.size() <= 0) {
                                    noData.setVisibility(View.VISIBLE);
                                }
                            }
                            CommonClass.dismissLoader();
                        } catch (NullPointerException e) {
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            noData.setVisibility(View.VISIBLE);
                            CommonClass.dismissLoader();
                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            String response = new String(responseBody);
                            Log.e("Error", response);
                            CommonClass.dismissLoader();

                        } catch (Exception e) {
                            CommonClass.dismissLoader();
                        }
                    }
                });
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void findControls() {
        historyList = findViewById(R.id.historyList);
        btnHome = findViewById(R.id.btnHome);
        btnFriends = findViewById(R.id.btnFriends);
        btnChat = findViewById(R.id.btnChat);
        btnProfile = findViewById(R.id.btnProfile);
        noData = findViewById(R.id.noData);
    }

    /**
     * Gives nextClass to FBPreLoadAds.ShowIntertistialAds with a listener that ignores every
     * callback, so the move to nextClass is left to FBPreLoadAds.
     */
    public void showAds(Class nextClass) {
        new FBPreLoadAds().ShowIntertistialAds(HistoryAct.this, nextClass, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {
            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {
            }

            @Override
            public void onLoggingImpression() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAllEmpty() {

            }

            @Override
            public void onAdsDismissed() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainAct through the interstitial path instead of finishing this screen.
        showAds(MainAct.class);
    }

    @Override
    protected void onDestroy() {
        // Releases the banners, which would otherwise keep this screen alive.
        admob_banner2501.destroy();
        // The native banner field is filled only after a successful load, hence the null check.
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Loads a Facebook native banner with the fb_app_Native_Banner placement ID. On load it
     * reveals banner and inflates the ad into nativeAdLayout, and on error it only logs a warning.
     */
    private void Load250NativeBanner(RelativeLayout fl_adplaceholder, NativeAdLayout nativeAdLayout) {
        sharedPreferences.getString("AM_BANNER_ID", "");
        final NativeBannerAd finalNativeBannerAd = new NativeBannerAd(this, this.getString(R.string.fb_app_Native_Banner));
        finalNativeBannerAd.buildLoadAdConfig()
                .withAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                        // Native ad finished downloading all assets
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG, "Fb 250 Failed To Load " + adError.getErrorMessage());
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        if (finalNativeBannerAd == null || finalNativeBannerAd != ad) {
                            // Ignore callbacks for a different ad
                            return;
                        }
                        // The container is shown only for this method's own ad, after the identity
                        // check above.
                        banner.setVisibility(View.VISIBLE);
                        // Inflate Native Banner Ad into Container
                        nativeBannerAd = finalNativeBannerAd;
                        inflateNativeBannerAd(finalNativeBannerAd, nativeAdLayout);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        // Native ad clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        // Native ad impression
                    }
                });
        // Request an ad
        finalNativeBannerAd.loadAd();
    }

    /**
     * Creates a BANNER-size Google AdView with the AM_BANNER_ID unit ID from "ads_data", which is
     * empty if none was saved. Only onAdLoaded puts it on screen, by replacing the children of
     * fl_adplaceholder and showing banner1. Failures leave the screen unchanged.
     */
    private void Load250NativeBanner1(RelativeLayout fl_adplaceholder, NativeAdLayout nativeAdLayout1) {
        String AM_BANNER = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner2501 = new AdView(this);
        admob_banner2501.setAdSize(AdSize.BANNER);
        // The unit ID is set before loadAd, which the Google ads library requires.
        admob_banner2501.setAdUnitId(AM_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Exceptions here are swallowed, so a failed attach leaves the banner hidden
                    // or partly set up.
                    banner1.setVisibility(View.VISIBLE);
                    fl_adplaceholder.removeAllViews();
                    fl_adplaceholder.addView(admob_banner2501);
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        admob_banner2501.loadAd(adRequest);
    }

    /**
     * Fills native_banner_ad_layout from the loaded ad's metadata and registers it for click and
     * impression tracking.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        // Inflated without attaching, so it is added by hand. Each call adds one more child.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // Clearing the container before adding at index 0 keeps a single ad options control first.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdSponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE keeps the button's space when the ad has no call to action, so the layout does
        // not shift.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the call-to-action button are tappable. The icon view is registered
        // separately as the media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }
}
