/*
 * Shows a grid of apps fetched from a backend with a banner ad slot above it, and sends forward
 * and back navigation through an interstitial helper. onCreate reads the "ads_data" preferences,
 * binds the views, starts the banner chain and then posts the app-list request. That request's
 * handler builds a three-column grid once the reply arrives. The banner chain tries an AdMob
 * banner first, falls back to a Facebook native banner when that fails, and to a Unity banner when
 * the Facebook one fails too; each stage starts only from the previous stage's failure callback.
 * The Facebook banner that loads is kept in a field so onDestroy can release it along with the
 * AdMob view.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Adpater.AppList_Adapter;
import com.albenex.livechatwithgirl.Adsclass.AdmobPreLoadAds;
import com.albenex.livechatwithgirl.Adsclass.FBPreLoadAds;
import com.albenex.livechatwithgirl.Modal.splashmodelclass;
import com.albenex.livechatwithgirl.R;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class TreandingAppAct extends AppCompatActivity {
    RecyclerView app_list;
    private AsyncHttpClient asyncHttpClient;
    ImageView btnStart,btnMoreApps;

    private NativeAdLayout nativeAdLayout;
    private NativeBannerAd nativeBannerAd;
    /**
     * Last native banner layout inflated by inflateNativeBannerAd; each inflate replaces it.
     */
    private LinearLayout adView;
    /**
     * banner is the outer container made visible once a banner loads; banner_250 is the slot that
     * the AdMob and Unity banner views are placed into.
     */
    RelativeLayout banner_250,banner;
    /**
     * Created in Load250NativeBanner, which onCreate calls before anything else can reach it, so
     * onDestroy can call destroy on it without a null check.
     */
    public AdView admob_banner250;

    RelativeLayout native_ADmobAds_Layout;
    private AdmobPreLoadAds preLoadAds;
    UnifiedNativeAd AdmobNativeAd;

    SharedPreferences sharedPreferences;

    public static String TAG="msg";
    private NativeAd nativeAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_treanding_app);

        // Must be set before Load250NativeBanner below, which reads the AdMob unit ID from it.
        sharedPreferences = getSharedPreferences("ads_data", Context.MODE_PRIVATE);

        app_list=findViewById(R.id.app_list);
        btnStart=findViewById(R.id.btnStart);
        btnMoreApps=findViewById(R.id.btnMoreApps);
        banner_250=findViewById(R.id.banner_250);
        banner=findViewById(R.id.banner);
        NativeAdLayout layout=findViewById(R.id.native_banner_ad_container);

        // Runs before the list request so the banner chain starts first; the Facebook fallback
        // renders into layout, the AdMob and Unity stages into banner_250.
        Load250NativeBanner(banner_250,layout);


        btnMoreApps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Opens the developer page on the Play Store through any app that handles the
                    // view intent; the catch shows a toast when no such app exists.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Studio")));
                } catch (ActivityNotFoundException anfe) {
                    Toast.makeText(TreandingAppAct.this, "You don't have Google Play installed", Toast.LENGTH_SHORT).show();
                }

            }
        });
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The interstitial helper receives the next screen's class; this listener starts
                // no activity itself.
                showAds(StartAct.class);
            }
        });

        // The reply arrives on WebResposeClass; until then the grid has no adapter and shows
        // nothing.
        callApiForApplist();
    }

    private void callApiForApplist() {
        // Cancels the old client's requests for this context, so a repeated call leaves only the
        // newest request to fill the grid.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        // No request parameters are sent; the reply body is parsed as JSON matching
        // splashmodelclass.
        asyncHttpClient.post("https://backend.example/admin/api_appdetail1.php",null, new WebResposeClass());
    }

    /**
     * Every listener callback is empty, so this screen reacts to none of the interstitial's
     * events; it only passes this activity and the target class on.
     */
    public void showAds(Class mClass){
        FBPreLoadAds fbPreLoadAds = new FBPreLoadAds();
        fbPreLoadAds.ShowIntertistialAds(this, mClass, new FBPreLoadAds.OnIntertistialAdsListner() {
            @Override
            public void onAdsLoaded() {

            }

            @Override
            public void onAdsFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdsDismissed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onLoggingImpression() {

            }

            @Override
            public void onAllEmpty() {

            }
        });

    }
    @Override
    public void onBackPressed() {
        // super is not called, so back never closes this screen directly; it goes through the
        // interstitial helper with BackAct as the target.
        showAds(BackAct.class);
    }

    @Override
    protected void onDestroy() {
        // Releases the banners, which would otherwise keep this screen alive.
        admob_banner250.destroy();
        // The field is set only once a Facebook banner has loaded, hence the null check.
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        super.onDestroy();
    }

    /**
     * Inner class so its callbacks can reach app_list and use this activity as the context for the
     * layout manager and adapter.
     */
    public class WebResposeClass extends AsyncHttpResponseHandler {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            try {
                // Decoded with the platform default charset.
                String response = new String(responseBody);
                Log.e("APPLIST", " " + response);
                Gson gson = new Gson();
                splashmodelclass splashmodel = gson.fromJson(response, splashmodelclass.class);
                // Three columns: a reply with 7 apps fills two full rows and puts one app in the
                // third.
                GridLayoutManager mLayoutManager = new GridLayoutManager(TreandingAppAct.this, 3);
                app_list.setLayoutManager(mLayoutManager);
                AppList_Adapter appList_adapter = new AppList_Adapter(TreandingAppAct.this, splashmodel.appdetailData, 0);
                app_list.setAdapter(appList_adapter);
            } catch (Exception e) {
                // Any failure while parsing or binding is only logged; the grid keeps whatever
                // adapter it had, which is none on the first load.
                Log.d("opopopopopo",""+e);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // A failed request is only logged; no retry is made and the grid stays empty.
            Log.d("opopopopopo","Failed");

        }
    }

    /**
     * relativeLayout is the slot the AdMob banner goes into, and native_banner_ad_container is the
     * one the Facebook fallback inflates into; the Unity fallback uses the banner_250 field
     * directly.
     */
    private void Load250NativeBanner(final RelativeLayout relativeLayout, final NativeAdLayout native_banner_ad_container){

        // The empty default means a missing key still creates the view, with an empty unit ID.
        String banner_id = sharedPreferences.getString("AM_BANNER_ID","");
        admob_banner250 = new AdView(this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(banner_id);

        final AdRequest request = new AdRequest.Builder().build();

        // These callbacks drive the fallback chain: success shows this banner, and failure starts
        // the Facebook request.
        admob_banner250.setAdListener(new AdListener() {
            public void onAdLoaded() {
                super.onAdLoaded();

                try {
                    banner.setVisibility(View.VISIBLE);
                    // Clears the slot first so it holds only this banner view.
                    relativeLayout.removeAllViews();
                    relativeLayout.addView(admob_banner250);

                } catch (Exception ignored) {
                }
            }
            public void onAdClosed() {
                super.onAdClosed();
            }
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // This local instance shadows the field; it becomes the field only after it loads,
                // so onDestroy sees only an ad that actually loaded.
                NativeBannerAd nativeBannerAd = new NativeBannerAd(TreandingAppAct.this, getString(R.string.fb_app_Native_Banner));

                nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        Log.w(TAG, "Fb 250 Failed To Load "+adError.getErrorMessage());
                        // Destroys any earlier Unity banner before requesting a new one with the
                        // placement ID from the banner string resource.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(TreandingAppAct.this, getString(R.string.banner));

                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String s, View view) {
                                // Replaces whatever the slot held with the Unity banner view.
                                banner_250.removeAllViews();
                                banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String s) {

                            }

                            @Override
                            public void onUnityBannerShow(String s) {

                            }

                            @Override
                            public void onUnityBannerClick(String s) {

                            }

                            @Override
                            public void onUnityBannerHide(String s) {

                            }

                            @Override
                            public void onUnityBannerError(String s) {

                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Only show the ad that this request loaded
                        if ((nativeBannerAd != null) && (nativeBannerAd == ad)) {
                            banner.setVisibility(View.VISIBLE);
                            TreandingAppAct.this.nativeBannerAd = nativeBannerAd;
                            // Inflates into the container passed to Load250NativeBanner, not into
                            // banner_250.
                            inflateNativeBannerAd(nativeBannerAd,native_banner_ad_container);
                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }

                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }
                });
                // Loading starts only here, after the listener has been attached through the load
                // config.
                nativeBannerAd.loadAd();
            }
            public void onAdClicked() {
                super.onAdClicked();
            }
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
        // Starts the chain; every later stage runs from a callback of this request.
        admob_banner250.loadAd(request);

    }

    /**
     * Builds the native banner view from the loaded ad's fields and registers it for clicks; it
     * needs an ad that has finished loading, which is why it is called only from onAdLoaded.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout layout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflate the Ad view.
        adView = (LinearLayout)inflater.inflate(R.layout.native_banner_ad_layout, layout, false);
        // Inflated with attachToRoot false and then added here, so it is appended to whatever the
        // container already holds.
        layout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The options view gets the outer ad layout as its container.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, layout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeIcon = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the text views keep their
        // positions when an ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Register the Title and CTA button to listen for clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // The icon view is passed as the ad's icon; only the title and the button forward clicks,
        // so taps elsewhere on adView do not count as ad clicks.
        nativeBannerAd.registerViewForInteraction(adView, nativeIcon, clickableViews);
    }

}
