/*
 * Describes the JSON response for a list of transactions so that Gson can map keys onto the fields
 * named in @SerializedName. Data flows from the outer envelope to Data.transactions, then to each
 * Transactions entry, and from there to an optional Refund_transaction object and a list of
 * Reward_transactions. Every value stays a String, so sorting, totals and number formatting belong
 * to the caller. Only a handful of fields in Transactions have initializers, and those take effect
 * when Gson builds the object through its no-argument constructor and the key is absent.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The outer envelope. data is null when the response has no data key, so a reader must check it
 * before reaching the transactions list.
 */
public class TransactionHistoryList implements Serializable{
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Holds the refund attached to one transaction. None of its fields has a default, so a key
     * missing from the nested object leaves null, and refund_amount must be parsed by the caller.
     */
    public static class Refund_transaction {

        @SerializedName("id")
        public String id;
        @SerializedName("merchant_id")
        public String merchant_id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("refund_amount")
        public String refund_amount;
        @SerializedName("refund_status")
        public String refund_status;
        @SerializedName("refund_description")
        public String refund_description;
        @SerializedName("refund_type")
        public String refund_type;
    }

    /**
     * Wraps the transaction array. The list is null when the key is absent, as distinct from an
     * empty list when the server sends an empty array, so callers need to handle both cases.
     */
    public static class Data {

        @SerializedName("transactions")
        public ArrayList<Transactions> transactions;
    }

    /**
     * One entry in the history. It repeats most of the fields of TransactionDetails.Data, but its
     * field set and defaults differ: for example, it adds offer_name, voucher_title and the email
     * fields, and it lacks several merchant tax and fee fields.
     */
    public static class Transactions {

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
        @SerializedName("offer_name")
        public String offer_name;
        @SerializedName("subadmin_id")
        public String subadmin_id;
        @SerializedName("payment_transaction_id")
        public String payment_transaction_id;
        @SerializedName("payment_type")
        public String payment_type;
        @SerializedName("merchant_business_name")
        public String merchant_business_name;
        /**
         * merchant_fee, merchant_vat_fee and merchant_service_fee default to "0", and
         * merchant_feetype defaults to "". A missing key therefore still parses to zero or gives
         * an empty type, while the other amount fields in this class stay null.
         */
        @SerializedName("merchant_fee")
        public String merchant_fee="0";
        @SerializedName("id")
        public String id;
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("merchant_feetype")
        public String merchant_feetype="";
        @SerializedName("merchant_vat_fee")
        public String merchant_vat_fee="0";
        @SerializedName("merchant_service_fee")
        public String merchant_service_fee="0";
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
        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;
        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;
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
        @SerializedName("vat_amount")
        public String vat_amount;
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
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("poppay_fee")
        public String poppay_fee;
        @SerializedName("voucher_title")
        public String voucher_title;
        /**
         * This is null whenever the response has no refund_transaction key for this entry, so it
         * must be checked before reading its fields.
         */
        @SerializedName("refund_transaction")
        public Refund_transaction refund_transaction;
        @SerializedName("refund_id")
        public String refund_id;
        /**
         * This is null when the key is absent. Its elements use Reward_transactions, not
         * TransactionDetails.RewardTransactions, so it keeps the extra id fields.
         */
        @SerializedName("reward_transactions")
        public ArrayList<Reward_transactions> reward_transactions;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("sender_email")
        public String sender_email;
        @SerializedName("receiver_email")
        public String receiver_email;
    }

    /**
     * Unlike TransactionDetails.RewardTransactions, neither rewards_earned nor discount_amount has
     * a "0" default here. A missing key yields null, which must be checked before parsing.
     */
    public static class Reward_transactions {

        @SerializedName("id")
        public String id;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("merchant_id")
        public String merchant_id;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("rewards_earned")
        public String rewards_earned;
        @SerializedName("discount_amount")
        public String discount_amount;
    }
}
