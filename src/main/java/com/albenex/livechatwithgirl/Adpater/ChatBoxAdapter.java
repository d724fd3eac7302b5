/*
 * Binds a list of chat messages to RecyclerView rows that all use one layout holding both a sender
 * and a receiver bubble. For each row it compares the message's username with the stored profile
 * id, shows only the matching bubble and puts the text there.
 */
package com.albenex.livechatwithgirl.Adpater;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.albenex.livechatwithgirl.Helper.Preference;
import com.albenex.livechatwithgirl.Modal.MessageModal;
import com.albenex.livechatwithgirl.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChatBoxAdapter extends RecyclerView.Adapter<ChatBoxAdapter.MyViewHolder> {

    Context context;
    private List<MessageModal> MessageList;
    /**
     * Rewritten on every bind, so it holds the profile id read for whichever row was bound last.
     */
    String username;


    public ChatBoxAdapter(List<MessageModal> messageList, Context context) {
        this.MessageList = messageList;
        this.context = context;


    }

    @Override
    public int getItemCount() {
        return MessageList.size();
    }

    /**
     * Keeps both bubble containers and their text views, so a bind can switch between them without
     * inflating another layout.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView message, message1, reciverMsgDate, senderMsgDate;
        LinearLayout messageSender, messageReciver;

        public MyViewHolder(View view) {
            super(view);
            message = view.findViewById(R.id.message);
            message1 = view.findViewById(R.id.message1);
            messageReciver = view.findViewById(R.id.messageReciver);
            messageSender = view.findViewById(R.id.messageSender);
            reciverMsgDate = view.findViewById(R.id.reciverMsgDate);
            senderMsgDate = view.findViewById(R.id.senderMsgDate);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.message_layout, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {

        final MessageModal modal = MessageList.get(position);

        // The int id becomes a string, e.g. 42 becomes "42", so it can be compared with the
        // message's username by equals.
        username = Preference.getInt(context, "ProfileId") + "";
        Log.e("msg", username + " / " + modal.getUsername());

        // Messages from the current profile go to the sender bubble, others to the receiver bubble
        if (username.equals(modal.getUsername())) {
            // Each branch sets both visibilities because holders are recycled; a row that last
            // showed the other bubble would otherwise keep it visible.
            holder.messageReciver.setVisibility(View.GONE);
            holder.messageSender.setVisibility(View.VISIBLE);
            holder.message.setText(modal.getMsg());

        } else {
            holder.messageReciver.setVisibility(View.VISIBLE);
            holder.messageSender.setVisibility(View.GONE);
            holder.message1.setText(modal.getMsg());

        }
    }

    /**
     * Formats a Unix time as day/month/year with 24-hour time in the device's default time zone;
     * for example, 0 gives 01/01/1970 00:00 when that zone is UTC.
     */
    private String getDate(long timeStamp) {

        Date date = new Date(timeStamp * 1000L); // *1000 is to convert seconds to milliseconds
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        return sdf.format(date);

    }
}
