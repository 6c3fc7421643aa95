/*
 * Builds the backend endpoint URLs the merchant app calls by joining one host, four service
 * prefixes and a path for each operation. Every URL is computed once, when the class initializes.
 * A value for merchant.backend must therefore be set as a system property before anything first
 * touches Constants, because changing HOST afterwards does not change the derived URLs.
 * ServerRequest.getURL picks COUNTRY_LIST, LOGIN_URL, FORGOT_PASSWORD or USER_URL from here.
 */
package com.galtedex.merchant.service;

public class Constants {

    // The system property merchant.backend points the app at another backend (a stand-in on this machine)
    static String HOST = System.getProperty("merchant.backend", "http://203.0.113.10:8000/");
    /**
     * Each prefix assumes HOST ends in a slash, as the default does; a property value without a
     * trailing slash would run the host and the path together.
     */
    public static String EVENT_URL = HOST + "event/auth/v1/";
    public static String TRANSACTION_URL = HOST + "trans/auth/v1/";
    public static String USER_NO_AUTH_URL = HOST + "usr/v1/";
    public static String USER_URL = HOST + "usr/auth/v1/";


    /**
     * COUNTRY_LIST, LOGIN_URL and FORGOT_PASSWORD sit under the usr/v1/ prefix, which lacks the
     * auth segment that the other user paths carry.
     */
    public static String COUNTRY_LIST = USER_NO_AUTH_URL + "country/list";
    public static String LOGIN_URL = USER_NO_AUTH_URL + "merchant/login";
    public static String USER_PROFILE = USER_URL + "merchant/user";
    public static String GENERATE_QR = EVENT_URL + "merchant/qr-data";
    /**
     * Entries that end in a slash are prefixes that get an identifier or a further segment
     * appended. SUCCESS_DETAILS and TRANSACTION_DETAILS build the same string.
     */
    public static String SUCCESS_DETAILS = TRANSACTION_URL + "merchant/transaction-detail/";
    public static String LOGOUT_URL = USER_URL + "logout";
    public static String COINS_SEND = USER_URL + "merchant/send-coins";
    public static String COINS_TRANSACTION_DETAILS = USER_URL + "merchant/coin-transactions/";
    public static String TRANSACTION_LIST = TRANSACTION_URL + "merchant/sales-report";
    public static String SETTLEMENT_LIST = TRANSACTION_URL + "merchant/settlement-report";
    public static String SETTLEMENT_LIST_DETAILS = TRANSACTION_URL + "merchant/settle-detail/";
    public static String COIN_TRANSACTION_LIST = USER_URL + "coin-transactions/";
    public static String TRANSACTION_DETAILS = TRANSACTION_URL + "merchant/transaction-detail/";
    public static String CUSTOMER_LIST = TRANSACTION_URL + "merchant/customer-list";
    
    public static String EVENT_LIST = EVENT_URL + "events";
    public static String EVENT_BOOKING_LIST = EVENT_URL + "event-booking-list/";
    public static String EVENT_BOOKING_DETAILS = EVENT_URL + "booking-ticket-details/";
    public static String INVOICE_LIST = USER_URL + "merchant/invoices/";
    public static String OFFER_LIST = EVENT_URL + "offers";
    public static String QR_DETAILS = EVENT_URL + "merchant/verify-ticket";
    public static String TOP_UP = TRANSACTION_URL + "seller/top-up";
    public static String AGENT_TRANSACTION_LIST = TRANSACTION_URL + "seller/transaction-list";
    public static String AGENT_REPORT_LIST = TRANSACTION_URL + "seller/sales-report";
    public static String REQUEST_AS_AGENT = USER_URL + "request-as-agent";
    public static String SEND_REFUND = USER_URL + "merchant-refund";
    public static String REQ_REFUND_LIST = TRANSACTION_URL + "refund-list";
    public static String REQ_REFUND_DETAILS = TRANSACTION_URL + "refund-details/";
    public static String VERIFY_PASS_CODE = USER_URL + "merchant/verify-pass-code";
    public static String ADD_PASS_CODE = USER_URL + "merchant/add-pass-code";
    public static String FORGOT_PASSWORD = USER_NO_AUTH_URL + "merchant/forgetpassword";
    public static String CHANGE_PASSWORD = USER_URL + "change-password";
    public static String TOP_UP_QR = USER_URL + "read-topup-qr";

    public static String WITHDRAWAL_CONFIRMATION = TRANSACTION_URL + "seller/agent-withdraw";
}
