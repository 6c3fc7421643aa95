/*
 * Gson fills this from a coin send reply: a message, an integer success flag and the resulting
 * transaction id.
 */
package com.galtedex.merchant.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CoinSendSuccess implements Serializable {
    @SerializedName("message")
    public String message;
    @SerializedName("success")
    public int success;
    @SerializedName("transactionId")
    public String transactionId;
}
