/*
 * Holds a parsed JSON list reply that Gson fills: the top-level object carries a success code and
 * an array of Data records, and each Data record nests one Sender and one Receiver object. Each
 * field is bound to its JSON key by @SerializedName, so the key, not the Java name, decides what
 * fills it. Keys absent from the reply leave a field null, or zero for the numeric ones. The outer
 * class and all three nested classes implement Serializable, so a whole list can be written out as
 * one object graph.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class PopCoinsList implements Serializable {

    /**
     * A plain int, so a reply without this key reads as 0, and callers cannot tell an absent code
     * from a sent 0.
     */
    @SerializedName("success")
    public int success;

    /**
     * Null rather than empty when the key is absent or sent as JSON null, so check it before
     * iterating.
     */
    @SerializedName("data")
    public ArrayList<Data> data;


    /**
     * Must stay a static nested class, because Gson cannot build a non-static inner class whose
     * constructor needs an enclosing instance. Amounts, balances and ids here are all text. Gson's
     * string adapter also accepts JSON numbers, so 12.5 on the wire arrives as "12.5" and must be
     * parsed before any arithmetic.
     */
    public static class Data implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("transaction_no")
        public String transaction_no;

        @SerializedName("transaction_type")
        public String transaction_type;

        @SerializedName("transfer_type")
        public String transfer_type;

        @SerializedName("pop_coin")
        public String pop_coin;

        @SerializedName("send_amount")
        public String send_amount;

        @SerializedName("send_currency")
        public String send_currency;

        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;

        @SerializedName("receive_amount")
        public String receive_amount;

        @SerializedName("receive_currency")
        public String receive_currency;

        @SerializedName("offer_name")
        public String offer_name;

        @SerializedName("offer_amount")
        public String offer_amount;

        @SerializedName("offer_percentage")
        public String offer_percentage;

        @SerializedName("description")
        public String description;

        @SerializedName("tax_amount")
        public String tax_amount;

        @SerializedName("tax_percentage")
        public String tax_percentage;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        /**
         * Filled from a nested JSON object of PopCoinsList.Sender shape. This type is distinct
         * from the same-named classes in the other models and cannot be assigned to them.
         */
        @SerializedName("sender")
        public Sender sender;

        @SerializedName("receiver")
        public Receiver receiver;

        @SerializedName("sender_id")
        public String sender_id;

        @SerializedName("receiver_id")
        public String receiver_id;

        @SerializedName("sender_currency")
        public String sender_currency;

        @SerializedName("sender_amount")
        public String sender_amount;

        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;

        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;

        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;

        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;

        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
    }

    public static class Receiver implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("account_type")
        public String account_type;

        @SerializedName("name")
        public String name;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("email")
        public String email;

        @SerializedName("address")
        public String address;

        /**
         * A double here, while Sender's account_balance is a String, so code that shows both
         * balances must handle them differently. A missing key gives 0.0, not null.
         */
        @SerializedName("account_balance")
        public double account_balance;

        @SerializedName("commission")
        public String commission;

        @SerializedName("deposit_amount")
        public String deposit_amount;

        @SerializedName("invoice_period")
        public String invoice_period;

        @SerializedName("popcoin_balance")
        public String popcoin_balance;

        @SerializedName("business_name")
        public String business_name;

        @SerializedName("status")
        public String status;

        @SerializedName("country_id")
        public String country_id;
    }

    /**
     * Has the same keys as Receiver, but every field, account_balance included, is text.
     */
    public static class Sender implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("account_type")
        public String account_type;

        @SerializedName("name")
        public String name;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("email")
        public String email;

        @SerializedName("address")
        public String address;

        @SerializedName("account_balance")
        public String account_balance;

        @SerializedName("commission")
        public String commission;

        @SerializedName("deposit_amount")
        public String deposit_amount;

        @SerializedName("invoice_period")
        public String invoice_period;

        @SerializedName("popcoin_balance")
        public String popcoin_balance;

        @SerializedName("business_name")
        public String business_name;

        @SerializedName("status")
        public String status;

        @SerializedName("country_id")
        public String country_id;

    }


}
