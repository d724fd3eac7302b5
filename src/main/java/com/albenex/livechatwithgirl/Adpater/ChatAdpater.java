/*
 * Lists chat rooms, each with a display name, an online dot, the last message, an unread count and
 * a profile picture. Tapping a row opens ChatInPersonAct for that room with the other
 * participant's id. filterList swaps in a different list, for example a search result, and redraws
 * all rows.
 */
package com.albenex.livechatwithgirl.Adpater;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albenex.livechatwithgirl.Activity.ChatInPersonAct;
import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.ChatModal;
import com.albenex.livechatwithgirl.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdpater extends RecyclerView.Adapter<ChatAdpater.Myview> {
    /**
     * Log tag used for the built profile image URL.
     */
    public static String TAG = "msg";
    Context context;

    ArrayList<ChatModal> data;
    int cnt = 1;

    public ChatAdpater(Context context,ArrayList<ChatModal> data) {
    this.context=context;
        this.data = data;
    }

    @Override
    public Myview onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.cht_list,null);
        return new ChatAdpater.Myview(view);
    }

    @Override
    public void onBindViewHolder(final Myview holder, final int position) {
        // The name is compared with the four-letter text "null", not with a null reference; in
        // that case the nickname is shown instead.
        if(data.get(position).getName().equals("null")) {
            holder.userName.setText("" + data.get(position).getNickname());
        }else{
            holder.userName.setText("" + data.get(position).getName());
        }

        // A status of "0" hides the online dot; any other text shows it.
        if(data.get(position).getStatus().equals("0")){
            holder.onlineStatus.setVisibility(View.GONE);
        }else{
            holder.onlineStatus.setVisibility(View.VISIBLE);
        }

        holder.lastMsg.setText("" + data.get(position).getChatmessage());
        // Prefixing with "" makes the value plain text, so a number is not taken as a string
        // resource id by setText.
        holder.remainMsg.setText( "" + data.get(position).getUnread());

        // Same rule as in the history list: 20 characters or fewer means a file name on the media
        // server, anything longer is a full URL. A null picture shows the placeholder.
        if (data.get(position).getProfilepic() != null) {
            if(data.get(position).getProfilepic().length()<=20){
                String profileimageUrl = "https://chatserver.example/media/profile/" +data.get(position).getProfilepic();
                Log.e(TAG,profileimageUrl);
                // The placeholder is shown while the server image loads.
                Glide.with(context).load(profileimageUrl).placeholder(context.getResources().getDrawable(R.drawable.demo_profile)).into(holder.profileImage);
            }else{
                Glide.with(context).load(data.get(position).getProfilepic()).into(holder.profileImage);
            }
        } else {
            // Clearing cancels any Glide load still pending for this recycled view, so an earlier
            // row's picture cannot land on top of the placeholder.
            Glide.with(context).clear(holder.profileImage);
            holder.profileImage.setImageResource(R.drawable.demo_profile);
        }

        holder.mainContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msgRefer = "";
                // The friend is whichever room member is not the stored ProfileId. For example,
                // with own id 12, creator "12" and joiner 30, friendname becomes "30"; with
                // creator "30", friendname becomes "30" as well. A creator id that is not numeric
                // makes parseInt throw.
                if (Integer.parseInt(data.get(position).getRoomcreatorprofileid())==Preference.getInt(context,"ProfileId")){
                    msgRefer = ""+data.get(position).getRoomjoinprofileid();
                }else{
                    msgRefer = ""+data.get(position).getRoomcreatorprofileid();
                }
                Intent intent = new Intent(context, ChatInPersonAct.class);
                // The user's own id and the friend's id are both passed as strings, along with the
                // room id, nickname and picture for the chat screen.
                intent.putExtra("username",""+Preference.getInt(context,"ProfileId"));
                intent.putExtra("friendname",msgRefer);
                intent.putExtra("roomid",data.get(position).getChatroomid());
                intent.putExtra("name",""+data.get(position).getNickname());
                intent.putExtra("profilepic",""+data.get(position).getProfilepic());

                context.startActivity(intent);
            }
        });
    }

    /**
     * Replaces the list reference rather than copying entries; later item counts and clicks use
     * the new list.
     */
    public void filterList(ArrayList<ChatModal> filteredList) {
        data = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class Myview extends RecyclerView.ViewHolder {
        CircleImageView profileImage;
        TextView userName,lastMsg,remainMsg,msgDateTime;
        LinearLayout mainContainer;
        ImageView onlineStatus;

        public Myview(final View view) {
            super(view);

            profileImage = view.findViewById(R.id.profileImage);
            userName = view.findViewById(R.id.userName);
            lastMsg = view.findViewById(R.id.lastMsg);
            remainMsg = view.findViewById(R.id.remainMsg);
            mainContainer = view.findViewById(R.id.mainContainer);
            msgDateTime = view.findViewById(R.id.msgDateTime);
            onlineStatus = view.findViewById(R.id.onlineStatus);
    }
}

        //Long to Date Time Convert
    private String getDate(long time) {
        // The input is in seconds and is multiplied by 1000 for Date, which expects milliseconds;
        // the result is formatted as day/month/year and 24-hour time in the default locale and
        // time zone.
        Date date = new Date(time * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return sdf.format(date);
    }
}
