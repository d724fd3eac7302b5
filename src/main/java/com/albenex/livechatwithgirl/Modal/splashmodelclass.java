/*
 * Gson target for a response whose "appdetail_data" array becomes a list of app entries, each with
 * an id, name, icon and link.
 */
package com.albenex.livechatwithgirl.Modal;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class splashmodelclass {


        /**
         * Stays null, not empty, when the JSON has no "appdetail_data" key.
         */
        @SerializedName("appdetail_data")
        @Expose
        public List<AppdetailDatum> appdetailData = null;

        public class AppdetailDatum {

            @SerializedName("appid")
            @Expose
            public String appid;
            @SerializedName("appname")
            @Expose
            public String appname;
            @SerializedName("appicon")
            @Expose
            public String appicon;
            @SerializedName("applink")
            @Expose
            public String applink;

        }

}
