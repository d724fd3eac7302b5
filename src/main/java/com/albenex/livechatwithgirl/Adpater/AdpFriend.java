/*
 * Binds a list of FriendModal entries to rows that show profile data and, depending on friendship
 * status, either chat and delete buttons, the pending-request buttons, or a requested label. Each
 * accept, reject or delete tap calls CommonClass.showLoader, posts a JSON body to one follower
 * endpoint with status 1 for accept or -1 otherwise, and on a successful reply either marks the
 * friend accepted or removes it from the list, then rebinds every row. All three actions share one
 * AsyncHttpClient field, and each new action cancels the previous client's requests for the
 * context before starting its own. The chat button opens ChatInPersonAct with both profile ids as
 * extras.
 */
package com.albenex.livechatwithgirl.Adpater;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.nkzawa.socketio.client.Socket;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.GoogleResponse.AcceptRequestResponse;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.FriendModal;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AdpFriend extends RecyclerView.Adapter<AdpFriend.Myview> {
    /**
     * Rows are read from this list at bind time and again in the click handlers; filterList swaps
     * the reference, and successful rejects and deletes remove from whichever list is current.
     */
    ArrayList<FriendModal> data;
    Context context;
    private Socket socket;
    String roomid;
    String gender;
    public static String TAG="msg";
    /**
     * One client for every row and all three actions, replaced on each tap.
     */
    AsyncHttpClient asyncHttpClient;


    /**
     * Keeps the caller's list itself rather than a copy, so changes the caller makes show up after
     * the next notify.
     */
    public AdpFriend(Context context, ArrayList<FriendModal> data) {
        this.context = context;
        this.data = data;

    }

    @NonNull
    @Override
    public Myview onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row is not attached here; RecyclerView attaches it
        // when the holder is used.
        View v = LayoutInflater.from(context).inflate(R.layout.friend_layout,null);
        return new Myview(v);
    }



    @Override
    public void onBindViewHolder(@NonNull Myview holder, int position) {
        // Prefixing an empty string turns a null nickname into the text "null" instead of
        // throwing.
        holder.nickName.setText(""+data.get(position).getNickname());
        holder.location.setText(data.get(position).getAge()+", "+data.get(position).getLocation());
        // The picture string picks the image source by length: under 10 characters, for example 5,
        // shows the bundled placeholder; 10 to 20, for example 15, is treated as a file name under
        // the server's profile media path; anything longer, for example 40, is loaded as given. A
        // null value throws NullPointerException here.
        if (data.get(position).getProfilepic().length()<10)

        {
            holder.profileImage.setImageResource(R.drawable.demo_profile);
        }
        else if(data.get(position).getProfilepic().length()<=20){
            String url="https://rtcapi.backend.example/media/profile/"+data.get(position).getProfilepic();
            Glide.with(context).load(url).into(holder.profileImage);
        }else {
            Glide.with(context).load(data.get(position).getProfilepic()).into(holder.profileImage);
        }
        // Status 1 shows chat and delete; status 0 shows either the requested label or
        // nonFriendButton; any other status changes no visibility, so the row keeps whatever its
        // previous bind set.
        if (data.get(position).getFriendstatus()==1){
            holder.chatbtn.setVisibility(View.VISIBLE);
            holder.deleteFrnd.setVisibility(View.VISIBLE);
            holder.nonFriendButton.setVisibility(View.GONE);
            holder.requestedText.setVisibility(View.GONE);
        }
        else if (data.get(position).getFriendstatus()==0){
            // A row whose profileid equals the stored ProfileId shows only the requested label;
            // any other pending row shows nonFriendButton.
            if (data.get(position).getProfileid() == Preference.getInt(context,"ProfileId")){
                holder.nonFriendButton.setVisibility(View.GONE);
                holder.chatbtn.setVisibility(View.GONE);
                holder.deleteFrnd.setVisibility(View.GONE);
                holder.requestedText.setVisibility(View.VISIBLE);
            }else{
                holder.chatbtn.setVisibility(View.GONE);
                holder.deleteFrnd.setVisibility(View.GONE);
                holder.nonFriendButton.setVisibility(View.VISIBLE);
                holder.requestedText.setVisibility(View.GONE);
            }

        }
        // The listeners capture this bind's position; each reply acts on the friend taken from it
        // when the user tapped, even if the list has changed since.
        holder.aceeptRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loader is shown before the request and is closed in each branch of the reply
                // handlers below.
                CommonClass.showLoader(context);
                final FriendModal friend = data.get(position);
                    // Cancelling the previous client's requests for this context drops any reply
                    // still pending from an earlier tap in this adapter.
                    if (asyncHttpClient != null) {
                        asyncHttpClient.cancelRequests(context, true);
                    }
                    asyncHttpClient = new AsyncHttpClient();
                    JSONObject object = new JSONObject();
                    try {
                        // Accept sends back the sender and receiver ids stored on the model, with
                        // status 1.
                        object.put("sprofileid", friend.getSprofileid());
                        object.put("rprofileid", friend.getRprofileid());
                        object.put("status", 1);
                        try {
                            // The body is the JSON text, sent with an application/json content
                            // type; if encoding fails, the exception is printed and no request is
                            // made.
                            StringEntity entity = new StringEntity(object.toString());
                            asyncHttpClient.post(context, "https://rtcmongo.backend.example:9002/follower/VerifyFriendRequest", entity, "application/json", new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    // Decoded with the platform default charset.
                                    String response = new String(responseBody);
                                    try {
                                        Gson gson = new Gson();
                                        AcceptRequestResponse resAcceptRequest = gson.fromJson(response, AcceptRequestResponse.class);
                                        // A null parse result throws NullPointerException here,
                                        // which is caught and only closes the loader.
                                        if (resAcceptRequest.success) {
                                            // Updates the tapped holder at once, then marks the
                                            // model accepted and rebinds every row, so the status
                                            // 1 branch above applies on later binds.
                                            holder.chatbtn.setVisibility(View.VISIBLE);
                                            holder.deleteFrnd.setVisibility(View.VISIBLE);
                                            holder.nonFriendButton.setVisibility(View.GONE);
                                            friend.setFriendstatus(1);
                                            notifyDataSetChanged();
                                        }
                                        CommonClass.dismissLoader();

                                    } catch (NullPointerException e) {
                                        CommonClass.dismissLoader();
                                    } catch (JsonSyntaxException e) {
                                        // Malformed JSON is printed and only closes the loader;
                                        // the row is left as it was.
                                        e.printStackTrace();
                                        CommonClass.dismissLoader();
                                    } catch (Exception e) {
                                        CommonClass.dismissLoader();
                                    }

                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    try {
                                        // If responseBody is null the String constructor throws,
                                        // and the catch still closes the loader.
                                        String response = new String(responseBody);
                                        Log.e("Error", response);
                                        CommonClass.dismissLoader();
                                    } catch (Exception ex) {
                                        CommonClass.dismissLoader();
                                    }

                                }
                            });

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

            }
        });
        holder.rejectRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation dialog: nothing is sent until btnYes is tapped; btnNo or a cancel
                // only closes it.
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                // A transparent window background, so only the delete_user layout's own shape
                // shows.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.delete_user);
                TextView btnYes = dialog.findViewById(R.id.btnYes);
                TextView btnNo = dialog.findViewById(R.id.btnNo);
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonClass.showLoader(context);
                        // The friend is read when Yes is tapped, not when the dialog opened.
                        final FriendModal friend = data.get(position);
                        if (asyncHttpClient != null) {
                            asyncHttpClient.cancelRequests(context, true);
                        }
                        asyncHttpClient = new AsyncHttpClient();
                        JSONObject object = new JSONObject();
                        try {
                            // Unlike accept, this sends the stored own ProfileId as sender and the
                            // row's profileid as receiver, with status -1, the same body the
                            // delete action sends.
                            object.put("sprofileid", Preference.getInt(context, "ProfileId"));
                            object.put("rprofileid", friend.getProfileid());
                            object.put("status", -1);
                            try {
                                StringEntity entity = new StringEntity(object.toString());
                                asyncHttpClient.post(context, "https://rtcmongo.backend.example:9002/follower/VerifyFriendRequest", entity, "application/json", new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        String response = new String(responseBody);
                                        try {
                                            Gson gson = new Gson();
                                            AcceptRequestResponse acceptRequestResponse = gson.fromJson(response, AcceptRequestResponse.class);
                                            if (acceptRequestResponse.success) {

                                                // Removes by object, so the right entry goes even if
                                                // positions shifted while the request was out; a
                                                // friend no longer in the list leaves the list
                                                // unchanged.
                                                data.remove(friend);
                                                notifyDataSetChanged();
                                            }
                                            // The dialog stays open until the reply arrives and is
                                            // closed along with the loader in each handler branch.
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();

                                        } catch (NullPointerException e) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        try {
                                            String response = new String(responseBody);
                                            Log.e("Error", response);
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();

                                        } catch (Exception ex) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        }

                                    }
                                });

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.show();
            }
        });
        // Same confirmation dialog and request as rejectRequest, offered on rows already marked as
        // friends.
        holder.deleteFrnd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(context);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.delete_user);

                TextView btnYes = dialog.findViewById(R.id.btnYes);
                TextView btnNo = dialog.findViewById(R.id.btnNo);
                btnYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonClass.showLoader(context);
                        final FriendModal friend = data.get(position);
                        if (asyncHttpClient != null) {
                            asyncHttpClient.cancelRequests(context, true);
                        }
                        asyncHttpClient = new AsyncHttpClient();
                        JSONObject object = new JSONObject();
                        try {
                            object.put("sprofileid", Preference.getInt(context, "ProfileId"));
                            object.put("rprofileid", friend.getProfileid());
                            object.put("status", -1);
                            try {
                                StringEntity entity = new StringEntity(object.toString());
                                asyncHttpClient.post(context, "https://rtcmongo.backend.example:9002/follower/VerifyFriendRequest", entity, "application/json", new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        String response = new String(responseBody);
                                        try {
                                            Gson gson = new Gson();
                                            AcceptRequestResponse acceptRequestResponse = gson.fromJson(response, AcceptRequestResponse.class);
                                            if (acceptRequestResponse.success) {

                                                // Removing the friend and rebinding lowers
                                                // getItemCount by one, for example from 5 rows to 4.
                                                data.remove(friend);
                                                notifyDataSetChanged();
                                            }
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();

                                        } catch (NullPointerException e) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        } catch (JsonSyntaxException e) {
                                            e.printStackTrace();
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        } catch (Exception e) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        }

                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        try {
                                            String response = new String(responseBody);
                                            Log.e("Error", response);
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();

                                        } catch (Exception ex) {
                                            CommonClass.dismissLoader();
                                            dialog.dismiss();
                                        }

                                    }
                                });

                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                btnNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
        holder.chatbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, ChatInPersonAct.class);
                // Extras are strings: both profile ids are converted by concatenation, so 42
                // becomes "42"; name and profilepic pass as stored, with null becoming "null".
                intent.putExtra("username",""+ Preference.getInt(context,"ProfileId"));
                intent.putExtra("friendname",""+data.get(position).getProfileid());
                intent.putExtra("name",""+data.get(position).getName());
                intent.putExtra("profilepic",""+data.get(position).getProfilepic());
                context.startActivity(intent);
            }
        });

    }





    /**
     * Replaces the backing list with the caller's filtered list rather than copying it, so later
     * accept, reject and delete updates apply to that list; a full rebind follows.
     */
    public void filterList(ArrayList<FriendModal> filteredList) {
         data =  filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Follows the current backing list, so the count changes after filterList or a successful
        // removal.
        return data.size();
    }

    /**
     * Holds the views of one row; the lookups run once per inflated row, not on each bind.
     */
    class Myview extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        TextView location, nickName,requestedText;
        /**
         * aceeptRequest and rejectRequest carry the pending-request actions, deleteFrnd and
         * chatbtn the friend actions.
         */
        ImageView deleteFrnd, chatbtn, aceeptRequest, rejectRequest;
        LinearLayout nonFriendButton;

        public Myview(@NonNull View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            location = itemView.findViewById(R.id.location);
            nickName = itemView.findViewById(R.id.nickName);
            deleteFrnd = itemView.findViewById(R.id.deleteFrnd);
            chatbtn = itemView.findViewById(R.id.chatbtn);
            aceeptRequest = itemView.findViewById(R.id.aceeptRequest);
            rejectRequest = itemView.findViewById(R.id.rejectRequest);
            requestedText = itemView.findViewById(R.id.requestedText);
            nonFriendButton = itemView.findViewById(R.id.nonFriendButton);
        }
    }
}
