/*
 * Sends authenticated Volley requests for the screens and returns each answer through the
 * ServerListener given with that call. createRequest picks GET or POST, joins getURL's base with
 * the caller's suffix, and attaches the headers from the static getHeaders, which reads the login
 * session. On success, getModel decides whether parseJsonModel builds a Gson model or only the
 * server's "message" string is passed on. On error, handleErrorResponse extracts a message or
 * opens the offline screen on a 403. One instance and its queue sit in a static field and are
 * shared by callers within the same application context.
 */
package com.galtedex.merchant.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.galtedex.merchant.base.OfflineActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.common.MyApplication;
import com.galtedex.merchant.model.AgentReportList;
import com.galtedex.merchant.model.AgentTransactionList;
import com.galtedex.merchant.model.CoinSendSuccess;
import com.galtedex.merchant.model.CoinsTransactionDetails;
import com.galtedex.merchant.model.CustomerList;
import com.galtedex.merchant.model.EventBookingList;
import com.galtedex.merchant.model.EventList;
import com.galtedex.merchant.model.GenerateQrcodeDetails;
import com.galtedex.merchant.model.InvoiceList;
import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.model.OfferList;
import com.galtedex.merchant.model.PopCoinsList;
import com.galtedex.merchant.model.RefundList;
import com.galtedex.merchant.model.SuccessDetails;
import com.galtedex.merchant.model.TicketBookingDetails;
import com.galtedex.merchant.model.TopUpQRDetails;
import com.galtedex.merchant.model.TransactionDetails;
import com.galtedex.merchant.model.TransactionHistoryList;
import com.galtedex.merchant.settlement.SettlementReportResponse;
import com.galtedex.merchant.settlement.SettlementReportViewResponse;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The authenticated sibling of ServerRequest: sends the session's headers, builds the URL from the
 * request id plus the caller's suffix (an id or a query string), and answers each request's own
 * listener with a Gson model, or with the server's "message" for the ids that have none.
 */
public class ServerRequestwithHeader {
    /**
     * Set lazily by getInstance; building an instance with new bypasses it and creates a separate
     * queue.
     */
    private static ServerRequestwithHeader serverRequestwithHeader;
    private final RequestQueue queue;
    private final Context context;

    public ServerRequestwithHeader(Context context) {
        // Only the application context is kept, so the long-lived static instance holds no
        // activity. This is also why handleErrorResponse must add FLAG_ACTIVITY_NEW_TASK to start
        // a screen from it.
        this.context = context.getApplicationContext();
        queue = Volley.newRequestQueue(this.context);
    }

    public static ServerRequestwithHeader getInstance(Context context) {
        // A new application (a new process) gets a new instance and queue
        if (serverRequestwithHeader == null || serverRequestwithHeader.context != context.getApplicationContext()) {
            serverRequestwithHeader = new ServerRequestwithHeader(context);
        }
        return serverRequestwithHeader;
    }

