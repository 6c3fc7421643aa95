/*
 * Describes the JSON response for a single transaction so that Gson can map each key onto the
 * public field named in its @SerializedName annotation. The outer object holds a message and a
 * Data object, and Data holds every transaction value as a String plus a list of
 * RewardTransactions. Nothing here parses numbers, checks values or ties fields to one another, so
 * callers must convert and cross-check the strings themselves. The only defaults are the few field
 * initializers, and they take effect only when Gson creates the object through its no-argument
 * constructor and the matching key is missing from the JSON.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outer envelope of the response. Gson sets message and data from keys of the same names, and
 * data stays null when the response has no data key, so every reader must check it before reaching
 * any transaction field.
 */
public class TransactionDetails implements Serializable {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * The type of each element in Data.reward_transactions. Both amounts start as "0", so a key
     * missing from an element still leaves a string that parses to zero without a null check.
     */
    public static class RewardTransactions {

        @SerializedName("rewards_earned")
        public String rewards_earned="0";
        @SerializedName("discount_amount")
        public String discount_amount="0";
    }

    /**
     * Holds the transaction itself. Amounts, fees, percentages, balances and the created value are
     * all kept as the raw strings the server sent, so any arithmetic or formatting happens in the
     * caller after parsing. A field whose key is absent stays null, except for the three fields
     * below that have initializers.
     */
    public static class Data {

        @SerializedName("transaction_no")
        public String transaction_no;
        @SerializedName("sender_name")
        public String sender_name;
        @SerializedName("sender_userno")
        public String sender_userno;
        @SerializedName("sender_id")
        public String sender_id;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("sender_currency")
        public String sender_currency;
        @SerializedName("receiver_name")
        public String receiver_name;
        @SerializedName("receiver_userno")
        public String receiver_userno;
        @SerializedName("receiver_id")
        public String receiver_id;
        @SerializedName("receive_amount")
        public String receive_amount;
        @SerializedName("receive_currency")
        public String receive_currency;
        @SerializedName("status")
        public String status;
        @SerializedName("transaction_type")
        public String transaction_type;
        @SerializedName("description")
        public String description;
        @SerializedName("created")
        public String created;
        @SerializedName("sender_phonenumber")
        public String sender_phonenumber;
        @SerializedName("receiver_phonenumber")
        public String receiver_phonenumber;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("subadmin_id")
        public String subadmin_id;
        @SerializedName("payment_transaction_id")
        public String payment_transaction_id;
        @SerializedName("payment_type")
        public String payment_type;
        @SerializedName("merchant_business_name")
        public String merchant_business_name;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("merchant_fee")
        public String merchant_fee;
        @SerializedName("id")
        public String id;
        @SerializedName("pop_coin")
        public String pop_coin;
        /**
         * The before and after balances come in pairs of separate strings, and nothing here checks
         * that a pair agrees with the amounts or fees above.
         */
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("reward_balance_before_transaction")
        public String reward_balance_before_transaction;
        @SerializedName("reward_balance_after_transaction")
        public String reward_balance_after_transaction;
        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;
        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;
        @SerializedName("additional_fees")
        public String additional_fees;
        @SerializedName("additional_fee_name")
        public String additional_fee_name;
        @SerializedName("additional_fees_type")
        public String additional_fees_type;
        @SerializedName("additional_per_feename")
        public String additional_per_feename;
        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;
        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;
        @SerializedName("total_paid_amount")
        public String total_paid_amount;
        @SerializedName("voucher_percentage")
        public String voucher_percentage;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("tip_amount")
        public String tip_amount;
        @SerializedName("merchant_tax")
        public String merchant_tax;
        @SerializedName("merchant_service_tax")
        public String merchant_service_tax;
        @SerializedName("merchant_service_fee")
        public String merchant_service_fee;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        @SerializedName("send_amount")
        public String send_amount;
        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;
        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;
        @SerializedName("qr_scan_sender_receiver_diff")
        public String qr_scan_sender_receiver_diff;
        @SerializedName("scan_type")
        public String scan_type;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("poppay_fee")
        public String poppay_fee;
        /**
         * This list is null when the key is absent, and it can also be empty. Each element keeps
         * its own "0" defaults for any key that element lacks.
         */
        @SerializedName("reward_transactions")
        public ArrayList<RewardTransactions> reward_transactions;
        /**
         * The two VAT fields default to "0" and merchant_feetype defaults to "". A missing key
         * therefore gives a parseable zero or an empty type instead of null. The neighbouring
         * vat_amount has no default and can still be null.
         */
        @SerializedName("merchant_vat_fee")
        public String merchant_vat_fee="0";
        @SerializedName("merchant_vat_tax")
        public String merchant_vat_tax="0";
        @SerializedName("merchant_feetype")
        public String merchant_feetype="";
        @SerializedName("vat_amount")
        public String vat_amount;

        /**
         * The refund fields have no defaults, so all three are null when the response carries no
         * refund keys.
         */
        @SerializedName("refund_amount")
        public String refund_amount;
        @SerializedName("refund_id")
        public String refund_id;
        @SerializedName("refund_option")
        public String refund_option;

    }
}
