package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a request-accept reply; success is a boxed Boolean and is null when absent.
 */
public class AcceptRequestResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;

}
