/*
 * Gson model for the REQ_SETTLEMENT_VIEW_REPORT answer, read from three top-level keys. data is
 * the list of paid transactions in the settlement, refund_transaction holds its refunds, and
 * settlementList is a single object of totals despite its name. Gson fills the fields and callers
 * read them through getters; nothing is computed here.
 */
package com.galtedex.merchant.settlement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One settlement's details: its paid transactions, its refunds and the settled totals.
 */
public class SettlementReportViewResponse {
    /**
     * Null, not empty, when the server omits the key; the same holds for the two fields below.
     */
    @SerializedName("data")
    private List<Data> data;
    @SerializedName("refund_transaction")
    private List<Refund_transaction> refund_transaction;
    @SerializedName("settlementList")
    private SettlementList settlementList;

    public List<Data> getData() {
        return data;
    }

    public List<Refund_transaction> getRefund_transaction() {
        return refund_transaction;
    }

    public SettlementList getSettlementList() {
        return settlementList;
    }

    /**
     * total_amount is a double while total_refund_amount is text, so callers format them
     * differently. An absent total_amount reads 0.0 rather than null.
     */
    public static class SettlementList {
        @SerializedName("total_amount")
        private double total_amount;
        @SerializedName("total_refund_amount")
        private String total_refund_amount;

        public double getTotal_amount() {
            return total_amount;
        }

        public String getTotal_refund_amount() {
            return total_refund_amount;
        }
    }

    /**
     * One paid transaction. Amounts, fees and the tip stay as the server's text, and
     * merchant_feetype sits next to merchant_fee with no interpretation here. created is the raw
     * timestamp string, with no time zone conversion in this class.
     */
    public static class Data {
        @SerializedName("payment_type")
        private String payment_type;
        @SerializedName("send_currency")
        private String send_currency;
        @SerializedName("receive_currency")
        private String receive_currency;
        @SerializedName("merchant_feetype")
        private String merchant_feetype;
        @SerializedName("merchant_fee")
        private String merchant_fee;
        @SerializedName("receiver_currency_difference")
        private String receiver_currency_difference;
        @SerializedName("merchant_service_fee")
        private String merchant_service_fee;
        @SerializedName("tip_amount")
        private String tip_amount;
        @SerializedName("receive_amount")
        private String receive_amount;
        @SerializedName("sender_name")
        private String sender_name;
        @SerializedName("receiver_name")
        private String receiver_name;
        @SerializedName("transaction_no")
        private String transaction_no;
        @SerializedName("scan_type")
        private String scan_type;
        @SerializedName("created")
        private String created;

        public String getPayment_type() {
            return payment_type;
        }

        public String getSend_currency() {
            return send_currency;
        }

        public String getReceive_currency() {
            return receive_currency;
        }

        public String getMerchant_feetype() {
            return merchant_feetype;
        }

        public String getMerchant_fee() {
            return merchant_fee;
        }

        public String getReceiver_currency_difference() {
            return receiver_currency_difference;
        }

        public String getMerchant_service_fee() {
            return merchant_service_fee;
        }

        public String getTip_amount() {
            return tip_amount;
        }

        public String getReceive_amount() {
            return receive_amount;
        }

        public String getSender_name() {
            return sender_name;
        }

        public String getReceiver_name() {
            return receiver_name;
        }

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getScan_type() {
            return scan_type;
        }

        public String getCreated() {
            return created;
        }
    }

    /**
     * One refund. paid_amount and refund_amount are both kept, so the original and the refunded
     * sum can be shown together; refund_type is the server's raw text.
     */
    public static class Refund_transaction {
        @SerializedName("transaction_no")
        private String transaction_no;
        @SerializedName("paid_amount")
        private String paid_amount;
        @SerializedName("refund_type")
        private String refund_type;
        @SerializedName("refund_amount")
        private String refund_amount;

        public String getTransaction_no() {
            return transaction_no;
        }

        public String getPaid_amount() {
            return paid_amount;
        }

        public String getRefund_type() {
            return refund_type;
        }

        public String getRefund_amount() {
            return refund_amount;
        }
    }
}
