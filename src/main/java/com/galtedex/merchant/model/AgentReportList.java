/*
 * Holds the parsed form of a JSON response carrying a message and a list of agent report rows,
 * each with an embedded user record; Gson fills the public fields by matching each @SerializedName
 * key. The top object owns a Data wrapper, Data owns the reports list, and every Reports entry
 * points to one User. Any key absent from the JSON leaves its field null, so callers must check
 * data, reports and user before walking down that chain.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentReportList implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    /**
     * The list sits inside an object rather than at the top, so rows are reached as data.reports.
     */
    public static class Data
    {
        @SerializedName("reports")
        public ArrayList<Reports> reports;

    }
    public static class Reports
    {
        @SerializedName("id")
        public String id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("type")
        public String type;
        /**
         * Amounts and coin counts are kept as Strings, so arithmetic needs explicit parsing, and a
         * malformed value only fails at that point, not during deserialization.
         */
        @SerializedName("exist_amount")
        public String exist_amount;
        @SerializedName("exist_coins")
        public String exist_coins;
        @SerializedName("received_amount")
        public String received_amount;
        @SerializedName("received_coins")
        public String received_coins;
        @SerializedName("paid_amount")
        public String paid_amount;
        @SerializedName("created")
        public String created;
        @SerializedName("modified")
        public String modified;
        @SerializedName("user")
        public User user;
    }
    /**
     * Declares the same keys as the Sender record in the coin transaction model but is a separate
     * class, so a key added to one is not picked up by the other.
     */
    public static class User
    {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("status")
        public String status;
        @SerializedName("account_balance")
        public String account_balance;
        @SerializedName("popcoin_balance")
        public String popcoin_balance;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("address")
        public String address;
        @SerializedName("account_type")
        public String account_type;
        @SerializedName("deposit_amount")
        public String deposit_amount;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("country_id")
        public String country_id;
        @SerializedName("commission")
        public String commission;
    }
}
