/*
 * Loads the signed-in user's chat history from the server and lists each conversation as a
 * ChatModal row. The profile id stored at sign-in identifies the user. getDetails posts the
 * request, and on success the rows are built, the list gets its layout manager and adapter, and
 * the empty view is shown if nothing came back. The loader raised at the start is dismissed on
 * both callbacks.
 */
package com.albenex.livechatwithgirl.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Adpater.ChatAdpater;
import com.albenex.livechatwithgirl.GoogleResponse.GetAllChatHistoryResponse;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.ChatModal;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's conversations, the latest first; a tap opens one in ChatInPersonAct.
 */
public class ChatAct extends AppCompatActivity {

    ArrayList<ChatModal> chats = new ArrayList<>();
    RecyclerView chatList;
    RelativeLayout noData;
    AsyncHttpClient asyncHttpClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);

        chatList = findViewById(R.id.chatList);
        noData = findViewById(R.id.noData);
        getDetails();
    }

    private void getDetails() {
        CommonClass.showLoader(this);
        // Cancels requests still running for this context from an earlier call before a new client
        // replaces the field.
        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(this, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsonObject = new JSONObject();
        try {
            // Preference.getInt gives 0 when no profile id was stored, so a user who never signed
            // in is posted as profile 0.
            jsonObject.put("profileid", Preference.getInt(ChatAct.this, "ProfileId"));
            StringEntity entity = new StringEntity(jsonObject.toString());
            asyncHttpClient.post(ChatAct.this, "https://api.videochat.example:9002/chat/GetAllChatHistory", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    try {
                        // A body that is not valid JSON throws JsonSyntaxException. A body without
                        // "data" leaves result.data null, and the loop then throws
                        // NullPointerException. Both are caught below and only logged.
                        GetAllChatHistoryResponse result = new Gson().fromJson(new String(responseBody), GetAllChatHistoryResponse.class);
                        for (GetAllChatHistoryResponse.Datum obj : result.data) {
                            // String concatenation turns numbers into text and null into "null":
                            // status 1 becomes "1", and a missing name becomes "null". nickname,
                            // chatmessage and profilepic are passed as they are and may stay null.
                            chats.add(new ChatModal("" + obj.name, obj.nickname, "" + obj.status, obj.chatmessage, "" + obj.unread,
                                    obj.profilepic, "" + obj.roomcreatorprofileid, "" + obj.roomjoinprofileid, "" + obj.chatroomid));
                        }
                        chatList.setLayoutManager(new LinearLayoutManager(ChatAct.this));
                        chatList.setAdapter(new ChatAdpater(ChatAct.this, chats));
                        // Rows are only added, never removed, so an empty list here means the
                        // server returned no conversations.
                        if (chats.size() <= 0) {
                            noData.setVisibility(View.VISIBLE);
                        }
                    } catch (JsonSyntaxException | NullPointerException e) {
                        Log.e("Error", "" + e);
                    }
                    // Sits outside the try so the loader goes away even when parsing fails.
                    CommonClass.dismissLoader();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // No message is shown to the user on failure; the list simply stays empty.
                    Log.e("Error", "" + error);
                    CommonClass.dismissLoader();
                }
            });
        } catch (JSONException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }
}
