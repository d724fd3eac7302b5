/*
 * Runs one conversation between the own profile ("username") and one partner ("friendname"), both
 * taken from the launching intent. onCreate sets up the list and adapter first, then getHistory
 * fetches past messages over HTTP while connect opens a socket.io connection for live ones. Both
 * paths write to the same messages list, which the adapter displays. Sending emits a "message"
 * event and does not touch the list itself. onDestroy tears down the socket and cancels the HTTP
 * request.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.nkzawa.socketio.client.IO;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Adpater.ChatBoxAdapter;
import com.albenex.livechatwithgirl.GoogleResponse.ChatHistoryResponse;
import com.albenex.livechatwithgirl.Modal.MessageModal;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One conversation: "username" is the own profile id, "friendname" the partner's. The history
 * comes from the server; new messages go and come through the socket.io channel.
 */
public class ChatInPersonAct extends AppCompatActivity {

    /**
     * Every instance opens its own connection to this address; see connect.
     */
    public static final String SOCKET_URL = "https://chatserver.example:9003";

    String username, friendname;
    ArrayList<MessageModal> messages = new ArrayList<>();
    ChatBoxAdapter adapter;
    RecyclerView messageList;
    EditText edtMessage;
    AsyncHttpClient asyncHttpClient;
    private Socket socket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_in_person);

        // Both ids arrive as strings. A missing extra leaves the field null, and then no incoming
        // message passes the filter in connect.
        username = getIntent().getStringExtra("username");
        friendname = getIntent().getStringExtra("friendname");
        ((TextView) findViewById(R.id.userName)).setText(getIntent().getStringExtra("name"));
        String profilepic = getIntent().getStringExtra("profilepic");
        // A value of at most 20 characters is taken as a bare file name and prefixed with the
        // server's profile media path, so "pic.jpg" (7 characters) becomes a full address.
        // Anything longer, such as a complete address, is loaded as given.
        if (profilepic != null && profilepic.length() <= 20) {
            profilepic = "https://chatserver.example/media/profile/" + profilepic;
        }
        // With a null or failing address, Glide leaves the placeholder drawable in place.
        Glide.with(this).load(profilepic).placeholder(R.drawable.demo_profile).into((CircleImageView) findViewById(R.id.profileImage));

        messageList = findViewById(R.id.messageList);
        edtMessage = findViewById(R.id.edtMessage);
        // The adapter holds this same list object, so any add to messages must be followed by a
        // notify call on the main thread.
        adapter = new ChatBoxAdapter(messages, this);
        messageList.setLayoutManager(new LinearLayoutManager(this));
        messageList.setAdapter(adapter);

        // The history request starts before the socket connects, but either one may answer first;
        // getHistory inserts at the front to keep the order right.
        getHistory();
        connect();

        findViewById(R.id.btnSend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edtMessage.getText().toString().trim();
                // Text is trimmed, so input of only spaces sends nothing and leaves the field
                // unchanged.
                if (text.isEmpty()) {
                    return;
                }
                JSONObject message = new JSONObject();
                try {
                    message.put("sender", username);
                    message.put("receiver", friendname);
                    message.put("message", text);
                    // The message is not added to the list here. It appears only when the server
                    // sends it back as a "message" event matching this pair.
                    socket.emit("message", message);
                    edtMessage.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /** Joins with the own id on every (re)connection; a message of this conversation is shown. */
    private void connect() {
        IO.Options options = new IO.Options();
        // a connection of its own, so that closing this screen leaves other sockets connected
        options.forceNew = true;
        try {
            socket = IO.socket(SOCKET_URL, options);
        } catch (URISyntaxException e) {
            // Only reachable if the constant address is malformed; the activity then fails in
            // onCreate.
            throw new IllegalStateException(e);
        }
        // EVENT_CONNECT fires again after each reconnection, so the join is repeated and the
        // server always knows this profile's connection.
        socket.on(Socket.EVENT_CONNECT, args -> {
            JSONObject join = new JSONObject();
            try {
                join.put("profileid", username);
                socket.emit("join", join);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
        // The payload uses different keys from the send side ("chatprofileid",
        // "chatrecieverprofileid"), and optString returns "" for a missing key. With username "5"
        // and friendname "9", a message 5→9 or 9→5 is shown, while 9→7 is dropped.
        socket.on("message", args -> {
            JSONObject m = (JSONObject) args[0];
            String sender = m.optString("chatprofileid");
            String receiver = m.optString("chatrecieverprofileid");
            if ((sender.equals(username) && receiver.equals(friendname)) || (sender.equals(friendname) && receiver.equals(username))) {
                // Socket.io delivers events on its own thread, so the list and adapter change only
                // inside runOnUiThread.
                runOnUiThread(() -> {
                    messages.add(new MessageModal(sender, m.optString("chatmessage")));
                    adapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);
                });
            }
        });
        socket.connect();
    }

    /**
     * Posts both profile ids and turns each returned entry into a MessageModal, keyed by the
     * sender's id as text. The handler is created on the main thread, which is where the library
     * delivers these callbacks, so the UI is updated directly.
     */
    private void getHistory() {
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("profileid", username);
            jsonObject.put("friendprofileid", friendname);
            StringEntity entity = new StringEntity(jsonObject.toString());
            asyncHttpClient.post(this, "https://api.videochat.example:9002/chat/GetChatHistory", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // A missing "date" array makes the loop throw NullPointerException; it is
                        // caught and logged, and the list keeps only live messages.
                        ChatHistoryResponse result = new Gson().fromJson(new String(responseBody), ChatHistoryResponse.class);
                        ArrayList<MessageModal> history = new ArrayList<>();
                        for (ChatHistoryResponse.Date d : result.date) {
                            history.add(new MessageModal("" + d.chatprofileid, d.chatmessage));
                        }
                        // messages that came live while the history loaded stay after it
                        messages.addAll(0, history);
                        // The whole list shifted, so a full refresh is needed rather than a
                        // single-item notify.
                        adapter.notifyDataSetChanged();
                        // Math.max keeps the position at 0 when both history and live messages are
                        // empty, where size − 1 would give −1.
                        messageList.scrollToPosition(Math.max(0, messages.size() - 1));
                    } catch (JsonSyntaxException | NullPointerException e) {
                        Log.e("Error", "" + e);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    Log.e("Error", "" + error);
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disconnect closes the connection, and off then drops every listener, so a late event
        // cannot touch the destroyed views.
        socket.disconnect();
        socket.off();
        // Stops a history response still in flight from updating this activity after it is gone.
        asyncHttpClient.cancelRequests(this, true);
    }
}
