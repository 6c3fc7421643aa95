/*
 * Gson model for the REQ_SETTLEMENT_REPORT answer: a top-level message plus a data object whose
 * transactions list holds the rows. Each row keeps its amounts, dates and settlement number as the
 * server's text.
 */
package com.galtedex.merchant.settlement;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The settlement report: one row per settlement of the signed-in merchant.
 */
public class SettlementReportResponse {
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    /**
     * Wraps the list under "data". If the server omits "transactions", the getter returns null,
     * not an empty list.
     */
    public static class Data {
        @SerializedName("transactions")
        private List<Transactions> transactions;

        public List<Transactions> getTransactions() {
            return transactions;
        }
    }

    /**
     * Every field is a String, so totals such as total_amount must be parsed by the caller before
     * any arithmetic. A missing key reads as null.
     */
    public static class Transactions {
        @SerializedName("status")
        private String status;
        @SerializedName("total_amount")
        private String total_amount;
        @SerializedName("from_date")
        private String from_date;
        @SerializedName("currency_code")
        private String currency_code;
        @SerializedName("total_sale")
        private String total_sale;
        @SerializedName("settle_no")
        private String settle_no;

        public String getStatus() {
            return status;
        }

        public String getTotal_amount() {
            return total_amount;
        }

        public String getFrom_date() {
            return from_date;
        }

        public String getCurrency_code() {
            return currency_code;
        }

        public String getTotal_sale() {
            return total_sale;
        }

        public String getSettle_no() {
            return settle_no;
        }
    }
}
