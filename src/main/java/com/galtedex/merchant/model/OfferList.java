/*
 * Gson fills this from an offer listing response: an integer success value and an array of Data
 * offers, each with an id, name, percentage and status.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OfferList implements Serializable {


    /**
     * An int here, so a missing key reads as 0.
     */
    @SerializedName("success")
    public int success;
    @SerializedName("data")
    public ArrayList<Data> data;
    public static class Data
    {
        @SerializedName("id")
        public String id;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("percentage")
        public String percentage;
        @SerializedName("status")
        public String status;
    }

}
