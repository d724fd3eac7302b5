/*
 * Holds the consent step before DetailsBasicAct. Tapping Agree either forwards the incoming extras
 * straight away or asks for the runtime permissions, and the permission callback then forwards the
 * same extras once its check passes. While the user reads, one banner slot is filled from AdMob
 * first. Facebook is tried only if AdMob fails, and Unity only if Facebook fails too. The
 * permission check and the result callback index the same six permissions, so both must stay in
 * step with the request array.
 */
package com.albenex.livechatwithgirl.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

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
import com.albenex.livechatwithgirl.R;
import com.unity3d.services.banners.IUnityBannerListener;
import com.unity3d.services.banners.UnityBanners;

import java.util.ArrayList;
import java.util.List;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * Terms screen: shows a banner with a three-network fallback, and only continues to
 * DetailsBasicAct once the runtime permissions are granted (all six, or the four besides storage
 * on Android 13 and later, which never grants the storage permissions).
 */
public class TearmAct extends AppCompatActivity {

    LinearLayout btnAgree;
    /**
     * The launching intent, kept so its extras can be forwarded from both the click handler and
     * the permission callback.
     */
    Intent data;

    private static final String TAG = "msg";

    /**
     * banner_250 receives the AdMob or Unity view; banner is the wrapper made visible when AdMob
     * or Facebook loads.
     */
    RelativeLayout banner_250,banner;
    /**
     * Field copy of the Facebook ad, set only once that ad loads, so that onDestroy can release
     * it; null until then.
     */
    private NativeBannerAd nativeBannerAd;
    private LinearLayout adView;
    /**
     * Created in onCreate through Load250NativeBanner, so it is non-null by the time onDestroy
     * runs.
     */
    public AdView admob_banner250;

