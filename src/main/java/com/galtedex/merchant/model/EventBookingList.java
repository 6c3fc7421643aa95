/*
 * Gson fills this from an event booking history response: a message and a Data wrapper whose
 * histories list holds one Histories entry per booking, with booking and transaction ids, money
 * totals, verification state, event details and customer name.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventBookingList implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class Histories
    {
        @SerializedName("id")
        public String id;
        @SerializedName("booking_no")
        public String booking_no;
        @SerializedName("merchant_id")
        public String merchant_id;
        @SerializedName("user_id")
        public String user_id;
        /**
         * sub_total, service_tax, service_tax_amount and grand_total are stored as separate
         * Strings; none is recomputed here, so any consistency between them comes from the
         * response.
         */
        @SerializedName("sub_total")
        public String sub_total;
        @SerializedName("service_tax")
        public String service_tax;
        @SerializedName("service_tax_amount")
        public String service_tax_amount;
        @SerializedName("grand_total")
        public String grand_total;
        @SerializedName("verified")
        public String verified;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("created")
        public String created;
        @SerializedName("event_name")
        public String event_name;
        @SerializedName("event_image")
        public String event_image;
        @SerializedName("booking_date")
        public String booking_date;
        @SerializedName("event_time")
        public String event_time;
        @SerializedName("event_place")
        public String event_place;
        @SerializedName("event_address")
        public String event_address;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("customer_name")
        public String customer_name;

    }
    /**
     * Unlike the other list wrappers, this Data has no total_count, only the histories list, which
     * stays null when the key is missing.
     */
    public static class Data
    {
        @SerializedName("histories")
        public ArrayList<Histories> histories;
    }
}
