/*
 * Models the JSON detail of a single coin transaction: a success value plus one Data object
 * holding the transaction's amounts, currencies, balances, tax and offer figures, and nested
 * Sender and Receiver user records. Gson fills each field from its @SerializedName key and builds
 * the nested objects by following the declared field types, so data.sender and data.receiver are
 * separate objects, each null if its key is missing. Almost all values are Strings; the one
 * numeric field is the receiver's account balance.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinsTransactionDetails implements Serializable {
    @SerializedName("success")
    public String success;
    /**
     * A single object here, where the transaction list model holds an array under the same key;
     * parsing a list response with this class would fail because Gson expects an object at this
     * key.
     */
    @SerializedName("data")
    public Data data;
    public static class Data
    {
        @SerializedName("id")
        public String id;
        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("send_amount")
        public String send_amount;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("status")
        public String status;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("transaction_type")
        public String transaction_type;
        /**
         * Before and after balances are kept as given; nothing here checks them against
         * send_amount or receive_amount.
         */
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        /**
         * Tax and offer figures sit beside the amounts as separate Strings; none is derived from
         * another here.
         */
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("created")
        public String created;
        @SerializedName("description")
        public String description;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("sender_currency")
        public String sender_currency;
        @SerializedName("sender")
        public Sender sender;
        @SerializedName("receiver")
        public Receiver receiver;
    }
    /**
     * Sender and Receiver declare the same keys but are distinct classes, so a key added to one is
     * not picked up by the other.
     */
    public static class Sender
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
    public static class Receiver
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
        /**
         * Declared as double while Sender.account_balance is a String, so this value must be
         * numeric in the JSON for parsing to succeed, and an absent key leaves it at 0.0, which
         * cannot be told apart from a true zero balance.
         */
        @SerializedName("account_balance")
        public double account_balance;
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