    SharedPreferences sharedPreferences;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tearm);





        // Read before Load250NativeBanner, which takes the AdMob banner id from these preferences.
        sharedPreferences = getSharedPreferences("ads_data", MODE_PRIVATE);


        data = getIntent();

        btnAgree = findViewById(R.id.btnAgree);
        banner_250 = findViewById(R.id.banner_250);
        banner = findViewById(R.id.banner);

        // Find the Ad Container
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_banner_ad_container);

        // Starts the AdMob request; the Facebook and Unity fallbacks are chained from its failure
        // callback.
        Load250NativeBanner(banner_250,nativeAdLayout);


        btnAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               // If every needed permission is already held, the user moves on at once. Otherwise
               // the system dialog is shown and onRequestPermissionsResult completes the step.
               if(CheckingPermissionIsEnabledOrNot()){


                   // A "guest" user forwards only the device id and the type; any other type also
                   // forwards the name, email and image.
                   if (data.getStringExtra("Usertype").equals("guest")) {

                       Intent i = new Intent(TearmAct.this, DetailsBasicAct.class);
                       i.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                       i.putExtra("Usertype", data.getStringExtra("Usertype"));
                       startActivity(i);

                   } else {
                       Intent i = new Intent(TearmAct.this, DetailsBasicAct.class);
                       i.putExtra("Name", data.getStringExtra("Name"));
                       i.putExtra("Email", data.getStringExtra("Email"));
                       i.putExtra("Image", data.getStringExtra("Image"));
                       i.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                       i.putExtra("Usertype", data.getStringExtra("Usertype"));
                       startActivity(i);

                   }

               }else {
                   RequestMultiplePermission();

               }



            }
        });
    }

    /**
     * Builds a standard-size AdMob banner from the stored id and loads it. The listener places the
     * view in admob_container, or starts the Facebook fallback, which places its view in
     * native_banner_ad_container.
     */
    private void Load250NativeBanner(RelativeLayout admob_container, NativeAdLayout native_banner_ad_container) {

        String AM_BANNER_ID = sharedPreferences.getString("AM_BANNER_ID", "");
        admob_banner250 = new AdView(TearmAct.this);
        admob_banner250.setAdSize(AdSize.BANNER);
        admob_banner250.setAdUnitId(AM_BANNER_ID);


        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        admob_banner250.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                try {
                    banner.setVisibility(View.VISIBLE);
                    // Removing the current children first lets a repeated onAdLoaded re-add the
                    // same AdView, which would otherwise still have a parent.
                    admob_container.removeAllViews();
                    admob_container.addView(admob_banner250);
                } catch (Exception e) {
                }

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                super.onAdFailedToLoad(errorCode);

                // Facebook is tried only after AdMob fails; this local ad shadows the field until
                // it loads.
                final NativeBannerAd nativeBannerAd = new NativeBannerAd(TearmAct.this, getString(R.string.fb_app_Native_Banner));
                // Load an ad.
                nativeBannerAd.loadAd(nativeBannerAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
                    public void onMediaDownloaded(Ad ad) {
                    }

                    public void onError(Ad ad, AdError adError) {
                        // Native ad failed to load
                        Log.w("msg", "Fb 250 Failed To Load " + adError.getErrorMessage());
                        // Clears any earlier Unity banner before requesting one for the
                        // R.string.banner placement. The listener registered just after places the
                        // loaded view into banner_250.
                        UnityBanners.destroy();
                        UnityBanners.loadBanner(TearmAct.this, getString(R.string.banner));
                        UnityBanners.setBannerListener(new IUnityBannerListener() {
                            @Override
                            public void onUnityBannerLoaded(String placementId, View view) {
                                banner_250.removeAllViews();
                                banner_250.addView(view);
                            }

                            @Override
                            public void onUnityBannerUnloaded(String placementId) {
                            }

                            @Override
                            public void onUnityBannerShow(String placementId) {
                            }

                            @Override
                            public void onUnityBannerClick(String placementId) {
                            }

                            @Override
                            public void onUnityBannerHide(String placementId) {
                            }

                            @Override
                            public void onUnityBannerError(String message) {
                            }
                        });

                    }

                    public void onAdLoaded(Ad ad) {
                        // The identity check ignores callbacks that belong to any other ad
                        // instance.
                        if (nativeBannerAd != null && nativeBannerAd == ad) {
                            banner.setVisibility(View.VISIBLE);

                            // Inflate Native Banner Ad into Container
                            TearmAct.this.nativeBannerAd = nativeBannerAd;
                            // The ad is copied into the field just before this call so that
                            // onDestroy can destroy it.
                            inflateNativeBannerAd(nativeBannerAd, native_banner_ad_container);

                        }
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                }).build());

            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
                super.onAdClicked();
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
                super.onAdClosed();
            }

            @Override
            public void onAdImpression() {
                // Code to be executed when an impression is recorded
                // for an ad.
                super.onAdImpression();
            }
        });


        admob_banner250.loadAd(adRequest);

    }


    /**
     * Binds a loaded Facebook native banner into a newly inflated layout inside the given
     * container, first detaching the ad from any views it was bound to.
     */
    private void inflateNativeBannerAd(final NativeBannerAd nativeBannerAd, NativeAdLayout nativeAdLayout) {
        // Unregister last ad
        nativeBannerAd.unregisterView();

        // Inflated with attachToRoot false and then added by hand, so the call returns the
        // LinearLayout itself for the lookups below.
        adView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.native_banner_ad_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The ad-choices view goes in at index 0 of its emptied container, so only one is ever
        // shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeBannerAd, nativeAdLayout);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(
                nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        // Only the title and the button respond to clicks; the icon view is passed separately as
        // the ad icon.
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);
    }


    /**
     * The array order fixes the result indices read in onRequestPermissionsResult: 0 and 1 are
     * location, 2 and 3 are storage, 4 is audio and 5 is camera. Request code 7 is the case
     * matched there.
     */
    private void RequestMultiplePermission() {

        // Creating String Array with Permissions.
        ActivityCompat.requestPermissions(TearmAct.this, new String[]
                {
                        ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION,
                        READ_EXTERNAL_STORAGE,
                        WRITE_EXTERNAL_STORAGE,
                        RECORD_AUDIO,
                        CAMERA

                }, 7);
    }


    @Override
    public void onRequestPermissionsResult(int RC, String per[], int[] PResult) {

        switch (RC) {

            case 7:

                // An empty result array means the request was interrupted; nothing happens, and
                // Agree can be tapped again.
                if (PResult.length > 0) {
                    // Because && binds tighter than ||, the storage pair must both be granted, or
                    // else is skipped on Android 13 and later. On Android 12 a denied write
                    // permission fails PResult[3] and the else branch runs; on Android 13 the same
                    // result passes.
                    if (PResult[0] == PackageManager.PERMISSION_GRANTED &&
                            PResult[1] == PackageManager.PERMISSION_GRANTED
                            && (!storageCanBeGranted() || PResult[2] == PackageManager.PERMISSION_GRANTED
                            && PResult[3] == PackageManager.PERMISSION_GRANTED)
                            && PResult[4] == PackageManager.PERMISSION_GRANTED
                            && PResult[5] == PackageManager.PERMISSION_GRANTED) {

                        // Forwards the same extras, split the same way by user type, as the Agree
                        // click path.
                        if (data.getStringExtra("Usertype").equals("guest")) {

                            Intent i = new Intent(TearmAct.this, DetailsBasicAct.class);
                            i.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                            i.putExtra("Usertype", data.getStringExtra("Usertype"));
                            startActivity(i);

                        } else {
                            Intent i = new Intent(TearmAct.this, DetailsBasicAct.class);
                            i.putExtra("Name", data.getStringExtra("Name"));
                            i.putExtra("Email", data.getStringExtra("Email"));
                            i.putExtra("Image", data.getStringExtra("Image"));
                            i.putExtra("Deviceid", data.getStringExtra("Deviceid"));
                            i.putExtra("Usertype", data.getStringExtra("Usertype"));
                            startActivity(i);
                        }

                    } else {

                        // A denial the system may still ask about brings the prompt straight
                        // back; after a permanent one the user stays here, and Agree asks again.
                        for (int p = 0; p < per.length; p++) {
                            // per and PResult have equal length, so p indexes both. The first
                            // denied permission the system will still ask about triggers one new
                            // request and stops the loop.
                            if (PResult[p] != PackageManager.PERMISSION_GRANTED
                                    && ActivityCompat.shouldShowRequestPermissionRationale(this, per[p])) {
                                RequestMultiplePermission();
                                break;
                            }
                        }
                    }
                }

                break;
        }
    }


    /**
     * Checks the same six permissions that RequestMultiplePermission asks for; keep the two lists
     * identical. The storage two count only where Android can grant them.
     */
    public boolean CheckingPermissionIsEnabledOrNot() {

        int FirstPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_FINE_LOCATION);

        int SecondPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), ACCESS_COARSE_LOCATION);

        int ThirdPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), READ_EXTERNAL_STORAGE);

        int FourthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), WRITE_EXTERNAL_STORAGE);

        int FifthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), RECORD_AUDIO);

        int sixthPermissionResult = ContextCompat.checkSelfPermission(getApplicationContext(), CAMERA);


        // Same grouping as in the result callback. On Android 12 a denied storage read makes this
        // false; on Android 13 that result is ignored.
        return FirstPermissionResult == PackageManager.PERMISSION_GRANTED &&
                SecondPermissionResult == PackageManager.PERMISSION_GRANTED &&
                (!storageCanBeGranted() || ThirdPermissionResult == PackageManager.PERMISSION_GRANTED &&
                FourthPermissionResult == PackageManager.PERMISSION_GRANTED) &&
                FifthPermissionResult == PackageManager.PERMISSION_GRANTED &&
                sixthPermissionResult == PackageManager.PERMISSION_GRANTED;
    }

    /** Android 13 and later never grant the storage permissions to this app's target. */
    private static boolean storageCanBeGranted() {
        // TIRAMISU is API 33, so API 32 and below still require the two storage grants.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU;
    }

    @Override
    protected void onDestroy() {
        // Releases the banners, which would otherwise keep this screen alive.
        admob_banner250.destroy();
        // The Facebook ad is held only after it has loaded, hence the null check.
        if (nativeBannerAd != null) nativeBannerAd.destroy();
        super.onDestroy();
    }

}
