package com.albenex.livechatwithgirl.Adsclass;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

/**
 * Stores the ad keys in the "ads_data" preferences, each under the initials of its network and its
 * ad type: AdMob's "Banner" key is read back as "AM_BANNER_ID", its "Interstitial" key as
 * "AM_INTERSTITIAL_ID".
 */
public class Ads_Ids {

    /**
     * Writes every key in one apply. An entry whose derived name matches an earlier one replaces
     * it.
     */
    public void ADs_IDs_set(Context context, webservide_adskey data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        for (webservide_adskey.AdkeyDatum datum : data.adkeyData) {
            editor.putString(keyName(datum.name, datum.sname), datum.keyData);
        }
        editor.apply();
    }

    /**
     * Writes to the same file under the same names as ADs_IDs_set, so for a shared name whichever
     * runs last wins.
     */
    public void ADs_IDs_set_static(Context context, ArrayList<webservide_adskeystatic> data) {
        SharedPreferences.Editor editor = context.getSharedPreferences("ads_data", Context.MODE_PRIVATE).edit();
        for (webservide_adskeystatic datum : data) {
            editor.putString(keyName(datum.getName(), datum.getSname()), datum.getKeyData());
        }
        editor.apply();
    }

    /**
     * "AdMob" and "Native Banner" give "AM_NATIVE_BANNER_ID"; a type already ending in "ID" keeps
     * it once ("App ID" gives "AM_APP_ID").
     */
    static String keyName(String network, String type) {
        // The network keeps only its capital letters. The type is upper-cased and each run of
        // other characters becomes one "_". A null name or sname throws NullPointerException.
        String key = network.replaceAll("[^A-Z]", "") + "_" + type.toUpperCase().replaceAll("[^A-Z0-9]+", "_");
        return key.endsWith("_ID") ? key : key + "_ID";
    }
}
