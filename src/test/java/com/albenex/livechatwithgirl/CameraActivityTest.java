/*
 * Checks that the camera screen loads the stored profile's header from the server and keeps its
 * picture address in preferences, and that its loading dialog still closes when the server is
 * down.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.TextView;

import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.VideoCallModual.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void headerShowsTheOwnProfile() {
        Api.start();
        // The screen reads the profile id from preferences, so it is stored before the activity is
        // built; 3 is the profile the asserts below expect.
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 3);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TextView nickName = camera.findViewById(R.id.nickName);
        Wait.until(() -> nickName.getText().length() > 0);
        assertEquals("Leo", nickName.getText().toString());
        // The location line joins age, gender and city into one string.
        assertEquals("27 male, Madrid", ((TextView) camera.findViewById(R.id.location)).getText().toString());
        assertEquals("https://api.videochat.example/media/profile/leo_0003.png",
                Preference.getString(camera, "personProfile"));
    }

    @Test
    public void withoutTheServerTheLoaderCloses() {
        // With the backend stopped the profile request fails, and the dialog captured right after
        // setup must be dismissed on that path.
        Backend.stop();
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 3);
        Robolectric.buildActivity(CameraActivity.class).setup();
        Dialog loader = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loader.isShowing());
    }
}
