/*
 * Callback pair through which ServerRequest reports each request's outcome with its RequestID.
 */
package com.galtedex.merchant.service;

public interface ServerListener {
    void onFailure(String error, RequestID requestID);

    void onSuccess(Object response, RequestID requestId);

}
