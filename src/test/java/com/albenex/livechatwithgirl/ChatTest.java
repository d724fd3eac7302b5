/*
 * Runs a two-user chat over the socket.io server: profile 2 uses the real chat screen while
 * profile 6 is a bare socket client, then checks the room the chat list shows for the pair and the
 * screen it opens. A second test binds the chat adapter directly to a recycled row to check the
 * picture placeholder. Every check after a send waits with Wait.until, since replies arrive on
 * network threads.
 */
package com.albenex.livechatwithgirl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.livechatwithgirl.Activity.ChatAct;
import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.Adpater.ChatAdpater;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.ChatModal;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    /** The text in bubble i: the sender's side for own messages, the receiver's for the partner's. */
    private static String bubble(RecyclerView list, int i) {
        // Indexes the list's attached children, so i matches the message position only while every
        // row fits on screen.
        View row = list.getChildAt(i);
        // Each row holds both bubbles and shows the sender one for own messages; otherwise the
        // receiver bubble's message1 text is read.
        return row.findViewById(R.id.messageSender).getVisibility() == View.VISIBLE
                ? "me: " + ((TextView) row.findViewById(R.id.message)).getText()
                : "them: " + ((TextView) row.findViewById(R.id.message1)).getText();
    }

    @Test
    public void twoUsersChatAndTheChatListShowsTheRoom() throws Exception {
        Api.start();
        Preference.putInt(RuntimeEnvironment.getApplication(), "ProfileId", 2);
        // Eva (6) is a plain socket.io client
        List<String> evaGot = new CopyOnWriteArrayList<>();
        IO.Options options = new IO.Options();
        options.forceNew = true;
        Socket eva = IO.socket(ChatInPersonAct.SOCKET_URL, options);
        // Joining with profileid 6 makes this socket the one the server delivers messages for
        // profile 6 to.
        eva.on(Socket.EVENT_CONNECT, a -> eva.emit("join", json("{\"profileid\":6}")));
        // Records each received message as "sender: text" from its chatprofileid and chatmessage
        // fields.
        eva.on("message", a -> evaGot.add(((JSONObject) a[0]).optInt("chatprofileid") + ": " + ((JSONObject) a[0]).optString("chatmessage")));
        eva.connect();
        // Eva joins in her connect handler, before Mia's screen opens: else Mia's message can come first
        Wait.until(eva::connected);

        // username is the own id and friendname the partner's; name and profilepic fill the
        // header.
        ActivityController<ChatInPersonAct> controller = Robolectric.buildActivity(ChatInPersonAct.class, new Intent()
                .putExtra("username", "2").putExtra("friendname", "6").putExtra("name", "Eva").putExtra("profilepic", "eva_0006.png")).setup();
        ChatInPersonAct mia = controller.get();
        RecyclerView list = mia.findViewById(R.id.messageList);
        assertEquals("Eva", ((TextView) mia.findViewById(R.id.userName)).getText().toString());

        // Send is pressed once with an empty box; the count check below shows it sent nothing.
        mia.findViewById(R.id.btnSend).performClick();
        ((EditText) mia.findViewById(R.id.edtMessage)).setText("Hi Eva");
        mia.findViewById(R.id.btnSend).performClick();
        // Waits for both the own bubble and the delivery to the other client.
        Wait.until(() -> list.getChildCount() == 1 && evaGot.size() == 1);
        assertEquals("me: Hi Eva", bubble(list, 0));
        assertEquals("2: Hi Eva", evaGot.get(0));

        // Outgoing messages carry sender, receiver and message, while received ones carry
        // chatprofileid and chatmessage.
        eva.emit("message", json("{\"sender\":6,\"receiver\":2,\"message\":\"Hi Mia\"}"));
        Wait.until(() -> list.getChildCount() == 2);
        assertEquals("them: Hi Mia", bubble(list, 1));
        // the empty send of the start sent nothing: Eva got her own message and Mia's only
        assertEquals(2, evaGot.size());
        controller.destroy();

        // The room list is built from what the server stored for profile 2.
        ChatAct chats = Robolectric.buildActivity(ChatAct.class).setup().get();
        RecyclerView rooms = chats.findViewById(R.id.chatList);
        Wait.until(() -> rooms.getChildCount() == 1);
        View room = rooms.getChildAt(0);
        assertEquals("Eva", ((TextView) room.findViewById(R.id.userName)).getText().toString());
        assertEquals("Hi Mia", ((TextView) room.findViewById(R.id.lastMsg)).getText().toString());
        // One unread: only the partner's message counts toward it.
        assertEquals("1", ((TextView) room.findViewById(R.id.remainMsg)).getText().toString());
        // The online dot shows because the other client is still connected; it disconnects only
        // after this check.
        assertEquals(View.VISIBLE, room.findViewById(R.id.onlineStatus).getVisibility());
        eva.disconnect();

        room.findViewById(R.id.mainContainer).performClick();
        // Tapping the room opens the chat screen with the own id 2 as username and the partner 6
        // as friendname.
        Intent open = shadowOf(chats).getNextStartedActivity();
        assertEquals("6", open.getStringExtra("friendname"));
        assertEquals("2", open.getStringExtra("username"));
    }

    @Test
    public void aRoomWithoutAPictureShowsThePlaceholderOnARecycledRow() {
        Application app = RuntimeEnvironment.getApplication();
        ArrayList<ChatModal> rooms = new ArrayList<>();
        // The null argument is the room's missing picture.
        rooms.add(new ChatModal("Eva", "Eva", "1", "Hi Mia", "1", null, "2", "6", "room-1"));
        RecyclerView.Adapter adapter = new ChatAdpater(app, rooms);
        // A bare FrameLayout is enough as parent for inflating the row.
        RecyclerView.ViewHolder row = adapter.createViewHolder(new FrameLayout(app), 0);
        ImageView picture = row.itemView.findViewById(R.id.profileImage);
        // the photo of the room this row showed before
        picture.setImageDrawable(new ColorDrawable(Color.RED));
        adapter.bindViewHolder(row, 0);
        // The drawable now comes from the placeholder resource, replacing the red one left from
        // the earlier binding.
        assertEquals(R.drawable.demo_profile, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }

    /**
     * Wraps any parse error as an AssertionError, so payloads can be built inline, lambdas
     * included.
     */
    private static JSONObject json(String text) {
        try {
            return new JSONObject(text);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
