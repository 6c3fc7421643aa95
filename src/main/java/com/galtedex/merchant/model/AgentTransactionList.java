/*
 * Models a JSON response whose data key is an array of transaction rows, each row a flat record of
 * ids, amounts, fees, balances, currencies and the names and phone numbers of both parties. Gson
 * builds one Data object per array element and fills fields by their @SerializedName keys, so the
 * list keeps the order the JSON gives. All values other than the reward list are Strings, leaving
 * parsing and formatting of amounts to the code that reads them. No field is computed here; each
 * value is whatever the response carried, or null when its key is absent.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class AgentTransactionList implements Serializable {
    /**
     * Unlike the report model, data here is the array itself rather than an object wrapping one;
     * an absent or null data key leaves this null instead of an empty list.
     */
    @SerializedName("data")
    public ArrayList<Data> data;
    /**
     * Kept as a String, whereas the coin send and offer models declare success as an int, so
     * checks on it must compare text rather than numbers.
     */
    @SerializedName("success")
    public String success;

    public static class Data {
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
        @SerializedName("poppay_fee")
        public String poppay_fee;
        @SerializedName("merchant_fee")
        public String merchant_fee;
        @SerializedName("payment_transaction_id")
        public String payment_transaction_id;
        @SerializedName("send_currency")
        public String send_currency;
        @SerializedName("receive_currency")
        public String receive_currency;
        /**
         * Before and after balances for each party arrive as separate fields; nothing here checks
         * that they agree with the send and receive amounts.
         */
        @SerializedName("sender_balance_before_transaction")
        public String sender_balance_before_transaction;
        @SerializedName("receiver_balance_before_transaction")
        public String receiver_balance_before_transaction;
        @SerializedName("sender_balance_after_transaction")
        public String sender_balance_after_transaction;
        @SerializedName("receiver_balance_after_transaction")
        public String receiver_balance_after_transaction;
        @SerializedName("created")
        public String created;
        @SerializedName("status")
        public String status;
        @SerializedName("transfer_type")
        public String transfer_type;
        @SerializedName("transaction_type")
        public String transaction_type;
        @SerializedName("subadmin_id")
        public String subadmin_id;
        @SerializedName("pop_coin")
        public String pop_coin;
        @SerializedName("voucher_percentage")
        public String voucher_percentage;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("additional_fees")
        public String additional_fees;
        @SerializedName("refund_id")
        public String refund_id;
        @SerializedName("offer_amount")
        public String offer_amount;
        @SerializedName("additional_fee_name")
        public String additional_fee_name;
        @SerializedName("offer_percentage")
        public String offer_percentage;
        @SerializedName("receiver_phonenumber")
        public String receiver_phonenumber;
        @SerializedName("receiver_name")
        public String receiver_name;
        @SerializedName("sender_phonenumber")
        public String sender_phonenumber;
        @SerializedName("sender_name")
        public String sender_name;
        @SerializedName("receiver_userno")
        public String receiver_userno;
        @SerializedName("sender_userno")
        public String sender_userno;
        @SerializedName("sender_currency_difference")
        public String sender_currency_difference;
        @SerializedName("receiver_currency_difference")
        public String receiver_currency_difference;
        public String payment_type;
        @SerializedName("tax_percentage")
        public String tax_percentage;
        @SerializedName("vat_amount")
        public String vat_amount;
        @SerializedName("sender_currency")
        public String sender_currency;
        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;
        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;
        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;
        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;
        @SerializedName("tax_amount")
        public String tax_amount;
        @SerializedName("sender_amount")
        public String sender_amount;
        @SerializedName("merchant_business_name")
        public String merchant_business_name;
        @SerializedName("reward_balance_before_transaction")
        public String reward_balance_before_transaction;
        @SerializedName("reward_balance_after_transaction")
        public String reward_balance_after_transaction;
        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;
        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;
        /**
         * The only list-valued field in a row; its elements are read as Strings, so a JSON array
         * of objects here would make Gson fail on the whole response.
         */
        @SerializedName("reward_transactions")
        public ArrayList<String> reward_transactions;
    }
}
