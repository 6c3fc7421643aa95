/*
 * Holds one row of transaction breakdown data as four plain strings, set through the constructor
 * and changeable through setters, with no parsing, validation or Gson mapping of its own.
 */
package com.galtedex.merchant.model;

public class TransactionDetailsModelList {

    private String transactionType;
    private String transactionValue;
    private String transactionPercentage;
    private String merchantPercentageType;

    /**
     * Stores each argument exactly as given. Null or non-numeric strings are accepted, and any
     * later formatting of the value or percentage falls to whoever reads the row.
     */
    public TransactionDetailsModelList(String transactionType, String transactionValue, String transactionPercentage, String merchantPercentageType) {
        this.transactionType = transactionType;
        this.transactionValue = transactionValue;
        this.transactionPercentage = transactionPercentage;
        this.merchantPercentageType = merchantPercentageType;

    }

    /**
     * Returns whatever string was last stored, which may be null if null was passed in.
     */
    public String getMerchantPercentageType() {
        return merchantPercentageType;
    }

    public void setMerchantPercentageType(String merchantPercentageType) {
        this.merchantPercentageType = merchantPercentageType;
    }

    public String getTransactionPercentage() {
        return transactionPercentage;
    }

    public void setTransactionPercentage(String transactionPercentage) {
        this.transactionPercentage = transactionPercentage;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getTransactionValue() {
        return transactionValue;
    }

    public void setTransactionValue(String transactionValue) {
        this.transactionValue = transactionValue;
    }
}
