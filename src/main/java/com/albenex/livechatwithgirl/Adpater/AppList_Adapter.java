/*
 * Shows a list of other apps, each with an icon and a name taken from app-detail records, and
 * opens the store page for an app when its icon is tapped. The number of rows is capped by the
 * count given to the constructor.
 */
package com.albenex.livechatwithgirl.Adpater;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.albenex.livechatwithgirl.Modal.splashmodelclass;
import com.albenex.livechatwithgirl.R;

import java.util.ArrayList;
import java.util.List;

public class AppList_Adapter extends RecyclerView.Adapter<AppList_Adapter.ViewHolder> {

    private Activity activity;
    /**
     * Never read; rows are inflated from the activity instead.
     */
    private LayoutInflater inflater = null;
    SparseBooleanArray mSparseBooleanArray;
    List<splashmodelclass.AppdetailDatum> appList = new ArrayList<>();
    /**
     * Row cap. Only 3 and 6 are honoured as caps; any other value shows the whole list.
     */
    int count ;
    public AppList_Adapter(Activity activity, List<splashmodelclass.AppdetailDatum> appList, int count) {
        this.activity = activity;
        this.appList = appList;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mSparseBooleanArray = new SparseBooleanArray(appList.size());
        this.count=count;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(activity).inflate(R.layout.list_appstore,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AppList_Adapter.ViewHolder holder, int position) {
        holder.txtname.setText(appList.get(position).appname);
        holder.txtname.setSelected(true);
        // The icon path is appended to the catalog base URL with spaces encoded. For example,
        // "icons/my app.png" becomes "icons/my%20app.png".
        String img="http://appcatalog.example/admin/" + appList.get(position).appicon.replace(" ", "%20");
        Log.e("msg",""+img);
        Glide.with(activity).load(img).into(holder.imgIcon);
        holder.imgIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Tries the market: URI first; when no installed app handles it,
                    // ActivityNotFoundException is thrown and the same id is opened as a web store
                    // URL.
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+appList.get(position).applink)));
                } catch (ActivityNotFoundException anfe) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+appList.get(position).applink)));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Traces: a list of 10 with count 3 gives 3 rows, and with count 6 gives 6 rows. A list of
        // 10 with count 5 gives all 10. A list of 4 with count 6 is not longer than the cap, so it
        // gives 4.
        int size=0;
        if (appList.size()>count){
            if (count==3) {
                size = 3;
            }else if (count==6){
                size = 6;
            }else {
                size = appList.size();
            }
            return size;
        }else{
            return appList.size();
        }
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the stable id, so ids follow the row order rather than the app.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
    TextView txtname;
    ImageView imgIcon;
    public ViewHolder(@NonNull View itemView) {
        super(itemView);
        imgIcon = itemView.findViewById(R.id.imglogo);
        txtname = itemView.findViewById(R.id.txtname);
    }
}
}
