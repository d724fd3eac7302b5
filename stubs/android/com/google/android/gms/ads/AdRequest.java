/* Stand-in for the Google Mobile Ads SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
