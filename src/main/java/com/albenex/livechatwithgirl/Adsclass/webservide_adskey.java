/*
 * Gson model for a reply holding ad keys: adkey_data is an array whose entries map the name,
 * sname, key_data and rev_status JSON fields to strings, and adkeyData stays null when that array
 * is missing.
 */
package com.albenex.livechatwithgirl.Adsclass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class webservide_adskey {

    @SerializedName("adkey_data")
    @Expose
    public List<AdkeyDatum> adkeyData = null;

    public class AdkeyDatum {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("sname")
        @Expose
        public String sname;
        @SerializedName("key_data")
        @Expose
        public String keyData;
        @SerializedName("rev_status")
        @Expose
        public String revStatus;

    }

}
