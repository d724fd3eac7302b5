/*
 * Shows the stored profile's friend list, fetched once when the screen opens, together with two ad
 * banners and a bottom navigation bar. onCreate starts both banner loads, binds the views and then
 * posts a JSON request. The request's asynchronous success handler filters the reply into
 * friendList and attaches a single-column adapter, or reveals the noData panel. Every navigation
 * tab and the back key go through showAds, which hands the target screen class to FBPreLoadAds.
 * The loaded native banner and the Google AdView are kept in fields so that onDestroy can release
 * them.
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
import com.albenex.livechatwithgirl.Adpater.AdpFriend;
import com.albenex.livechatwithgirl.Adsclass.FBPreLoadAds;
import com.albenex.livechatwithgirl.GoogleResponse.FriendResponse;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.FriendModal;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FriendAct extends AppCompatActivity {
    /**
     * Log tag used by the native banner's load-error warning.
     */
    public static String TAG = "msg";
    /**
     * Grows as the success handler adds each kept row, and it is the same list object given to the
     * adapter.
     */
    ArrayList<FriendModal> friendList = new ArrayList<>();
    RecyclerView frndList;
    /**
     * A new client is made on each getDetails call, after cancelling any requests the previous one
     * started for this activity.
     */
    AsyncHttpClient asyncHttpClient;
    LinearLayout btnHome, btnProfile, btnHistory, btnChat;
    RelativeLayout noData;
    /**
     * Assigned only after the Facebook native banner loads, so it stays null when loading fails or
     * has not finished; onDestroy checks for that.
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
     * admob_banner2501 is created inside Load250NativeBanner1 during onCreate, which is why
     * onDestroy can destroy it without a null check.
     */
    public AdView admob_banner250, admob_banner2501;
    /**
     * Points at the "ads_data" preferences file, from which the Google banner takes its ad unit ID
     * under the AM_BANNER_ID key.
     */
    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);
        // Must be opened before the banner loaders run, because Load250NativeBanner1 reads the ad
        // unit ID from it.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);
        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);
        // Both ad loads start before the list views are bound and before the friends request, and
        // each result arrives later on its own callback.
        Load250NativeBanner(banner_250, nativeAdLayout);

        banner_2501 = findViewById(R.id.banner_2501);
        banner1 = findViewById(R.id.banner1);
        NativeAdLayout nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
        // The Google banner is placed into banner_2501. The layout passed as the second argument
        // is not read by that loader.
        Load250NativeBanner1(banner_2501, nativeAdLayout);
        // findControls must run before getDetails and before the listeners below, since both use
        // the fields it sets.
        findControls();
        getDetails();

        // The toolbar back view and the system back key share one path, onBackPressed, so both
        // lead to the main screen through showAds.
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Each tab opens its screen through showAds, so an interstitial may come first. This
        // screen has no friends tab of its own.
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
        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(HistoryAct.class);
            }
        });
        btnChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAds(ChatAct.class);
            }
        });
    }

    private void findControls() {
        frndList = findViewById(R.id.frndList);
        btnHome = findViewById(R.id.btnHome);
        btnProfile = findViewById(R.id.btnProfile);
        btnHistory = findViewById(R.id.btnHistory);
        btnChat = findViewById(R.id.btnChat);
        noData = findViewById(R.id.noData);
    }

    /**
     * Posts {profileid, limit 1000, offset 0} as JSON to the friends endpoint. The reply is
     * handled asynchronously, so this method returns while the loader is still on screen. Only one
     * page of at most 1000 friends is asked for, and nothing here requests further pages.
     */
    private void getDetails() {
        CommonClass.showLoader(this);
        // Cancels requests that an earlier client started for this activity and allows running
        // ones to be interrupted. On the first call the field is still null and this is skipped.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // The stored profile ID comes from Preference under the "ProfileId" key.
            jsonObject.put("profileid", Preference.getInt(FriendAct.this, "ProfileId"));
            jsonObject.put("limit", 1000);
            jsonObject.put("offset", 0);

            try {
                // The JSON text is wrapped with the entity's default charset. The content type is
                // set separately on the post call.
                StringEntity entity = new StringEntity(jsonObject.toString());
                asyncHttpClient.post(FriendAct.this, "https://api.videochat.example:9002/follower/GetFriends", entity, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // The body is decoded with the platform default charset, which is UTF-8 on
                        // Android.
                        String response = new String(responseBody);
                        try {
                            Gson gson = new Gson();
                            FriendResponse result = gson.fromJson(response, FriendResponse.class);
                            // A response without a data array throws NullPointerException here,
                            // which the catch below turns into the empty state.
                            for (FriendResponse.Datum obj : result.data) {
                                // Only friendstatus 0 or 1 is listed; for example, statuses 0, 2,
                                // 1 yield two rows. Fields joined with + "" become strings, so a
                                // null among them turns into the text "null".
                                if (obj.friendstatus == 0 || obj.friendstatus == 1) {
                                    FriendModal item = new FriendModal(obj.profileid, obj.deviceid, obj.gender, obj.dob, obj.location, obj.age + "", obj.mobile, obj.facebookid + "", obj.email + "", obj.nickname, obj.name, obj.profilepic + "", obj.usertype, obj.about + "", obj.referencecode + "", obj.status, obj.vipstatus + "", obj.friendstatus, obj.totalStar, obj.sprofileid, obj.rprofileid);
                                    friendList.add(item);
                                }
                            }
                            // A grid with one column behaves as a plain vertical list.
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(FriendAct.this, 1);
                            frndList.setLayoutManager(gridLayoutManager);
                            // The adapter is attached even when no row was kept, so an empty list
                            // replaces any earlier one.
                            AdpFriend adapter = new AdpFriend(FriendAct.this, friendList);
                            frndList.setAdapter(adapter);
                            // The empty state is shown after an empty or unreadable result; a failed
                            // request leaves both the list and noData hidden.
                            if (friendList.size() <= 0) {
                                noData.setVisibility(View.VISIBLE);
                            }
                            CommonClass.dismissLoader();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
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

    /**
     * Passes nextClass to FBPreLoadAds.ShowIntertistialAds with a listener whose callbacks all do
     * nothing, so any move to nextClass is left to FBPreLoadAds.
     */
    public void showAds(Class nextClass) {
        new FBPreLoadAds().ShowIntertistialAds(FriendAct.this, nextClass, new FBPreLoadAds.OnIntertistialAdsListner() {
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

    /**
     * Requests a Facebook native banner using the placement ID in the fb_app_Native_Banner string.
     * Nothing appears until onAdLoaded, which reveals the banner container and fills
     * nativeAdLayout. On error only a warning is logged, and banner keeps the visibility its
     * layout gave it.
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
                        // The container becomes visible only for the ad this method created.
                        banner.setVisibility(View.VISIBLE);
                        // Inflate Native Banner Ad into Container
                        nativeBannerAd = finalNativeBannerAd;
                        // The ad is stored in the field before inflating, so onDestroy can release
                        // it even if inflating throws.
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
     * Builds a BANNER-size Google AdView whose ad unit ID is the AM_BANNER_ID string in
     * "ads_data", which is empty if none was saved. The view enters fl_adplaceholder only when
     * onAdLoaded fires, replacing any earlier children, and banner1 is shown at the same moment. A
     * failed load changes nothing on screen.
     */
    private void Load250NativeBanner1(RelativeLayout fl_adplaceholder, NativeAdLayout nativeAdLayout1) {
        String AM_BANNER = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner2501 = new AdView(this);
        admob_banner2501.setAdSize(AdSize.BANNER);
        // The ad unit ID has to be set before loadAd, which is called at the end of this method.
        admob_banner2501.setAdUnitId(AM_BANNER);
        AdRequest adRequest = new AdRequest.Builder().build();
        admob_banner2501.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                try {
                    // Any exception while showing the banner is swallowed, so the placeholder may
                    // be left partly updated.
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
     * Builds the banner view from native_banner_ad_layout, fills its text from the ad's metadata
     * and registers the views with the ad so its clicks and impressions are tracked.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Add the Ad view into the ad container.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);

        // The view is inflated with attachToRoot false, so it has to be added here explicitly.
        // Each call adds another child to nativeAdLayout.
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);

        // The ad options control is placed at index 0 of a cleared container, so exactly one copy
        // sits first.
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
        // INVISIBLE rather than GONE keeps the button's space, so the row does not shift when the
        // ad has no call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        nativeAdSponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to taps. The icon is passed separately as the
        // media view.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView, nativeAdIconView, clickableViews);
    }

    @Override
    public void onBackPressed() {
        // Back never simply finishes this screen. It routes to MainAct through the interstitial
        // path.
        showAds(MainAct.class);
    }

    @Override
    protected void onDestroy() {
        // Releases the banners, which would otherwise keep this screen alive.
        admob_banner2501.destroy();
        // admob_banner2501 is always created in onCreate, but nativeBannerAd exists only after a
        // successful load, hence the null check on that one alone.
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        super.onDestroy();
    }
}
