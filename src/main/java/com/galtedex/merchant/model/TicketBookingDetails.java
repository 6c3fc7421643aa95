/*
 * Gson model of a booking answer: a message beside a data object that holds the remaining count,
 * the booking with its buyer and ticket lines, and the event's fee details. Every scalar, counts
 * and amounts included, is a String, so readers must parse any number themselves. A field missing
 * from the JSON stays null.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One booking with its tickets and fees, as the booking details and a verified ticket answer it.
 */
public class TicketBookingDetails implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    public static class Data {
        /**
         * A count sent as text, like scanned_count below.
         */
        @SerializedName("remainingCount")
        public String remainingCount;
        @SerializedName("booking_details")
        public Booking_details booking_details;
        @SerializedName("event_transaction_details")
        public Event_transaction_details event_transaction_details;
    }

    public static class Booking_details {
        @SerializedName("id")
        public String id;
        @SerializedName("scanned_count")
        public String scanned_count;
        @SerializedName("event_image")
        public String event_image;
        @SerializedName("booking_date")
        public String booking_date;
        @SerializedName("event_time")
        public String event_time;
        /**
         * The buyer's name, phone number and email.
         */
        @SerializedName("user")
        public User user;
        @SerializedName("event_name")
        public String event_name;
        @SerializedName("event_place")
        public String event_place;
        @SerializedName("event_address")
        public String event_address;
        @SerializedName("sub_total")
        public String sub_total;
        /**
         * The amounts are text exactly as the server formats them, and nothing here checks that
         * they add up to grand_total.
         */
        @SerializedName("total_coin")
        public String total_coin;
        @SerializedName("service_tax_amount")
        public String service_tax_amount;
        @SerializedName("grand_total")
        public String grand_total;
        @SerializedName("booking_no")
        public String booking_no;
        /**
         * Text, not a boolean, so a check has to compare the server's string.
         */
        @SerializedName("verified")
        public String verified;
        /**
         * One entry per ticket type, each with its title and quantity as text. It is null when the
         * key is absent.
         */
        @SerializedName("booking_carts")
        public ArrayList<Booking_carts> booking_carts;
    }

    public static class User {
        @SerializedName("name")
        public String name;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("email")
        public String email;
    }

    public static class Booking_carts {
        @SerializedName("ticket_title")
        public String ticket_title;
        @SerializedName("ticket_quantity")
        public String ticket_quantity;
    }

    /**
     * Fee details, sent beside the booking rather than inside it.
     */
    public static class Event_transaction_details {
        @SerializedName("additional_fee_name")
        public String additional_fee_name;
        @SerializedName("additional_fees")
        public String additional_fees;
        @SerializedName("additional_per_feename")
        public String additional_per_feename;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
    }
}
