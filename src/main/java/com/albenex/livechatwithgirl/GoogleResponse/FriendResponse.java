/*
 * Gson model for a reply listing friend profiles: each Datum holds a full profile, a friendstatus
 * value, the sprofileid and rprofileid pair, and nested lists of media (Imagevideo) and pictures
 * (Profilepic). Fields bind to JSON keys only through @SerializedName, so the Java names may
 * differ from the keys, as with id for "_id" or totalStar for "TotalStar".
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FriendResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    /**
     * A media entry of a profile; contenttype is a free string that this model does not check.
     */
    public class Imagevideo {

        @SerializedName("contentid")
        @Expose
        public Integer contentid;
        @SerializedName("content")
        @Expose
        public String content;
        @SerializedName("contenttype")
        @Expose
        public String contenttype;

    }

    /**
     * Carries two identifiers: the string id from "_id" and the numeric profileid; nothing here
     * links them.
     */
    public class Datum {

        @SerializedName("_id")
        @Expose
        public String id;
        @SerializedName("profileid")
        @Expose
        public Integer profileid;
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("nickname")
        @Expose
        public String nickname;
        @SerializedName("email")
        @Expose
        public String email;
        @SerializedName("dob")
        @Expose
        public String dob;
        @SerializedName("gender")
        @Expose
        public String gender;
        @SerializedName("mobile")
        @Expose
        public String mobile;
        @SerializedName("facebookid")
        @Expose
        public String facebookid;
        @SerializedName("profilepic")
        @Expose
        public String profilepic;
        @SerializedName("deviceid")
        @Expose
        public String deviceid;
        @SerializedName("created_at")
        @Expose
        public String createdAt;
        @SerializedName("last_updated")
        @Expose
        public String lastUpdated;
        /**
         * Bound to the "__v" key; kept only so the key maps to a field.
         */
        @SerializedName("__v")
        @Expose
        public Integer v;
        /**
         * Age is a String in this reply, while LoginResponse.Data reads age as an Integer, so
         * values from the two replies are not directly comparable.
         */
        @SerializedName("age")
        @Expose
        public String age;
        @SerializedName("about")
        @Expose
        public String about;
        @SerializedName("location")
        @Expose
        public String location;
        @SerializedName("haircolor")
        @Expose
        public String haircolor;
        @SerializedName("eyecolor")
        @Expose
        public String eyecolor;
        @SerializedName("skincolor")
        @Expose
        public String skincolor;
        @SerializedName("role")
        @Expose
        public String role;
        @SerializedName("coins")
        @Expose
        public Integer coins;
        @SerializedName("referencecode")
        @Expose
        public String referencecode;
        @SerializedName("createddatetime")
        @Expose
        public String createddatetime;
        @SerializedName("createdate")
        @Expose
        public String createdate;
        @SerializedName("createtime")
        @Expose
        public String createtime;
        @SerializedName("status")
        @Expose
        public Integer status;
        @SerializedName("usertype")
        @Expose
        public String usertype;
        @SerializedName("vipstatus")
        @Expose
        public Integer vipstatus;
        @SerializedName("isdeleted")
        @Expose
        public Integer isdeleted;
        /**
         * The key is "TotalStar" with capitals, unlike every other key here; the JSON key must
         * match exactly for Gson to fill it.
         */
        @SerializedName("TotalStar")
        @Expose
        public Integer totalStar;
        @SerializedName("friendstatus")
        @Expose
        public Integer friendstatus;
        /**
         * sprofileid and rprofileid are boxed Integers that stay null when the server omits them.
         */
        @SerializedName("sprofileid")
        @Expose
        public Integer sprofileid;
        @SerializedName("rprofileid")
        @Expose
        public Integer rprofileid;
        /**
         * Both nested lists default to null and stay null when the key is absent, so iterating
         * them needs a null check.
         */
        @SerializedName("imagevideo")
        @Expose
        public List<Imagevideo> imagevideo = null;
        @SerializedName("profilepics")
        @Expose
        public List<Profilepic> profilepics = null;

    }

    /**
     * Same shape as GetAllChatHistoryResponse.Profilepic, but as inner classes of different outer
     * classes the two are distinct, non-interchangeable types.
     */
    public class Profilepic {

        @SerializedName("profilepicid")
        @Expose
        public Integer profilepicid;
        @SerializedName("profilepic")
        @Expose
        public String profilepic;

    }

}
