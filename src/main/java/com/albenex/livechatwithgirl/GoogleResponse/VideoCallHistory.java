/*
 * Gson model of the call-history list. Each Datum is one matched profile with its id and public
 * details. success is boxed and is null when the field is absent.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the call history: the profiles this user was matched with.
 */
public class VideoCallHistory {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Datum {

        /**
         * Boxed, so a profile without an id gives null, and unboxing it to int would throw.
         */
        @SerializedName("profileid")
        @Expose
        public Integer profileid;
        @SerializedName("nickname")
        @Expose
        public String nickname;
        @SerializedName("age")
        @Expose
        public String age;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("profilepic")
        @Expose
        public String profilepic;

    }

}
