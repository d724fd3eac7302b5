/* Stand-in for the Google Mobile Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
}
