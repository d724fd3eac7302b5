package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a reply that only succeeds or fails with a message (accepting or removing a
 * friend, sending a friend request, reporting a user); success is a boxed Boolean and is null when
 * absent.
 */
public class AcceptRequestResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;

}
