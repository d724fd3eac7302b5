/*
 * Gson model for a reply listing locations: each Datum has an id, name, status string and a list
 * of Locationimage entries, and each image entry points back to its location through locationid.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LocationResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        @SerializedName("locationid")
        @Expose
        public Integer locationid;
        @SerializedName("locationname")
        @Expose
        public String locationname;
        /**
         * Status is kept as a raw string; the model does not check its value.
         */
        @SerializedName("locationstatus")
        @Expose
        public String locationstatus;
        /**
         * The JSON key "locationimages" is used twice: here it is a list of Locationimage objects,
         * while inside Locationimage it is a single string.
         */
        @SerializedName("locationimages")
        @Expose
        public List<Locationimage> locationimages = null;

    }

    public class Locationimage {

        @SerializedName("locationimageid")
        @Expose
        public Integer locationimageid;
        @SerializedName("locationid")
        @Expose
        public Integer locationid;
        @SerializedName("locationimages")
        @Expose
        public String locationimages;

    }

}
