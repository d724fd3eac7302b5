/* Stand-in for the Facebook Audience Network SDK: no ad service is reached (see adstandin.AdNetwork). */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

/** The icon of a native ad: a solid square. */
public class MediaView extends View {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(0x60, 0x7D, 0x8B));
    }
}
