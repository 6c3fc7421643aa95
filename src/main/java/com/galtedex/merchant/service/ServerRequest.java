/*
 * Sends HTTP requests through Volley and reports each result to a ServerListener, tagged with the
 * RequestID that started it. createRequest records the listener, parameters and RequestID, asks
 * getURL for the endpoint mapped to that RequestID, and queues a GET or POST StringRequest. On
 * success the reply is parsed as JSON and passed on either as a Gson model chosen by getModel or
 * as the reply's message text. On a Volley error, handleErrorResponse extracts a message and may
 * open the offline screen. The request queue is static and shared by every instance, while
 * getInstance keeps one ServerRequest bound to the first Context it was given.
 */
package com.galtedex.merchant.service;

import android.app.Activity;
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
import com.galtedex.merchant.model.CountryList;
import com.galtedex.merchant.model.UserDetails;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServerRequest {
    private static RequestQueue queue;
    public static ServerRequest serverRequest;
    public static ServerListener serverListener;
    LoginSession loginSession;
    Activity activity;
    Map<String, String> param;
    RequestID requestID;
    String passingDataForGET;

    Context context;
    public ServerRequest(Context context) {
        if (queue == null)
            queue = Volley.newRequestQueue(context);
        this.context=context;
    }
    /**
     * Lazily creates the single instance. Later calls ignore their context argument, so the
     * instance keeps the first Context, which is later used to start OfflineActivity.
     */
    public static ServerRequest getInstance(Context context) {
        if (serverRequest == null) {
            serverRequest = new ServerRequest(context);
        }
        return serverRequest;
    }

    public void createRequest(final ServerListener serverListener, final Map<String, String> param, final RequestID requestID, String METHOD,String passingDataForGET) {
        // These fields must be set before getURL runs, because getURL reads requestID from the
        // instance rather than from a parameter.
        this.param = param;
        loginSession=LoginSession.getInstance(context);
        ServerRequest.serverListener = serverListener;
        this.requestID = requestID;
        this.passingDataForGET = passingDataForGET;

        if (METHOD.equalsIgnoreCase("GET")) {
            // The GET URL is the endpoint with passingDataForGET appended as is; a null suffix is
            // appended as the text null.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, getURL() + passingDataForGET,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response::",response);
                            if (response != null) {

                                try {
                                    // Parsing here rejects any reply that is not a JSON object
                                    // before a callback runs, and sends it to onFailure through
                                    // the catch below.
                                    JSONObject object = new JSONObject(response);
                                    switch (requestID) {
                                        case REQ_COUNTRYLIST:
                                            serverListener.onSuccess(parseJsonModel(response, requestID), requestID);
                                            break;

                                        default:

                                            // getString throws JSONException when the reply has no
                                            // message key, so such replies also end in onFailure
                                            // with the default text.
                                            serverListener.onSuccess(object.getString("message"), requestID);
                                            break;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    serverListener.onFailure("Please try again", requestID);
                                }
                            } else {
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
                @Override
                protected Map<String, String> getParams() {

                    return param;
                }

            };

            // The policy is a 10000 ms timeout, one retry and a backoff multiplier of 1.0. The
            // first attempt waits up to 10 s, and the retry's timeout grows by 10000 × 1.0 to 20
            // s, so a request can take about 30 s before the error listener runs.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1,
                    1.0f));
            queue.add(stringRequest);
        } else {

            StringRequest stringRequest = new StringRequest(Request.Method.POST, getURL(),
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            Log.e("Response::",response);
                            if (response != null) {
                                try {
                                    JSONObject object = new JSONObject(response);
                                    switch (requestID) {
                                        case REQ_LOGIN:

                                            serverListener.onSuccess(parseJsonModel(response, requestID), requestID);
                                            break;
                                        default:
                                            serverListener.onSuccess(object.getString("message"), requestID);
                                            break;

                                    }

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    serverListener.onFailure("Please try again", requestID);
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            handleErrorResponse(error, serverListener, requestID);
                        }
                    }) {
                @Override
                protected Map<String, String> getParams() {
                    return param;
                }

            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(10000,
                    1,
                    1.0f));
            queue.add(stringRequest);
        }
    }


    public String getURL() {
        String finalUrl = "";
        switch (requestID)
        {

            case REQ_COUNTRYLIST:
                finalUrl=Constants.COUNTRY_LIST;
                break;
            case REQ_LOGIN:
                finalUrl=Constants.LOGIN_URL;
                break;
            case REQ_FORGOT_PASSWORD:
                finalUrl=Constants.FORGOT_PASSWORD;
                break;

           // Any other RequestID goes to the bare USER_URL prefix, so a new request type needs its
           // own case here to reach a specific path.
           default:
                finalUrl=Constants.USER_URL;
                break;
        }


        return finalUrl;
    }
    private Class getModel(RequestID requestID){
        final Class modelObject;
        switch (requestID)
        {

            case REQ_COUNTRYLIST:
                modelObject=CountryList.class;
                break;
            case REQ_LOGIN:
                modelObject= UserDetails.class;
                break;
                
            // createRequest never reaches this String fallback, because it calls parseJsonModel
            // only for REQ_COUNTRYLIST and REQ_LOGIN.
            default:
                modelObject=String.class;
                break;
        }
       return modelObject;
    }
    private Object parseJsonModel(String response, RequestID requestID) {
        Class modelType=getModel(requestID);
        Object output = null;
        // Any Gson failure is caught and null is returned, so onSuccess may receive a null model
        // and listeners must check for it.
        try {
            output = new Gson().fromJson(
                    response,
                    modelType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return output;
    }

    // A 403 opens the offline screen; otherwise the server's message, if any, is passed on
    private void handleErrorResponse(VolleyError error, ServerListener serverListener, RequestID requestID) {
        String message= "Please try again";
        try {
            if (error != null && error.networkResponse != null) {
                // After a 403 the listener still gets onFailure with the default text, because the
                // reply body is not read in this branch.
                if (error.networkResponse.statusCode == 403) {
                    runOfflineMethod();
                }else {
                    // The error body is decoded as UTF-8 and must be a JSON object; if decoding or
                    // JSON parsing fails, the default message is kept.
                    String responseBody = new String(error.networkResponse.data, "utf-8");
                    JSONObject responseObject=new JSONObject(responseBody);
                    if(responseObject.has("message"))
                        message=responseObject.getString("message");
                    Log.e("ErrorResponse::",responseObject.toString());
                }
            }else{
                Log.e("ERROR::","Null");
            }
        } catch (UnsupportedEncodingException e1) {
            // Couldn't properly decode data to string
            e1.printStackTrace();
        } catch (JSONException e2) {
            // returned data is not JSONObject?
            e2.printStackTrace();
        }
        error.printStackTrace();
        serverListener.onFailure(message,requestID);
    }


    private void runOfflineMethod(){
        Intent offlineIntent=new Intent(context, OfflineActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, if OfflineActivity is already in the task, every activity
        // above it is finished rather than another copy being stacked on top.
        offlineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        offlineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        offlineIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(offlineIntent);
    }
}
