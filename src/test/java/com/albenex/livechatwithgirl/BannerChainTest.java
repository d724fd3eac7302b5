/*
 * Checks the banner fallback chain of the terms screen: with the ad network set to fill and no
 * banner id stored, the first request fails and the next network's native banner is inflated into
 * its container, with title, sponsored label and a visible call to action.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albenex.livechatwithgirl.Activity.TearmAct;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import adstandin.AdNetwork;

@RunWith(RobolectricTestRunner.class)
public class BannerChainTest {

    /**
     * Fill is a static switch on the ad network, so it is reset after each test to keep later
     * tests from getting ads.
     */
    @After
    public void noFill() {
        AdNetwork.setFill(false);
    }

    @Test
    public void admobFailsAndTheFacebookNativeBannerIsShown() {
        AdNetwork.setFill(true);
        // no AdMob banner id is stored yet, so AdMob's request is invalid and Facebook's is next
        TearmAct terms = Robolectric.buildActivity(TearmAct.class).setup().get();
        View banner = terms.findViewById(R.id.banner);
        // The banner appears asynchronously, so the test polls before reading its children.
        Wait.until(() -> banner.getVisibility() == View.VISIBLE);

        ViewGroup container = terms.findViewById(R.id.native_banner_ad_container);
        assertEquals(1, container.getChildCount());
        assertEquals("Sample advertiser", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Sponsored", ((TextView) container.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
        assertEquals(View.VISIBLE, container.findViewById(R.id.native_ad_call_to_action).getVisibility());
        // The larger slot stays empty, showing the chain stopped at the first success.
        assertEquals(0, ((ViewGroup) terms.findViewById(R.id.banner_250)).getChildCount());
    }
}
