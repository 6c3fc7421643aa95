/*
 * Holds a parsed JSON refund list: a success code and an array of Data records, each linking a
 * Sender, a Receiver, a list of Reward_transactions and one Refund_transaction. Gson fills each
 * field by its @SerializedName key, leaving absent keys null, and success becomes 0. Money values,
 * coin balances and percentages arrive as text and must be parsed by whoever reads them. The outer
 * class and every nested class implement Serializable. With no serialVersionUID declared, the JVM
 * derives one from the class shape, so adding or removing a field breaks reading instances written
 * before the change.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundList implements Serializable {

    /**
     * Reads as 0 when the key is absent, the same as an explicit 0.
     */
    @SerializedName("success")
    public int success;

    /**
     * Null, not empty, when the key is missing.
     */
    @SerializedName("data")
    public ArrayList<Data> data;


    /**
     * Kept static so that Gson can construct it without an outer instance. Compared with the
     * PopCoinsList record, it also carries tip, coin-balance, reward and fee keys. The two types
     * are separate, so a RefundList.Data cannot be passed where a PopCoinsList.Data is expected.
     */
    public static class Data implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("sender_id")
        public String sender_id;

        @SerializedName("receiver_id")
        public String receiver_id;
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

        /**
         * Text like the other amounts, so a JSON number such as 2.5 arrives as "2.5" through
         * Gson's string adapter.
         */
        @SerializedName("tip_amount")
        public String tip_amount;

        @SerializedName("tax_percentage")
        public String tax_percentage;

        @SerializedName("status")
        public String status;

        @SerializedName("created")
        public String created;

        @SerializedName("sender")
        public Sender sender;

        @SerializedName("receiver")
        public Receiver receiver;

        /**
         * A JSON array of reward objects. It is null when the key is absent, and empty only when
         * the reply sends [].
         */
        @SerializedName("reward_transactions")
        public ArrayList<Reward_transactions> reward_transactions;

        /**
         * A single nested object, not an array, so a record holds at most one Refund_transaction.
         * It is null when the key is absent or sent as JSON null.
         */
        @SerializedName("refund_transaction")
        public Refund_transaction refund_transaction;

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

        @SerializedName("modified")
        public String modified;
    }


    /**
     * Sender carries parent_id but no business_name, while Receiver carries both. A business name
     * can therefore only be read from the receiver side of a record.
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

        /**
         * Text here, unlike the double balance on PopCoinsList.Receiver, so a formatter shared by
         * both models has to accept both types.
         */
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

        @SerializedName("parent_id")
        public String parent_id;

        @SerializedName("status")
        public String status;

        @SerializedName("country_id")
        public String country_id;

    }
    public static class Receiver implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("role_id")
        public String role_id;

        @SerializedName("parent_id")
        public String parent_id;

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

    /**
     * Element type of Data.reward_transactions. Every field is text, so rewards_earned must be
     * parsed before rewards from several elements can be summed.
     */
    public static class Reward_transactions implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("merchant_id")
        public String merchant_id;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("rewards_earned")
        public String rewards_earned;
        @SerializedName("transaction_id")
        public String transaction_id;
    }

    /**
     * Type of Data.refund_transaction. refund_amount is text, so a value like "10.00" must be
     * parsed before it is compared with send_amount. refund_type and refund_status are raw strings
     * with no enum mapping, so any value the reply sends passes through unchanged.
     */
    public static class Refund_transaction implements Serializable {
        @SerializedName("id")
        public String id;

        @SerializedName("merchant_id")
        public String merchant_id;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("refund_amount")
        public String refund_amount;
        @SerializedName("refund_description")
        public String refund_description;
        @SerializedName("transaction_id")
        public String transaction_id;
        @SerializedName("refund_type")
        public String refund_type;
        @SerializedName("refund_status")
        public String refund_status;
    }
}
