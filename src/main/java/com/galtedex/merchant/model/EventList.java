/*
 * Gson fills this from an event listing response: a message and a Data wrapper holding a total
 * count, an image_url and a list of Event entries with name, place, address, start and end dates,
 * customer name and status.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class EventList implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class Event
    {
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("event_name")
        public String event_name;
        @SerializedName("event_place")
        public String event_place;
        @SerializedName("event_address")
        public String event_address;
        @SerializedName("start_date")
        public String start_date;
        @SerializedName("end_date")
        public String end_date;
        @SerializedName("customer_name")
        public String customer_name;
        @SerializedName("status")
        public String status;


    }
    public static class Data
    {
        @SerializedName("total_count")
        public String total_count;
        /**
         * image_url sits on the wrapper, not on each Event, and Event has no image field of its
         * own.
         */
        @SerializedName("image_url")
        public String image_url;
        @SerializedName("event")
        public ArrayList<Event> event;
    }
}
