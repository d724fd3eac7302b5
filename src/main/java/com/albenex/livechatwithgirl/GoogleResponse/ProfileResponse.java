/*
 * Gson model of a single profile's details. The "success" and "message" fields are boxed or
 * nullable, so each is null when the response omits it. age is kept as text, as the server sends
 * it.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one profile's details; data is a single object.
 */
public class ProfileResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    /**
     * Null if the response has no "data" object; check this before reading any of its fields.
     */
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("profilepic")
        @Expose
        public String profilepic;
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

    }

}
