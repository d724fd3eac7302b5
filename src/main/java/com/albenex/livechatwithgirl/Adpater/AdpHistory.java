/*
 * Binds past video-call contacts into rows, each with a picture, a nickname and an age, gender and
 * location line, plus a button that sends a friend request and a button that opens a report
 * dialog. Both actions post JSON to the chat server through the one asyncHttpClient field, so
 * starting either one cancels any request this adapter still has pending. The dialog field is
 * shared as well: the report dialog stored there is the one that reportUserApi later dismisses. A
 * CommonClass loader is shown before each post, and each response handler dismisses it on success,
 * on failure and on every parse error.
 */
package com.albenex.livechatwithgirl.Adpater;

import android.app.Dialog;
import android.content.Context;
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
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.albenex.livechatwithgirl.GoogleResponse.AcceptRequestResponse;
import com.albenex.livechatwithgirl.GoogleResponse.VideoCallHistory;
import com.albenex.livechatwithgirl.Helper.CommonClass;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.R;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AdpHistory extends RecyclerView.Adapter<AdpHistory.Myview> {

    /**
     * Used to inflate rows, load images through Glide, read the stored ProfileId, show dialogs and
     * toasts, and tag HTTP requests so they can be cancelled.
     */
    Context context;
    /**
     * The list object passed in, not a copy; its size is the item count.
     */
    List<VideoCallHistory.Datum> data;
    /**
     * Replaced by a new client on every send or report, after the old one's requests for this
     * context are cancelled.
     */
    AsyncHttpClient asyncHttpClient;
    /**
     * Holds the dialog opened most recently by either button; click handlers and reportUserApi
     * read it when they run, not when they are set up.
     */
    Dialog dialog;
    /**
     * Selected report reason, 1 to 4; 0 means none chosen, and Submit then does nothing. Each new
     * report dialog starts at 0, as no tick mark is shown.
     */
    int reasonNo = 0;

    /**
     * Stores the list reference as given, so later changes to that list show up in the rows once
     * the adapter is notified.
     */
    public AdpHistory(Context context, List<VideoCallHistory.Datum> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row is inflated from history_layout with no parent view.
        View view = LayoutInflater.from(context).inflate(R.layout.history_layout,null);
        return new AdpHistory.Myview(view);
    }

    @Override
    public void onBindViewHolder(Myview holder, final int position) {
        try {
            if(data.get(position).profilepic!=null&&data.get(position).profilepic.length()>0) {
                if(data.get(position).profilepic.length()<=20){
                    String profileImageUrl = "https://chatserver.example/media/profile/" + data.get(position).profilepic;
                    Glide.with(context).load(profileImageUrl).into(holder.profileImage);
                }else{
                    Glide.with(context).load(data.get(position).profilepic).into(holder.profileImage);
                }
            }else {
                // When there is no picture, a placeholder is chosen by gender; a null gender gets
                // the girl placeholder.
                if ("male".equals(data.get(position).gender)) {
                    holder.profileImage.setImageResource(R.drawable.demo_boy_profile);
                } else {
                    holder.profileImage.setImageResource(R.drawable.demo_girl);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // A separate try block, so a failure while setting the text does not undo the image and
        // does not stop the click handlers from being attached.
        try {
            // Prefixing with "" turns a null nickname into the text "null" instead of failing.
            holder.nickName.setText("" + data.get(position).nickname);
            // Joins the fields as "age gender, location". For example, 24, "female" and "Paris"
            // give "24 female, Paris".
            holder.location.setText(data.get(position).age+" "+data.get(position).gender+", "+data.get(position).location);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The listener captures this row's position and reads data at click time to get the
        // receiver's profileid.
        holder.btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonClass.showLoader(context);
                // Cancelling with true may interrupt a send or report that is still running, so
                // only the latest request from this adapter gets a response.
                if (asyncHttpClient != null) {
                    asyncHttpClient.cancelRequests(context, true);
                }
                asyncHttpClient = new AsyncHttpClient();
                JSONObject jsonParams = new JSONObject();
                try {
                    // Request body: the sender is the stored ProfileId, the receiver is this row's
                    // profileid, and status 0 is sent with every new request.
                    jsonParams.put("sprofileid",Preference.getInt(context,"ProfileId"));
                    jsonParams.put("rprofileid",data.get(position).profileid);
                    jsonParams.put("status",0);
                    try {
                        // The StringEntity constructor declares UnsupportedEncodingException,
                        // which is why this inner try exists; if it fails, the loader shown above
                        // stays up.
                        StringEntity entity = new StringEntity(jsonParams.toString());
                        asyncHttpClient.post(context, "https://chatserver.example:9002/follower/SendFriendRequest", entity, "application/json",new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        // The raw body is decoded with the platform default
                                        // charset before Gson parses it.
                                        String json = new String(responseBody);
                                        try {
                                            AcceptRequestResponse sendRequestResponse = new Gson().fromJson(json,AcceptRequestResponse.class);
                                            // Success and failure build the same sendfriendrequest
                                            // dialog and differ only in the server message they
                                            // show, so both outcomes are reported in the same way.
                                            if(sendRequestResponse.success){
                                                dialog = new Dialog(context);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(true);
                                                // A transparent window background lets the layout's
                                                // own shape show instead of the default dialog
                                                // frame.
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog.setContentView(R.layout.sendfriendrequest);
                                                TextView btnContinue = dialog.findViewById(R.id.btnContinue);
                                                TextView text = dialog.findViewById(R.id.text);
                                                text.setText(""+sendRequestResponse.message);
                                                btnContinue.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });

                                                dialog.show();
                                            }else{
                                                dialog = new Dialog(context);
                                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                dialog.setCancelable(true);
                                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                                dialog.setContentView(R.layout.sendfriendrequest);
                                                TextView btnContinue = dialog.findViewById(R.id.btnContinue);
                                                TextView text = dialog.findViewById(R.id.text);
                                                text.setText(""+sendRequestResponse.message);
                                                btnContinue.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                            }
                                            // The loader is dismissed only after the dialog is
                                            // shown, whichever branch ran.
                                            CommonClass.dismissLoader();
                                        } catch (NullPointerException nullCheckSendMsgRes) {
                                            CommonClass.dismissLoader();
                                        } catch (JsonSyntaxException jsonSyntaxException) {
                                            jsonSyntaxException.printStackTrace();
                                            CommonClass.dismissLoader();
                                        } catch (Exception e) {
                                            CommonClass.dismissLoader();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        try {
                                            // When the body is null, new String throws, and the
                                            // catch below still dismisses the loader.
                                            String responseString = new String(responseBody);
                                            Log.e("Error",responseString);
                                            CommonClass.dismissLoader();
                                        } catch (Exception e) {
                                            CommonClass.dismissLoader();
                                        }
                                    }
                                }
                        );
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Builds a fresh report_user dialog on each tap and stores it in the shared dialog field,
        // where the submit path later finds it.
        holder.btnReportUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(context);
                // The field outlives earlier dialogs, so it is reset here; otherwise a reason
                // picked in a previous dialog would be submitted with no tick shown.
                reasonNo = 0;
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.setContentView(R.layout.report_user);
                ImageView btnClose = dialog.findViewById(R.id.btnClose);
                LinearLayout reason1 = dialog.findViewById(R.id.reason1);
                LinearLayout reason2 = dialog.findViewById(R.id.reason2);
                LinearLayout reason3 = dialog.findViewById(R.id.reason3);
                LinearLayout reason4 = dialog.findViewById(R.id.reason4);
                ImageView reasonSelect1 = dialog.findViewById(R.id.reasonSelect1);
                ImageView reasonSelect2 = dialog.findViewById(R.id.reasonSelect2);
                ImageView reasonSelect3 = dialog.findViewById(R.id.reasonSelect3);
                ImageView reasonSelect4 = dialog.findViewById(R.id.reasonSelect4);
                TextView btnSubmit = dialog.findViewById(R.id.btnSubmit);
                // Each reason row sets its own number and shows only its own tick, so at most one
                // tick is visible and it always matches reasonNo.
                reason1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonNo = 1;
                        reasonSelect1.setVisibility(View.VISIBLE);
                        reasonSelect2.setVisibility(View.GONE);
                        reasonSelect3.setVisibility(View.GONE);
                        reasonSelect4.setVisibility(View.GONE);
                    }
                });

                reason2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonNo = 2;
                        reasonSelect1.setVisibility(View.GONE);
                        reasonSelect2.setVisibility(View.VISIBLE);
                        reasonSelect3.setVisibility(View.GONE);
                        reasonSelect4.setVisibility(View.GONE);
                    }
                });

                reason3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonNo = 3;
                        reasonSelect1.setVisibility(View.GONE);
                        reasonSelect2.setVisibility(View.GONE);
                        reasonSelect3.setVisibility(View.VISIBLE);
                        reasonSelect4.setVisibility(View.GONE);
                    }
                });

                reason4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        reasonNo = 4;
                        reasonSelect1.setVisibility(View.GONE);
                        reasonSelect2.setVisibility(View.GONE);
                        reasonSelect3.setVisibility(View.GONE);
                        reasonSelect4.setVisibility(View.VISIBLE);
                    }
                });

                // Maps the chosen number to the text sent to the server: 1 Fake Gender, 2
                // Pornography, 3 Cheat, 4 Others. With 0 no branch runs and the dialog stays open.
                // The loader is shown just before each call and dismissed by reportUserApi's
                // handlers.
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(reasonNo==1){
                            CommonClass.showLoader(context);
                            reportUserApi("Fake Gender",""+data.get(position).profileid);
                        }else if(reasonNo==2){
                            CommonClass.showLoader(context);
                            reportUserApi("Pornography",""+data.get(position).profileid);
                        }else if(reasonNo==3){
                            CommonClass.showLoader(context);
                            reportUserApi("Cheat",""+data.get(position).profileid);
                        }else if(reasonNo==4){
                            CommonClass.showLoader(context);
                            reportUserApi("Others",""+data.get(position).profileid);
                        }
                    }
                });

                // Closing sends nothing; reasonNo keeps its value until the next dialog resets it.
                btnClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }

        });
    }

    @Override
    public int getItemCount() {
        // One row per list entry, with no cap.
        return data.size();
    }

    /**
     * Looks up the row's views once so that binding does not search the layout again.
     */
    class Myview extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        TextView nickName,location;
        ImageView onlineStatus,btnSendRequest,btnReportUser;
        public Myview(View itemView) {
            super(itemView);
            profileImage = itemView.findViewById(R.id.profileImage);
            nickName = itemView.findViewById(R.id.nickName);
            location = itemView.findViewById(R.id.location);
            btnSendRequest = itemView.findViewById(R.id.btnSendRequest);
            btnReportUser = itemView.findViewById(R.id.btnReportUser);
            onlineStatus = itemView.findViewById(R.id.onlineStatus);
        }
    }

    /**
     * Posts a report about the user whose id is given as a string, from the stored ProfileId.
     * Every handler path shows the server message or logs the error, then dismisses the shared
     * dialog and the loader, so the report dialog closes whatever the outcome.
     */
    private void reportUserApi(String reason,String towhomreporter){
        // Locale.US keeps the yyyy-MM-dd date in ASCII digits whatever the device language; the
        // date comes from the device clock.
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        if (asyncHttpClient != null) {
            asyncHttpClient.cancelRequests(context, true);
        }
        asyncHttpClient = new AsyncHttpClient();
        JSONObject jsonParams = new JSONObject();
        try {
            // whoreporter is sent as a JSON number, while towhomreporter arrives already converted
            // to a string by the caller.
            jsonParams.put("whoreporter", Preference.getInt(context,"ProfileId"));
            jsonParams.put("towhomreporter", towhomreporter);
            jsonParams.put("reason",reason);
            jsonParams.put("reasondate",date);
            try {
                StringEntity entity = new StringEntity(jsonParams.toString());
                asyncHttpClient.post(context, "https://chatserver.example:9002/user/SendReport", entity, "application/json",new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                String json = new String(responseBody);
                                try {
                                    AcceptRequestResponse reportResponse = new Gson().fromJson(json,AcceptRequestResponse.class);
                                    // Both outcomes toast the server message, so the user sees the
                                    // server's reason when a report is refused.
                                    if (reportResponse.success) {
                                        Toast.makeText(context, "" + reportResponse.message, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        CommonClass.dismissLoader();
                                    } else {
                                        Toast.makeText(context, "" + reportResponse.message, Toast.LENGTH_SHORT).show();
                                        dialog.dismiss();
                                        CommonClass.dismissLoader();
                                    }
                                } catch (NullPointerException nullCheckSendMsgRes) {
                                    dialog.dismiss();
                                    CommonClass.dismissLoader();
                                } catch (JsonSyntaxException jsonSyntaxException) {
                                    jsonSyntaxException.printStackTrace();
                                    dialog.dismiss();
                                    CommonClass.dismissLoader();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    CommonClass.dismissLoader();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                try {
                                    // A null failure body makes new String throw, so the catch
                                    // repeats the cleanup.
                                    String responseString = new String(responseBody);
                                    Log.e("Error", responseString);
                                    dialog.dismiss();
                                    CommonClass.dismissLoader();
                                } catch (Exception e) {
                                    dialog.dismiss();
                                    CommonClass.dismissLoader();
                                }
                            }
                        }
                );
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
