/*
 * Models the response describing the signed-in user: a message and a Data object with the User
 * record, a qr string, a logo URL and three string lists of page URLs, module ids and module
 * names. The User in turn embeds its Country, a Parent account record and an optional AgentRequest
 * holding only a status. Gson walks the declared field types to build this nesting, and any
 * missing key leaves its field null, so callers reach deep values such as
 * data.user.country.currency_code only after checking each link.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class LoggedUserDetails implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class Data
    {
        @SerializedName("user")
        public User user;
        @SerializedName("qr")
        public String qr;
        @SerializedName("logoUrl")
        public String logoUrl;
        @SerializedName("page_urls")
        public ArrayList<String> page_urls;
        /**
         * module_ids and module_names are two independent lists; nothing here enforces that they
         * have equal length or that positions correspond.
         */
        @SerializedName("module_ids")
        public ArrayList<String> module_ids;

        @SerializedName("module_names")
        public ArrayList<String> module_names;
    }
    public static class User
    {
        @SerializedName("id")
        public String id;
        @SerializedName("parent_id")
        public String parent_id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
        @SerializedName("status")
        public String status;
        /**
         * account_balance, popcoin_balance and wallet_balance are three separate String values;
         * nothing here relates or parses them.
         */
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
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("profile_image")
        public String profile_image;
        @SerializedName("banner_image")
        public String banner_image;
        @SerializedName("img_public_id")
        public String img_public_id;
        @SerializedName("banner_public_id")
        public String banner_public_id;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("invoice_period")
        public String invoice_period;
        @SerializedName("commission")
        public String commission;
        @SerializedName("user_no")
        public String user_no;
        @SerializedName("created")
        public String created;
        @SerializedName("agent_option")
        public String agent_option;
        @SerializedName("wallet_balance")
        public String wallet_balance;
        /**
         * secret_key and publish_key appear on both User and Parent and are stored in these public
         * fields exactly as the response gives them.
         */
        @SerializedName("secret_key")
        public String secret_key;
        @SerializedName("publish_key")
        public String publish_key;
        @SerializedName("country")
        public Country country;
        /**
         * parent is the one nested record of another account; Parent repeats many User keys but
         * lacks fields such as parent_id, user_no and wallet_balance, so it cannot stand in for a
         * User.
         */
        @SerializedName("parent")
        public Parent parent;
        @SerializedName("today_sales")
        public String today_sales;
        /**
         * The explicit null initializer matches Gson's default, so a response without
         * agent_request, or with it set to null, leaves this null and callers must check before
         * reading status.
         */
        @SerializedName("agent_request")
        public AgentRequest agent_request=null;
    }
    /**
     * This Country lacks the iso_code field that CountryList.CountriesList has, so the two country
     * shapes are not interchangeable.
     */
    public static class Country
    {
        @SerializedName("id")
        public String id;
        @SerializedName("country_code")
        public String country_code;
        @SerializedName("country_name")
        public String country_name;
        @SerializedName("country_flag")
        public String country_flag;
        @SerializedName("time_zone")
        public String time_zone;
        @SerializedName("phone_code")
        public String phone_code;
        @SerializedName("currency_symbol")
        public String currency_symbol;
        @SerializedName("currency_code")
        public String currency_code;
        @SerializedName("currency_name")
        public String currency_name;
        @SerializedName("status")
        public String status;
    }
    public static class Parent
    {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("email")
        public String email;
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
        @SerializedName("latitude")
        public String latitude;
        @SerializedName("longitude")
        public String longitude;
        @SerializedName("profile_image")
        public String profile_image;
        @SerializedName("role_id")
        public String role_id;
        @SerializedName("commission")
        public String commission;
        @SerializedName("created")
        public String created;
        @SerializedName("secret_key")
        public String secret_key;
        @SerializedName("publish_key")
        public String publish_key;
    }
    public static class AgentRequest
    {
        @SerializedName("status")
        public String status;

    }
}
