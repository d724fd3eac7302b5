/*
 * Drives the friends screen against the backend: relations are seeded over HTTP, the screen opens
 * for one profile, and each accept, reject, delete and chat tap is checked both in the rows and in
 * the server's list. A second test makes the server refuse the actions, then stops it, and checks
 * every loading dialog still closes; a third checks the empty state. Rows are found by nickname,
 * since positions shift as rows are removed.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.Activity.FriendAct;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class FriendActTest {

    /**
     * Base of the follower endpoints; each call appends the action name.
     */
    private static final String FOLLOWER = "https://api.videochat.example:9002/follower/";

    private static FriendAct open(int profileId) {
        Api.start();
        // The screen reads the profile id from preferences, so it is stored before the activity is
        // built.
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", profileId);
        return Robolectric.buildActivity(FriendAct.class).setup().get();
    }

    /**
     * Searches only the attached children and returns null when no row shows that nickname, which
     * the removal waits rely on.
     */
    private static View row(RecyclerView list, String nickName) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (((TextView) row.findViewById(R.id.nickName)).getText().toString().equals(nickName)) return row;
        }
        return null;
    }

    /** The other users in profile 1's list on the server, with their friendstatus. */
    private static String serverList() {
        StringBuilder rows = new StringBuilder();
        // Asks for profile 1's list with limit 10 from offset 0; each entry becomes
        // nickname=friendstatus, space separated, in the server's order.
        for (JsonElement e : Api.post(FOLLOWER + "GetFriends", "{\"profileid\":1,\"limit\":10,\"offset\":0}").getAsJsonArray("data")) {
            JsonObject row = e.getAsJsonObject();
            rows.append(row.get("nickname").getAsString()).append('=').append(row.get("friendstatus").getAsInt()).append(' ');
        }
        return rows.toString().trim();
    }

    @Test
    public void acceptRejectDeleteAndChat() {
        // Seeds four relations for profile 1: incoming requests from 2 and 5, an outgoing one to
        // 3, and one from 6 that the next call accepts with status 1.
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":2,\"rprofileid\":1,\"status\":0}");
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":5,\"rprofileid\":1,\"status\":0}");
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":1,\"rprofileid\":3,\"status\":0}");
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":6,\"rprofileid\":1,\"status\":0}");
        Api.post(FOLLOWER + "VerifyFriendRequest", "{\"sprofileid\":6,\"rprofileid\":1,\"status\":1}");

        FriendAct friends = open(1);
        RecyclerView list = friends.findViewById(R.id.frndList);
        // One row each for profiles 2, 5, 3 and 6.
        Wait.until(() -> list.getChildCount() == 4);
        // An incoming request shows the accept and reject buttons, an outgoing one the requested
        // label, and an accepted friend the delete button.
        assertEquals(View.VISIBLE, row(list, "Mia").findViewById(R.id.nonFriendButton).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Leo").findViewById(R.id.requestedText).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Eva").findViewById(R.id.deleteFrnd).getVisibility());

        row(list, "Mia").findViewById(R.id.aceeptRequest).performClick();
        Wait.until(() -> row(list, "Mia").findViewById(R.id.chatbtn).getVisibility() == View.VISIBLE);
        // Accepting turned only that request's status to 1 on the server; the other incoming
        // request stays 0.
        assertEquals("Mia=1 Tom=0 Leo=0 Eva=1", serverList());

        row(list, "Tom").findViewById(R.id.rejectRequest).performClick();
        // Reject first opens a confirmation; the row goes only after Yes.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        Wait.until(() -> list.getChildCount() == 3 && row(list, "Tom") == null);
        // The rejected request is gone from the server, not set to another status.
        assertEquals("Mia=1 Leo=0 Eva=1", serverList());
        // the rows are rebound on other holders: only Leo's says "requested"
        assertEquals(View.GONE, row(list, "Mia").findViewById(R.id.requestedText).getVisibility());
        assertEquals(View.GONE, row(list, "Eva").findViewById(R.id.requestedText).getVisibility());

        row(list, "Eva").findViewById(R.id.deleteFrnd).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYes).performClick();
        Wait.until(() -> list.getChildCount() == 2 && row(list, "Eva") == null);
        // Deleting the accepted friend removes the relation from the server entirely.
        assertEquals("Mia=1 Leo=0", serverList());

        row(list, "Mia").findViewById(R.id.chatbtn).performClick();
        Intent chat = shadowOf(friends).getNextStartedActivity();
        assertEquals(ChatInPersonAct.class.getName(), chat.getComponent().getClassName());
        // The chat extras carry the own id as username and the friend's id, nickname and picture
        // file.
        assertEquals("1", chat.getStringExtra("username"));
        assertEquals("2", chat.getStringExtra("friendname"));
        assertEquals("Mia", chat.getStringExtra("name"));
        assertEquals("mia_0002.png", chat.getStringExtra("profilepic"));
    }

    @Test
    public void refusedAndFailedRequestsCloseTheLoader() {
        // Profile 5 gets one incoming request from 3 and one accepted friendship with 2.
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":3,\"rprofileid\":5,\"status\":0}");
        Api.post(FOLLOWER + "SendFriendRequest", "{\"sprofileid\":5,\"rprofileid\":2,\"status\":0}");
        Api.post(FOLLOWER + "VerifyFriendRequest", "{\"sprofileid\":5,\"rprofileid\":2,\"status\":1}");
        FriendAct friends = open(5);
        RecyclerView list = friends.findViewById(R.id.frndList);
        Wait.until(() -> row(list, "Leo") != null && row(list, "Mia") != null);
        // meanwhile Leo withdraws his request and Mia removes Tom: the server refuses both
        Api.post(FOLLOWER + "VerifyFriendRequest", "{\"sprofileid\":3,\"rprofileid\":5,\"status\":-1}");
        Api.post(FOLLOWER + "VerifyFriendRequest", "{\"sprofileid\":2,\"rprofileid\":5,\"status\":-1}");

        // Accepting a request the server has already dropped: the loader must close and the row
        // keeps its accept button.
        row(list, "Leo").findViewById(R.id.aceeptRequest).performClick();
        Dialog loader = ShadowDialog.getLatestDialog();
        Wait.until(() -> !loader.isShowing());
        assertEquals(View.VISIBLE, row(list, "Leo").findViewById(R.id.nonFriendButton).getVisibility());

        row(list, "Mia").findViewById(R.id.deleteFrnd).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btnYes).performClick();
        // The loader shown after Yes is a separate dialog from the confirmation, and both must
        // close.
        Dialog deleting = ShadowDialog.getLatestDialog();
        Wait.until(() -> !deleting.isShowing() && !confirm.isShowing());

        // no server at all
        Backend.stop();
        // With the backend stopped the request fails outright, and that path must also dismiss its
        // loader.
        row(list, "Leo").findViewById(R.id.aceeptRequest).performClick();
        Dialog failing = ShadowDialog.getLatestDialog();
        Wait.until(() -> !failing.isShowing());
    }

    @Test
    public void showsTheEmptyStateWithoutFriends() {
        // Profile 7 has no relations, so the list stays empty and the no-data view shows.
        FriendAct friends = open(7);
        View noData = friends.findViewById(R.id.noData);
        Wait.until(() -> noData.getVisibility() == View.VISIBLE);
    }
}
