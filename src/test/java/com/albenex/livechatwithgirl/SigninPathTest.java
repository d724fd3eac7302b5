/*
 * Drives the sign-in screens with Robolectric and checks what each screen hands to the next. The
 * main test walks one guest from sign-in through the terms, profile details and home screens into
 * the video preview. It then starts the splash screen again and expects it to skip sign-in. Two
 * shorter tests check that a blank nickname is refused on the spot and that the exit prompt's yes
 * button finishes its activity. Each step reads its intent from the previous activity's shadow, so
 * every click must come before the matching next() call.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.albenex.livechatwithgirl.Activity.BackAct;
import com.albenex.livechatwithgirl.Activity.DetailsBasicAct;
import com.albenex.livechatwithgirl.Activity.MainAct;
import com.albenex.livechatwithgirl.Activity.SigninAct;
import com.albenex.livechatwithgirl.Activity.SplashAct;
import com.albenex.livechatwithgirl.Activity.TearmAct;
import com.albenex.livechatwithgirl.Activity.TreandingAppAct;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.VideoCallModual.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SigninPathTest {

    /** Opens the activity that the given one started last. */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // getNextStartedActivity takes the intents off the shadow's queue in the order they were
        // started, so each call returns a different intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // The same intent is handed to the new activity so its extras reach it, and setup() runs
        // create, start and resume before returning.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void newGuestSignsInAndIsRememberedAtTheNextStart() {
        Api.start();
        Application app = RuntimeEnvironment.getApplication();
        // All six permissions the terms screen asks for are granted up front, so pressing agree
        // moves on without a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        // A fixed ANDROID_ID lets the test check that the value read from secure settings travels
        // on as the Deviceid extra.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");

        SigninAct signin = Robolectric.buildActivity(SigninAct.class).setup().get();
        signin.findViewById(R.id.btnGuest).performClick();
        TearmAct terms = next(signin, TearmAct.class);
        assertEquals("guest", terms.getIntent().getStringExtra("Usertype"));
        assertEquals("a1b2c3d4e5f60718", terms.getIntent().getStringExtra("Deviceid"));
        terms.findViewById(R.id.btnAgree).performClick();
        DetailsBasicAct details = next(terms, DetailsBasicAct.class);
        type(details, R.id.edtNickName, "Kai");
        details.findViewById(R.id.rbFemale).performClick();
        type(details, R.id.edtAge, "26");
        type(details, R.id.edtLocation, "Vienna");
        details.findViewById(R.id.btnContinue).performClick();
        // The wait pumps the main looper until details finishes, and the stored profile and login
        // preferences are read only after that.
        Wait.until(details::isFinishing);

        // The profile ID stored by details is used to fetch the saved profile back from the
        // server, which checks that the nickname made the round trip.
        int profileId = Preference.getInt(app, "ProfileId");
        assertTrue(profileId > 7);
        assertTrue(Preference.getBoolean(app, "Loging"));
        assertEquals("Kai", Api.post("https://api.videochat.example:9002/user/GetProfileDetail",
                "{\"profileid\":" + profileId + "}").getAsJsonObject("data").get("nickname").getAsString());
        // Details is expected to have started the home screen by the time it finished.
        MainAct home = next(details, MainAct.class);

        home.findViewById(R.id.btnStart).performClick();
        // Only the video preview's intent is checked: the nickname and the chosen gender travel as
        // userName and userGnder.
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("Kai", video.getStringExtra("userName"));
        assertEquals("female", video.getStringExtra("userGnder"));

        // A fresh splash screen reads the same preferences; once its ad IDs are stored and five
        // seconds of main-looper time have run, the remembered login sends it to trending apps
        // rather than sign-in.
        SplashAct splash = Robolectric.buildActivity(SplashAct.class).setup().get();
        Wait.until(() -> splash.getSharedPreferences("ads_data", Context.MODE_PRIVATE).contains("AM_BANNER_ID"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        next(splash, TreandingAppAct.class);
    }

    @Test
    public void emptyNicknameIsRefusedWithoutSending() {
        // Built directly with the extras the terms screen would pass, so no earlier screen is
        // needed.
        DetailsBasicAct details = Robolectric.buildActivity(DetailsBasicAct.class,
                new Intent().putExtra("Usertype", "guest").putExtra("Deviceid", "device-x")).setup().get();
        // Two spaces must count as empty. The test takes the absence of any dialog as the sign
        // that nothing was sent, and the activity stays open.
        type(details, R.id.edtNickName, "  ");
        details.findViewById(R.id.btnContinue).performClick();
        assertEquals("Please enter a nickname", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(details.isFinishing());
    }

    @Test
    public void backAsksAndYesClosesTheApp() {
        // The yes click must finish the activity straight away, without any looper pumping.
        BackAct back = Robolectric.buildActivity(BackAct.class).setup().get();
        back.findViewById(R.id.btnYes).performClick();
        assertTrue(back.isFinishing());
    }
}
