/*
 * Gson fills this from a QR generation response: a message and one Data object carrying the
 * qr_data string together with amount, percentage, voucher, offer and grand total figures and a
 * description.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GenerateQrcodeDetails implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("data")
    public Data data;
    public static class Data
    {
        /**
         * qr_data is held as an opaque String; nothing here parses or validates it.
         */
        @SerializedName("qr_data")
        public String qr_data;

        @SerializedName("voucher_percentage")
        public String voucher_percentage;

        @SerializedName("percentage")
        public String percentage;
        @SerializedName("amount")
        public String amount;
        @SerializedName("grandTotal")
        public String grandTotal;
        @SerializedName("voucher_amount")
        public String voucher_amount;
        @SerializedName("offerAmount")
        public String offerAmount;
        @SerializedName("description")
        public String description;
    }
}
