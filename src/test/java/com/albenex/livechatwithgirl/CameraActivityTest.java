package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.VideoCallModual.CameraActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

    @Test
    public void headerShowsTheOwnProfile() {
        Api.start();
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 3);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        TextView nickName = camera.findViewById(R.id.nickName);
        Wait.until(() -> nickName.getText().length() > 0);
        assertEquals("Leo", nickName.getText().toString());
        assertEquals("27 male, Madrid", ((TextView) camera.findViewById(R.id.location)).getText().toString());
        assertEquals("https://api.videochat.example/media/profile/leo_0003.png",
                Preference.getString(camera, "personProfile"));
    }
}
