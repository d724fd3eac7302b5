/*
 * Gson model for a login reply: unlike the list replies, data is a single profile object. Several
 * of its fields are typed Object, so Gson fills them with whatever JSON type arrives (a String for
 * text, a Double for a number, null for JSON null), and readers must check the type before
 * casting.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public Data data;

    public class Data {

        @SerializedName("profileid")
        @Expose
        public Integer profileid;
        /**
         * Typed Object rather than String; a JSON number here would arrive as Double, so calling
         * toString or casting to String without a check can give unexpected text or throw.
         */
        @SerializedName("name")
        @Expose
        public Object name;
        @SerializedName("nickname")
        @Expose
        public String nickname;
        @SerializedName("email")
        @Expose
        public Object email;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("facebookid")
        @Expose
        public Object facebookid;
        @SerializedName("deviceid")
        @Expose
        public String deviceid;
        @SerializedName("createtime")
        @Expose
        public Object createtime;
        /**
         * The key is "createddate", spelled differently from "createdate" in the other replies;
         * each model only fills the key it names exactly.
         */
        @SerializedName("createddate")
        @Expose
        public String createddate;
        @SerializedName("status")
        @Expose
        public Integer status;
        @SerializedName("usertype")
        @Expose
        public String usertype;
        /**
         * Age is an Integer in this reply but a String in the friend and chat list replies; a JSON
         * value that is not a number would make Gson fail on this field.
         */
        @SerializedName("age")
        @Expose
        public Integer age;
        @SerializedName("about")
        @Expose
        public Object about;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("profilepic")
        @Expose
        public Object profilepic;
        @SerializedName("vipbadge")
        @Expose
        public Object vipbadge;
        @SerializedName("referencecode")
        @Expose
        public Object referencecode;
        @SerializedName("dob")
        @Expose
        public String dob;

    }

}
