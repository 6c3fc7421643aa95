/*
 * Holds a parsed single-transaction reply: a message string and one Data object with the full
 * transaction record. Party names, phone numbers and user numbers sit as flat keys directly on
 * Data rather than in nested Sender and Receiver objects. Gson fills each field from its
 * @SerializedName key and leaves absent keys null. All values, amounts and percentages included,
 * are held as text.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SuccessDetails implements Serializable {
    /**
     * Free text from the reply. Nothing here checks it, and it is null when the key is absent.
     */
    @SerializedName("message")
    public String message;

    /**
     * A single object, not a list. It is null when the reply has no data key or sends JSON null,
     * so check it before reading any field.
     */
    @SerializedName("data")
    public Data data;

    /**
     * Static so that Gson can create it without an enclosing SuccessDetails instance. Its fields
     * overlap heavily with RefundList.Data and add contact, refund, fee and voucher keys. It is
     * still a separate type and cannot be assigned to RefundList.Data.
     */
    public static class Data {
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

        @SerializedName("tip_amount")
        public String tip_amount;

        @SerializedName("tax_percentage")
        public String tax_percentage;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        /**
         * Party details are flat keys on Data. Gson ignores JSON keys that have no matching field,
         * so a nested sender or receiver object in the reply is dropped.
         */
        @SerializedName("merchant_business_name")
        public String merchant_business_name;

        @SerializedName("receiver_name")
        public String receiver_name;

        @SerializedName("receiver_userno")
        public String receiver_userno;

        @SerializedName("receiver_phonenumber")
        public String receiver_phonenumber;

        @SerializedName("sender_name")
        public String sender_name;

        @SerializedName("sender_id")
        public String sender_id;

        @SerializedName("sender_email")
        public String sender_email;

        @SerializedName("sender_phonenumber")
        public String sender_phonenumber;

        @SerializedName("sender_userno")
        public String sender_userno;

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

        @SerializedName("receiver_balance_before_coin")
        public String receiver_balance_before_coin;

        @SerializedName("receiver_balance_after_coin")
        public String receiver_balance_after_coin;

        @SerializedName("sender_balance_before_coin")
        public String sender_balance_before_coin;

        @SerializedName("sender_balance_after_coin")
        public String sender_balance_after_coin;
        @SerializedName("reward_offer_amount")
        public String reward_offer_amount;

        @SerializedName("reward_offer_percentage")
        public String reward_offer_percentage;

        @SerializedName("reward_balance_before_transaction")
        public String reward_balance_before_transaction;

        @SerializedName("reward_balance_after_transaction")
        public String reward_balance_after_transaction;

        @SerializedName("subadmin_id")
        public String subadmin_id;

        @SerializedName("poppay_fee")
        public String poppay_fee;

        /**
         * refund_id and refund_option are plain text. Unlike RefundList, no refund object type is
         * nested here.
         */
        @SerializedName("refund_id")
        public String refund_id;

        @SerializedName("refund_option")
        public String refund_option;

        @SerializedName("payment_transaction_id")
        public String payment_transaction_id;

        /**
         * Each fee, VAT and voucher value is a separate text field. A total charge has to be
         * summed by the caller after parsing each one, and a missing field is null, not "0".
         */
        @SerializedName("additional_fees")
        public String additional_fees;

        @SerializedName("additional_fee_name")
        public String additional_fee_name;

        @SerializedName("vat_amount")
        public String vat_amount;

        @SerializedName("merchant_fee")
        public String merchant_fee;

        @SerializedName("voucher_amount")
        public String voucher_amount;

        @SerializedName("voucher_percentage")
        public String voucher_percentage;

        @SerializedName("voucher_title")
        public String voucher_title;
    }

}
