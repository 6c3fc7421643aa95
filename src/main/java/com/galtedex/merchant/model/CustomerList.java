/*
 * Gson fills this from a customer listing response: a message and a Data wrapper holding a total
 * count and a list of Customers rows, each naming a sender with contact details, a transaction
 * number and date, and per-customer transaction totals.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CustomerList implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class Customers
    {
        @SerializedName("id")
        public String id;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("sender_name")
        public String sender_name;
        @SerializedName("sender_phonenumber")
        public String sender_phonenumber;
        @SerializedName("sender_email")
        public String sender_email;
        @SerializedName("created")
        public String created;
        /**
         * transactionCount and transactionAmount use camel-case keys unlike the snake-case keys
         * around them, and the annotation values must match the JSON exactly for Gson to fill
         * them.
         */
        @SerializedName("transactionCount")
        public String transactionCount;
        @SerializedName("transactionAmount")
        public String transactionAmount;

    }
    public static class Data
    {
        @SerializedName("total_count")
        public String total_count;
        @SerializedName("customers")
        public ArrayList<Customers> customers;
    }
}
