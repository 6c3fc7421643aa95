/*
 * Describes a user response whose message and Data fields Gson fills from matching JSON keys, with
 * all values kept as strings.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

public class UserDetails {

    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;

    /**
     * Every field here is null when its key is absent, since none has an initializer.
     */
    public static class Data {

        @SerializedName("user_type")
        public String user_type;
        @SerializedName("customer_id")
        public String customer_id;
        @SerializedName("authentication")
        public String authentication;
        @SerializedName("platform")
        public String platform;
        @SerializedName("auth_token")
        public String auth_token;
        @SerializedName("pass_code")
        public String pass_code;
    }
}
