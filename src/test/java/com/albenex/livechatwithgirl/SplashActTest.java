/*
 * Checks the splash screen's two jobs: storing the ad unit IDs in the ads_data preferences and
 * then opening the next screen. The IDs come from the key server when its reply is usable. They
 * come from fixed fallback values when no server answers or the reply can't be read. A stored
 * Loging flag sends the user to trending apps instead of sign-in. Every test goes through
 * runSplash(), which waits for the keys to be stored and then lets the splash delay run out.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;


import com.albenex.livechatwithgirl.Activity.SigninAct;
import com.albenex.livechatwithgirl.Activity.SplashAct;
import com.albenex.livechatwithgirl.Activity.TreandingAppAct;
import com.albenex.livechatwithgirl.Helper.Preference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActTest {

    private SplashAct runSplash() {
        // Waiting for the interstitial key works in every case, since it is written whether the
        // IDs come from the server or the fallbacks. The five seconds of looper time then let any
        // posted delay up to that length run, so the next activity gets started.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        Wait.until(() -> ads.contains("AM_INTERSTITIAL_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return splash;
    }

    @Test
    public void keysFromTheServerAreStoredThenSigninOpens() {
        Api.start();
        SplashAct splash = runSplash();
        SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        // The IDs served in the reply are stored unchanged under both keys.
        assertEquals("ca-app-pub-0000000000000000/1000000001", ads.getString("AM_BANNER_ID", ""));
        assertEquals("ca-app-pub-0000000000000000/1000000002", ads.getString("AM_INTERSTITIAL_ID", ""));
        assertEquals(SigninAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void withoutKeyServerStoresFallbackKeysThenOpensSignin() {
        // With no server listening, the fallback IDs are stored and the flow still reaches
        // sign-in.
        Backend.stop();
        SplashAct splash = runSplash();
        SharedPreferences ads = splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE);
        assertEquals("YOUR_ADMOB_BANNER_ID", ads.getString("AM_BANNER_ID", ""));
        assertEquals("YOUR_ADMOB_INTERSTITIAL_ID", ads.getString("AM_INTERSTITIAL_ID", ""));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SigninAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anUnreadableKeyReplyFallsBackToTheBuiltInKeys() throws Exception {
        Backend.stop();
        // A local HTTPS server on port 443 uses the TLS context from Backend.tls(), so the app's
        // request gets an answer, but it is an HTML page instead of key data.
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(Backend.tls()));
        server.createContext("/", exchange -> {
            byte[] page = "<html>Down for maintenance</html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        server.start();
        // The finally block frees the port even when an assertion fails, so later tests can bind
        // it again.
        try {
            SplashAct splash = runSplash();
            assertEquals("YOUR_ADMOB_BANNER_ID", splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE).getString("AM_BANNER_ID", ""));
            assertEquals(SigninAct.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void signedInUserGoesToTrendingApps() {
        Api.start();
        // Set before the splash starts, the login flag is what picks trending apps over sign-in.
        Preference.putBoolean(RuntimeEnvironment.getApplication(), "Loging", true);
        SplashAct splash = runSplash();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(TreandingAppAct.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
