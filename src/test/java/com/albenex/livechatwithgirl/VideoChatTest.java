/*
 * Drives the video matching screens against a socket.io server, with plain socket.io clients
 * playing the other users. One test lets MatchActivity and a client exchange offer, answer and
 * candidates until the remote video shows. It then checks the saved call history on both sides and
 * the notice shown when the partner leaves. Another checks that swiping the pager ends the call on
 * the page left, and that pages restored after recreate() still start sessions. The last two check
 * the toast shown without a camera and that a left swipe on the camera preview opens the match
 * screen with the user's name and gender.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.VideoCallModual.CameraActivity;
import com.albenex.livechatwithgirl.VideoCallModual.MatchActivity;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.JsonArray;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class VideoChatTest {

    private static Intent user(String name, String gender) {
        // MatchActivity reads the local user from these two extras.
        return new Intent(RuntimeEnvironment.getApplication(), MatchActivity.class).putExtra("userName", name).putExtra("userGnder", gender);
    }

    private static JSONObject json(String... keysAndValues) {
        JSONObject o = new JSONObject();
        try {
            // Pairs are read two at a time; any error, including an odd count that leaves a key
            // without a value, becomes an AssertionError.
            for (int i = 0; i < keysAndValues.length; i += 2) o.put(keysAndValues[i], keysAndValues[i + 1]);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return o;
    }

    private static String historyNames(int profileId) {
        // Asks the server for the profile's call history and joins the nicknames with spaces in
        // the order returned, so startsWith checks the first entry.
        JsonArray rows = Api.post("https://api.videochat.example:9002/call/GetAllVideoCallHistory", "{\"profileid\":" + profileId + "}").getAsJsonArray("data");
        StringBuilder names = new StringBuilder();
        rows.forEach(r -> names.append(r.getAsJsonObject().get("nickname").getAsString()).append(' '));
        return names.toString().trim();
    }

    /** The device has a front camera, and its user is profileId. */
    private static void userWithAFrontCamera(int profileId) {
        Api.start();
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Camera 0 is registered as facing front; without it MatchActivity can't open a media
        // source, as the no-camera test shows.
        ShadowCamera.addCameraInfo(0, front);
        // The history of this profile ID is read back after the call.
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", profileId);
    }

    @Test
    public void twoWaitingUsersAreMatchedAndSeeEachOther() throws Exception {
        userWithAFrontCamera(2);

        // Eva (6) is a plain socket.io client doing her side of the call
        String evaSdp = "v=0\r\nm=video 9 UDP/TLS/RTP/SAVPF 96\r\na=msid:eva-stream eva-video\r\n";
        List<String> evaGot = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        // forceNew gives each client its own connection instead of sharing one with other sockets
        // to the same URL.
        options.forceNew = true;
        Socket eva = IO.socket(ChatInPersonAct.SOCKET_URL, options);
        // Eva asks for a partner as soon as she connects.
        eva.on(Socket.EVENT_CONNECT, a -> eva.emit("findpartner", json("profileid", "6", "name", "Eva", "gender", "female", "profilepic", "")));
        eva.on("matched", a -> {
            JSONObject match = (JSONObject) a[0];
            evaGot.add("matched " + match.optJSONObject("partner").optString("name"));
            // Only the side marked caller sends the offer; when Mia's side calls, Eva answers the
            // offer she receives instead.
            if (match.optBoolean("caller")) eva.emit("offer", json("type", "offer", "sdp", evaSdp));
        });
        eva.on("offer", a -> eva.emit("answer", json("type", "answer", "sdp", evaSdp)));
        eva.on("candidate", a -> evaGot.add("candidate"));
        eva.connect();

        MatchActivity mia = Robolectric.buildActivity(MatchActivity.class, user("Mia", "female")).setup().get();
        View firstPage = null;
        // Only the fragment whose arguments set isFirst is used; its view holds the renderer and
        // labels checked below.
        for (Fragment f : mia.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getBoolean("isFirst")) firstPage = f.getView();
        }
        View page = firstPage;
        View remote = page.findViewById(R.id.remoteRenderer);
        // Done when the remote renderer is visible and Eva has received a candidate, which covers
        // both the media and the signalling paths.
        Wait.until(() -> remote.getVisibility() == View.VISIBLE && evaGot.contains("candidate"));
        // Eva disconnects before the asserts, which brings on the left notice checked at the end.
        eva.disconnect();

        assertEquals("Eva", ((TextView) page.findViewById(R.id.partnerName)).getText().toString());
        assertEquals(View.GONE, page.findViewById(R.id.searching).getVisibility());
        assertEquals("matched Mia", evaGot.get(0));
        assertEquals("Eva", mia.getLastRemoteUser());
        // The call is saved for both profiles, and the first entry in each history names the other
        // side.
        assertTrue(historyNames(2).startsWith("Eva"));
        assertTrue(historyNames(6).startsWith("Mia"));

        // Eva hung up: the page says so
        TextView searching = page.findViewById(R.id.searching);
        // The notice arrives through the main looper, so the wait pumps it until the searching
        // label shows again, naming the partner who left.
        Wait.until(() -> searching.getVisibility() == View.VISIBLE);
        assertEquals("Eva left. Swipe for someone new.", searching.getText().toString());
    }

    /** A plain socket.io client waiting for a partner; got records whom it met and when they left. */
    private static Socket waiting(String profileId, String name, List<String> got) throws Exception {
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket client = IO.socket(ChatInPersonAct.SOCKET_URL, options);
        client.on(Socket.EVENT_CONNECT, a -> client.emit("findpartner", json("profileid", profileId, "name", name, "gender", "male", "profilepic", "")));
        client.on("matched", a -> got.add("matched " + ((JSONObject) a[0]).optJSONObject("partner").optString("name")));
        client.on("partnerleft", a -> got.add("partnerleft"));
        // connect() returns the socket itself, so the caller can disconnect it later.
        return client.connect();
    }

    @Test
    public void swipingBackEndsTheCallOnThePageLeftAndARestoredPagerStillSwipes() throws Exception {
        userWithAFrontCamera(3);
        ActivityController<MatchActivity> leo = Robolectric.buildActivity(MatchActivity.class, user("Leo", "male")).setup();
        ((ViewPager) leo.get().findViewById(R.id.match_preview_viewpager)).setCurrentItem(1);
        List<String> noahGot = new CopyOnWriteArrayList<>();
        Socket noah = waiting("7", "Noah", noahGot);
        Wait.until(() -> noahGot.contains("matched Leo"));
        // back to the first page: the call on the page left ends
        ((ViewPager) leo.get().findViewById(R.id.match_preview_viewpager)).setCurrentItem(0);
        // Going back to page 0 must end page 1's call, which the server reports to Noah as
        // partnerleft.
        Wait.until(() -> noahGot.contains("partnerleft"));
        noah.disconnect();

        // rotated: the restored pages still start their sessions when swiped to
        leo.recreate();
        ((ViewPager) leo.get().findViewById(R.id.match_preview_viewpager)).setCurrentItem(1);
        // After recreate(), swiping to page 1 must still open a session, shown by a new client
        // being matched with Leo.
        List<String> tomGot = new CopyOnWriteArrayList<>();
        Socket tom = waiting("5", "Tom", tomGot);
        Wait.until(() -> tomGot.contains("matched Leo"));
        tom.disconnect();
        // Runs the rest of the lifecycle so the activity's teardown happens inside the test.
        leo.pause().stop().destroy();
    }

    @Test
    public void withoutACameraTheMediaSourceFails() {
        // This test registers no camera, so opening the media source fails during setup.
        MatchActivity match = Robolectric.buildActivity(MatchActivity.class, user("Mia", "female")).setup().get();
        assertEquals("Can't initiate media source (Camera/Mic)", ShadowToast.getTextOfLatestToast());
        // No pages are added when the media source fails.
        assertFalse(match.getSupportFragmentManager().getFragments().size() > 0);
    }

    @Test
    public void swipingLeftOnThePreviewOpensTheMatch() {
        Api.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CameraActivity.class)
                .putExtra("userName", "Mia").putExtra("userGnder", "female");
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        View decor = camera.getWindow().getDecorView();
        long start = SystemClock.uptimeMillis();
        // There are four points 80 px apart, from x 300 down to 60 at y 200, sent 20 ms apart.
        // That makes a down, two moves and an up: a 240 px left swipe over 60 ms.
        float[] xs = {300, 220, 140, 60};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Sent to the decor view, so the events enter the window at its root as real touches
            // would.
            decor.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 20, action, xs[i], 200, 0));
        }
        // Only the match screen's intent is checked; the screen itself is not built.
        Intent match = shadowOf(camera).getNextStartedActivity();
        assertEquals(MatchActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("Mia", match.getStringExtra("userName"));
        assertEquals("female", match.getStringExtra("userGnder"));
    }
}
