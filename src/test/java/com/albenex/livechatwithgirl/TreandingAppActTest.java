/*
 * Checks the trending apps screen against the server's app list: it waits until four items are
 * laid out in a three-column grid, then clicks through. Tapping an app's logo opens its store page
 * by a market URI. The more-apps button opens an https link, and the start button opens the start
 * screen.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.albenex.livechatwithgirl.Activity.StartAct;
import com.albenex.livechatwithgirl.Activity.TreandingAppAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class TreandingAppActTest {

    @Test
    public void showsTheServersAppsAndOpensTheirPages() {
        Api.start();
        TreandingAppAct trending = Robolectric.buildActivity(TreandingAppAct.class).setup().get();
        ShadowActivity shadow = shadowOf(trending);
        RecyclerView grid = trending.findViewById(R.id.app_list);
        // The list arrives through the main looper, so the wait pumps it until the adapter is set
        // and four rows are laid out.
        Wait.until(() -> grid.getAdapter() != null && grid.getChildCount() == 4);

        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Adapter position 1 is the second app in the server's list, which fixes the name and
        // package checked below.
        RecyclerView.ViewHolder second = grid.findViewHolderForAdapterPosition(1);
        assertEquals("Voice Changer", ((TextView) second.itemView.findViewById(R.id.txtname)).getText().toString());
        second.itemView.findViewById(R.id.imglogo).performClick();
        Intent market = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.voicechanger", market.getDataString());

        // Only the scheme of the more-apps link is checked.
        trending.findViewById(R.id.btnMoreApps).performClick();
        assertEquals("https", shadow.getNextStartedActivity().getData().getScheme());

        trending.findViewById(R.id.btnStart).performClick();
        assertEquals(StartAct.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
