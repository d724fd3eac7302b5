package com.albenex.livechatwithgirl.VideoCallModual;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of MatchActivity: one FragmentCalling page a partner, the next one a swipe away.
 */
public class CallingSwipePager extends ViewPager {

    /**
     * Layout inflation calls this two-argument constructor; it adds nothing to ViewPager.
     */
    public CallingSwipePager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
