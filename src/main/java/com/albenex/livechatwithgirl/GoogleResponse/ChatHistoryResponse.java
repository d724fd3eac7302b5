/*
 * Gson model for a chat history reply: a list of message records under the JSON key "date", the
 * profile object objProfile, and the usual success flag and message. All numeric fields are boxed,
 * so a missing key leaves null, and unboxing such a field to int without a check throws.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ChatHistoryResponse {

    @SerializedName("date")
    @Expose
    public List<Date> date = null;
    @SerializedName("objProfile")
    @Expose
    public ObjProfile objProfile;
    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;

    public class ObjProfile {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("nickname")
        @Expose
        public String nickname;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        /**
         * Typed Object so Gson accepts any JSON type here; a string arrives as String, a number as
         * Double and a JSON null as null, so readers must check the type before casting.
         */
        @SerializedName("email")
        @Expose
        public Object email;
        @SerializedName("profilepic")
        @Expose
        public String profilepic;

    }

    public class Date {

        @SerializedName("chathistoryid")
        @Expose
        public Integer chathistoryid;
        @SerializedName("chatprofileid")
        @Expose
        public Integer chatprofileid;
        /**
         * Refers to the receiving profile, alongside chatprofileid; both are boxed Integers and
         * null when absent.
         */
        @SerializedName("chatrecieverprofileid")
        @Expose
        public Integer chatrecieverprofileid;
        @SerializedName("chatmessage")
        @Expose
        public String chatmessage;
        @SerializedName("status")
        @Expose
        public Integer status;
        @SerializedName("chatdatetime")
        @Expose
        public String chatdatetime;
        @SerializedName("chatroomid")
        @Expose
        public Integer chatroomid;
        @SerializedName("removedbysender")
        @Expose
        public Integer removedbysender;
        @SerializedName("removedbyreceiver")
        @Expose
        public Integer removedbyreceiver;

    }

}
