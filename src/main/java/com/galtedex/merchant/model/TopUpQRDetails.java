/*
 * Holds a parsed top-up QR reply: a message and one Withdrawals object linking a Customer and a
 * Merchant, each with a nested Country whose Poppay_fee gives a numeric fee. Gson fills fields
 * from their @SerializedName keys. Absent keys leave objects and strings null and the double fee
 * at 0.0. None of these classes implements Serializable.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

public class TopUpQRDetails {

    @SerializedName("message")
    public String message;

    /**
     * A single object, not a list. It is null when the key is absent.
     */
    @SerializedName("withdrawals")
    public Withdrawals withdrawals;


    public static class Withdrawals {

        @SerializedName("id")
        public String id;

        @SerializedName("customer")
        public Customer customer;

        @SerializedName("merchant")
        public Merchant merchant;

        @SerializedName("customer_id")
        public String customer_id;

        @SerializedName("merchant_id")
        public String merchant_id;

        @SerializedName("customer_currency_code")
        public String customer_currency_code;

        @SerializedName("customer_currency_symbol")
        public String customer_currency_symbol;

        @SerializedName("total_amount")
        public String total_amount;

        @SerializedName("withdrawal_amount")
        public String withdrawal_amount;

        @SerializedName("withdrawal_fee")
        public String withdrawal_fee;
    }

    public static class Merchant {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("country")
        public Country country;

        @SerializedName("phone_number")
        public String phone_number;

    }

    public static class Customer {
        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("phone_number")
        public String phone_number;

        @SerializedName("account_balance")
        public String account_balance;

        @SerializedName("country")
        public Country country;

        @SerializedName("country_id")
        public String country_id;

        /**
         * The Java name differs from the JSON key profile_image, so renaming this field must keep
         * the annotation value, or the image stops being filled.
         */
        @SerializedName("profile_image")
        public String image;

    }

    public static class Country {
        @SerializedName("id")
        public String id;

        @SerializedName("poppay_fee")
        public Poppay_fee poppay_fee;

        @SerializedName("currency_code")
        public String currency_code;

        @SerializedName("currency_symbol")
        public String currency_symbol;

    }

    public static class Poppay_fee {

        @SerializedName("country_id")
        public String country_id;

        /**
         * A double, so a missing key reads as 0.0 and looks the same as no fee. Withdrawal_fee
         * holds its fee_amount as text instead.
         */
        @SerializedName("fee_amount")
        public double fee_amount;

    }

    public static class Withdrawal_fee {

        /**
         * fee_amount and extra_fees are text here, so parse them before adding them to a numeric
         * fee.
         */
        @SerializedName("fee_amount")
        public String fee_amount;

        @SerializedName("extra_fees")
        public String extra_fees;

        @SerializedName("country_id")
        public String country_id;

        @SerializedName("fee_option")
        public String fee_option;

    }
}