    public void createRequest(final ServerListener serverListener, final Map<String, String> param, final RequestID requestID, String METHOD, String passingDataForGET) {
        final LoginSession loginSession = LoginSession.getInstance(context);
        // Only "GET", in any letter case, gives GET; any other value, "PUT" or "DELETE" included,
        // is sent as POST.
        int method = METHOD.equalsIgnoreCase("GET") ? Request.Method.GET : Request.Method.POST;
        // The suffix is appended as is, with no separator or encoding added, for example the
        // transaction id PopCoinsSuccessScreen passes. Callers with nothing to add pass "".
        StringRequest stringRequest = new StringRequest(method, getURL(requestID) + passingDataForGET,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Response::", response);
                        // String.class from getModel means the caller wants only the server's
                        // message text, not a model.
                        Class modelType = getModel(requestID);
                        try {
                            if (modelType == String.class) {
                                // A body that is not JSON, or has no "message" key, raises
                                // JSONException and turns this success into onFailure("Please try
                                // again").
                                serverListener.onSuccess(new JSONObject(response).getString("message"), requestID);
                            } else {
                                // Gson errors never reach the catch below: parseJsonModel swallows
                                // them and returns null, so onSuccess can receive null for a model
                                // id.
                                serverListener.onSuccess(parseJsonModel(response, modelType), requestID);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            serverListener.onFailure("Please try again", requestID);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        handleErrorResponse(error, serverListener, requestID);
                    }
                }) {
            // Volley encodes these params into the request body only for methods that have one, so
            // on GET they are not sent. GET data travels in the URL suffix instead.
            @Override
            protected Map<String, String> getParams() {
                return param;
            }

            // The map is rebuilt from the captured session each time Volley asks for headers, not
            // once at createRequest.
            @Override
            public Map<String, String> getHeaders() {
                return ServerRequestwithHeader.getHeaders(loginSession);
            }
        };
        // The first attempt may take 10000 ms. With one retry and a backoff multiplier of 1.0,
        // Volley adds 100% to the timeout, so the retry waits 20000 ms and a silent server fails
        // after about 30 s.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                1,
                1.0f));
        // Returns at once; the queue sends on its own threads and Volley calls the listener later
        // on the main thread.
        queue.add(stringRequest);
    }

    // Also sent by BaseScreen.checkPaymentStatus
    public static Map<String, String> getHeaders(LoginSession loginSession) {
        // A new map on each call, so a caller that adds entries affects no other request.
        Map<String, String> headers = new HashMap<String, String>();
        // MyApplication.IS_KONG decides between a bearer token and the custom consumer-ID
        // header. Both modes also send the platform, content type and auth_token headers.
        if (MyApplication.IS_KONG) {
            headers.put("Authorization", "Bearer " + loginSession.getAuthentication());
        } else {
            headers.put("X-Consumer-Custom-ID", loginSession.getUser_id());
        }
        headers.put("platform", "android");
        // The same form encoding Volley uses for the getParams body.
        headers.put("Content-Type", "application/x-www-form-urlencoded");
        headers.put("auth_token", loginSession.getToken());
        return headers;
    }

    /**
     * Maps each id to its base URL in Constants; any id not listed falls to USER_URL.
     * REQ_TRANSACTION_DEATILS and REQ_AGENT_TRANSACTION_DEATILS share one endpoint here and one
     * model in getModel. A new id needs an entry both here and in getModel.
     */
    private String getURL(RequestID requestID) {
        switch (requestID) {
            case REQ_LOGOUT: return Constants.LOGOUT_URL;
            case REQ_USER_PROFILE: return Constants.USER_PROFILE;
            case REQ_GENERATE_QRCODE: return Constants.GENERATE_QR;
            case REQ_SUCCESS: return Constants.SUCCESS_DETAILS;
            case REQ_SEND_COINS: return Constants.COINS_SEND;
            case REQ_COINSUCCESS_DETAILS: return Constants.COINS_TRANSACTION_DETAILS;
            case REQ_TRANSACTION_LIST: return Constants.TRANSACTION_LIST;
            case REQ_SETTLEMENT_REPORT: return Constants.SETTLEMENT_LIST;
            case REQ_SETTLEMENT_VIEW_REPORT: return Constants.SETTLEMENT_LIST_DETAILS;
            case REQ_TRANSACTION_DEATILS:
            case REQ_AGENT_TRANSACTION_DEATILS: return Constants.TRANSACTION_DETAILS;
            case REQ_COINTRANSACTION_LIST: return Constants.COIN_TRANSACTION_LIST;
            case REQ_CUSTOMER_LIST: return Constants.CUSTOMER_LIST;
            case REQ_EVENT_LIST: return Constants.EVENT_LIST;
            case REQ_EVENT_BOOKINGLIST: return Constants.EVENT_BOOKING_LIST;
            case REQ_BOOKING_DETAILS: return Constants.EVENT_BOOKING_DETAILS;
            case REQ_INVOICE_LIST: return Constants.INVOICE_LIST;
            case REQ_OFFER_LIST: return Constants.OFFER_LIST;
            case REQ_QR_DETAILS: return Constants.QR_DETAILS;
            case REQ_TOPUP: return Constants.TOP_UP;
            case REQ_AGENT_TRANSACTION_LIST: return Constants.AGENT_TRANSACTION_LIST;
            case REQ_AGENT_REPORT: return Constants.AGENT_REPORT_LIST;
            case REQ_AS_AGENT: return Constants.REQUEST_AS_AGENT;
            case REQ_REFUND_LIST: return Constants.REQ_REFUND_LIST;
            case REQ_SEND_REFUND: return Constants.SEND_REFUND;
            case REQ_REFUND_DEATILS: return Constants.REQ_REFUND_DETAILS;
            case REQ_ADD_PASSCODE: return Constants.ADD_PASS_CODE;
            case REQ_VERIFY_PASSCODE: return Constants.VERIFY_PASS_CODE;
            case REQ_CHANGE_PASSWORD: return Constants.CHANGE_PASSWORD;
            case REQ_TOPUP_DETAILS: return Constants.TOP_UP_QR;
            case REQ_CONFIRM_WITHDRAWAL: return Constants.WITHDRAWAL_CONFIRMATION;
            default: return Constants.USER_URL;
        }
    }

    /**
     * Ids not listed, such as REQ_LOGOUT, REQ_TOPUP, REQ_CHANGE_PASSWORD or
     * REQ_CONFIRM_WITHDRAWAL, fall to String.class, so their callers receive only the "message"
     * text.
     */
    private Class getModel(RequestID requestID) {
        switch (requestID) {
            case REQ_USER_PROFILE: return LoggedUserDetails.class;
            case REQ_GENERATE_QRCODE: return GenerateQrcodeDetails.class;
            case REQ_SUCCESS: return SuccessDetails.class;
            case REQ_SEND_COINS: return CoinSendSuccess.class;
            case REQ_COINSUCCESS_DETAILS: return CoinsTransactionDetails.class;
            case REQ_TRANSACTION_LIST: return TransactionHistoryList.class;
            case REQ_SETTLEMENT_REPORT: return SettlementReportResponse.class;
            case REQ_SETTLEMENT_VIEW_REPORT: return SettlementReportViewResponse.class;
            case REQ_TRANSACTION_DEATILS:
            case REQ_AGENT_TRANSACTION_DEATILS: return TransactionDetails.class;
            case REQ_COINTRANSACTION_LIST: return PopCoinsList.class;
            case REQ_CUSTOMER_LIST: return CustomerList.class;
            case REQ_EVENT_LIST: return EventList.class;
            case REQ_EVENT_BOOKINGLIST: return EventBookingList.class;
            // A verified ticket answers with its booking, as the booking details do
            case REQ_BOOKING_DETAILS:
            case REQ_QR_DETAILS: return TicketBookingDetails.class;
            case REQ_INVOICE_LIST: return InvoiceList.class;
            case REQ_OFFER_LIST: return OfferList.class;
            case REQ_AGENT_TRANSACTION_LIST: return AgentTransactionList.class;
            case REQ_AGENT_REPORT: return AgentReportList.class;
            case REQ_REFUND_LIST: return RefundList.class;
            case REQ_REFUND_DEATILS: return RefundTransactionDetails.class;
            case REQ_TOPUP_DETAILS: return TopUpQRDetails.class;
            default: return String.class;
        }
    }

    /**
     * Any exception, such as malformed JSON or a type mismatch, is printed and null is returned
     * instead. JSON keys the model lacks are ignored, and model fields absent from the JSON stay
     * null.
     */
    private Object parseJsonModel(String response, Class modelType) {
        Object output = null;
        try {
            output = new Gson().fromJson(response, modelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    // As ServerRequest: a 403 opens the offline screen; otherwise the server's message, if any, is passed on
    private void handleErrorResponse(VolleyError error, ServerListener serverListener, RequestID requestID) {
        // Also the message passed on for a 403 and when there is no networkResponse at all, as on
        // a timeout or a lost connection.
        String message = "Please try again";
        try {
            if (error.networkResponse != null) {
                // A 403 still ends in onFailure below with the default message, after the offline
                // screen has been started.
                if (error.networkResponse.statusCode == 403) {
                    Intent offlineIntent = new Intent(context, OfflineActivity.class);
                    // CLEAR_TASK removes the app's other screens from the task, so back does not
                    // return to them.
                    offlineIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(offlineIntent);
                } else {
                    // The error body is decoded as UTF-8. For example, a 400 whose body is
                    // {"message":"Amount too low"} gives onFailure("Amount too low"); a body that
                    // is not JSON, or lacks "message", keeps "Please try again".
                    JSONObject responseObject = new JSONObject(new String(error.networkResponse.data, "utf-8"));
                    if (responseObject.has("message"))
                        message = responseObject.getString("message");
                }
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            e.printStackTrace();
        }
        error.printStackTrace();
        // Reached on every error path, 403 included, so the caller can hide its progress dialog
        // here as on success.
        serverListener.onFailure(message, requestID);
    }
}
