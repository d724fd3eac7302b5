/*
 * Gson model for a reply listing coin categories: each Datum carries a category id and name plus a
 * nested list of Coinproduct entries, and every Coinproduct repeats its own coincategoryid. The
 * lists default to null and stay null when the JSON omits them.
 */
package com.albenex.livechatwithgirl.GoogleResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CoinCategoryResponse {

    @SerializedName("success")
    @Expose
    public Boolean success;
    @SerializedName("message")
    @Expose
    public String message;
    @SerializedName("data")
    @Expose
    public List<Datum> data = null;

    public class Coinproduct {

        @SerializedName("coinproductid")
        @Expose
        public Integer coinproductid;
        @SerializedName("coincategoryid")
        @Expose
        public Integer coincategoryid;
        @SerializedName("productname")
        @Expose
        public String productname;
        /**
         * Boxed Integer: null when the key is missing, so unboxing it for arithmetic without a
         * null check throws NullPointerException.
         */
        @SerializedName("productcoinamount")
        @Expose
        public Integer productcoinamount;
        @SerializedName("productimage")
        @Expose
        public String productimage;

    }

    public class Datum {

        @SerializedName("coincategoryid")
        @Expose
        public Integer coincategoryid;
        @SerializedName("coincategoryname")
        @Expose
        public String coincategoryname;
        @SerializedName("coinproducts")
        @Expose
        public List<Coinproduct> coinproducts = null;

    }

}
