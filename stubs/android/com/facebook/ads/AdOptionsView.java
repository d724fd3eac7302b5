/* Stand-in for the Facebook Audience Network SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad-choices mark of a native ad. */
public class AdOptionsView extends TextView {

    public AdOptionsView(Context context, NativeBannerAd ad, NativeAdLayout layout) {
        super(context);
        setText("i");
    }
}
