/*
 * Gson fills this from an invoice listing response: a success value and an array of Data invoices,
 * each with a period, order count, total, commission figures, payable amount, status, currency and
 * an embedded User. Gson builds one Data per array element in JSON order.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class InvoiceList implements Serializable {
    @SerializedName("success")
    public String success;
    @SerializedName("data")
    public ArrayList<Data> data;
    public static class Data
    {
        @SerializedName("id")
        public String id;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("invoice_no")
        public String invoice_no;
        @SerializedName("start_date")
        public String start_date;
        @SerializedName("end_date")
        public String end_date;
        @SerializedName("total_order")
        public String total_order;
        @SerializedName("total_amount")
        public String total_amount;
        @SerializedName("commission_percentage")
        public String commission_percentage;
        /**
         * commission_amount and payable_amount are doubles while total_amount and
         * commission_percentage are Strings, so these two must be numeric in the JSON and read as
         * 0.0 when their keys are absent.
         */
        @SerializedName("commission_amount")
        public double commission_amount;
        @SerializedName("payable_amount")
        public double payable_amount;
        @SerializedName("status")
        public String status;
        @SerializedName("created")
        public String created;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("user")
        public User user;

    }
    /**
     * A smaller user record than the ones in the other models, holding only identity, contact and
     * role fields.
     */
    public static class User
    {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("business_name")
        public String business_name;
        @SerializedName("email")
        public String email;
        @SerializedName("phone_number")
        public String phone_number;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("address")
        public String address;
    }
}
