/*
 * Holds the parsed JSON reply for one transaction and its refund: a top-level success flag and a
 * Data object that nests the sender, the receiver, any reward entries and the refund record. Gson
 * fills each field from the JSON key named in its @SerializedName annotation, so Java field names
 * can change freely, but the annotation strings must match the server's keys exactly. Keys absent
 * from the reply leave object fields null and leave success at 0. Every class here implements
 * Serializable, so a whole parsed reply can go through Java serialization, for example into an
 * Intent extra.
 */
package com.galtedex.merchant.service;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundTransactionDetails implements Serializable {

    /**
     * This is the only primitive field. When the key is missing it stays 0 rather than null, so a
     * 0 cannot be told apart from an absent flag.
     */
    @SerializedName("success")
    public int success ;
    @SerializedName("data")
    public Data data;


    /**
     * Almost every value, including amounts, percentages, balances and timestamps, is held as a
     * String. Gson reads a JSON number into a String field as its text, so any arithmetic on these
     * values needs explicit parsing and must handle null.
     */
    public static class Data implements Serializable {

        @SerializedName("description")
        public String description;

        /**
         * The balance pairs record each party's balance before and after the transaction. The
         * movement is the difference within a pair: for example, before 100.00 and after 75.00 is
         * a drop of 25.00.
         */
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction ;
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction ;


        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction ;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;


        @SerializedName("reward_balance_after_transaction")
        public String reward_balance_after_transaction ;
        @SerializedName("reward_balance_before_transaction")
        public String reward_balance_before_transaction ;

        @SerializedName("tip_amount")
        public String tip_amount ;

        @SerializedName("subadmin_id")
        public String subadmin_id ;

        @SerializedName("modified")
        public String modified ;

        @SerializedName("receive_amount")
        public String receive_amount;

        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage ;

        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;

        @SerializedName("send_amount")
        public String send_amount ;

        /**
         * This list stays null, not empty, when the reply has no reward_transactions key, so check
         * for null before iterating.
         */
        @SerializedName("reward_transactions")
        public ArrayList<Reward_transactions> reward_transactions;

        @SerializedName("sender_currency")
        public String sender_currency;

        @SerializedName("status")
        public String status;

        @SerializedName("transaction_no")
        public String transaction_no;

        @SerializedName("offer_amount")
        public String offer_amount ;

        @SerializedName("offer_percentage")
        public String offer_percentage;

        @SerializedName("tax_amount")
        public String tax_amount;

        @SerializedName("pop_coin")
        public String pop_coin;

        @SerializedName("sender_id")
        public String sender_id;

        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;

        @SerializedName("receiver_id")
        public String receiver_id;

        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference ;

        @SerializedName("receive_currency")
        public String receive_currency;

        @SerializedName("sender_amount")
        public String sender_amount;

        @SerializedName("transfer_type")
        public String transfer_type;

        /**
         * The nested objects receiver, sender and refund_transaction map to the static classes
         * below, and each is null when its key is absent.
         */
        @SerializedName("receiver")
        public Receiver receiver;

        @SerializedName("tax_percentage")
        public String tax_percentage;

        @SerializedName("offer_name")
        public String offer_name;

        @SerializedName("transaction_type")
        public String transaction_type;

        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;

        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;

        @SerializedName("id")
        public String id;

        @SerializedName("sender")
        public Sender sender;

        @SerializedName("created")
        public String created;

        @SerializedName("poppay_fee")
        public String poppay_fee;

        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;

        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;

        /**
         * This key maps to a single object rather than a list, so a reply carrying an array under
         * it would make Gson throw during parsing.
         */
        @SerializedName("refund_transaction")
        public Refund_transaction refund_transaction;

        @SerializedName("send_currency")
        public String send_currency;

    }


    /**
     * One reward entry, linking a transaction, a merchant and a customer to the rewards earned; it
     * is an element of Data.reward_transactions.
     */
    public static class Reward_transactions implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("transaction_id")
        public String transaction_id;

        @SerializedName("merchant_id")
        public String merchant_id;

        @SerializedName("rewards_earned")
        public String rewards_earned;

        @SerializedName("customer_id")
        public String customer_id;
    }
    /**
     * The refund attached to the transaction, with its status, type, amount and description, all
     * kept as text like the rest.
     */
    public static class Refund_transaction implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("transaction_id")
        public String transaction_id;

        @SerializedName("merchant_id")
        public String merchant_id;

        @SerializedName("refund_status")
        public String refund_status;

        @SerializedName("refund_description")
        public String refund_description;

        @SerializedName("refund_amount")
        public String refund_amount;

        @SerializedName("refund_type")
        public String refund_type;

        @SerializedName("customer_id")
        public String customer_id;
    }
    /**
     * Receiver carries business_name, which Sender lacks, and otherwise matches Sender key for
     * key. The two are still separate types, so code that handles one cannot take the other.
     */
    public static class Receiver implements Serializable {
        @SerializedName("business_name")
        public String business_name;

        @SerializedName("commission")
        public String commission;

        @SerializedName("email")
        public String email;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("popcoin_balance")
        public String popcoin_balance;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("parent_id")
        public String parent_id;

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("account_balance")
        public String account_balance;

        @SerializedName("address")
        public String address;

        @SerializedName("status")
        public String status;

        @SerializedName("account_type")
        public String account_type;

        @SerializedName("country_id")
        public String country_id;

        @SerializedName("deposit_amount")
        public String deposit_amount;

        @SerializedName("invoice_period")
        public String invoice_period;
    }

    /**
     * The sending account, with the same profile and balance keys as Receiver apart from
     * business_name.
     */
    public static class Sender implements Serializable {
        @SerializedName("commission")
        public String commission;

        @SerializedName("email")
        public String email;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("popcoin_balance")
        public String popcoin_balance;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("parent_id")
        public String parent_id;

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("account_balance")
        public String account_balance;

        @SerializedName("address")
        public String address;

        @SerializedName("status")
        public String status;

        @SerializedName("account_type")
        public String account_type;

        @SerializedName("country_id")
        public String country_id;

        @SerializedName("deposit_amount")
        public String deposit_amount;

        @SerializedName("invoice_period")
        public String invoice_period;
    }
}
