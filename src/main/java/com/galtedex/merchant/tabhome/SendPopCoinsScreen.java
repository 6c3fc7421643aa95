/*
 * Collects a phone number, a coin count and a description, checks the first two, and posts all
 * three to the server as a send-coins request. The click handler builds the parameter map and
 * hands it, with this activity as listener, to the shared request helper. The result comes back
 * through onSuccess or onFailure, and both dismiss the progress dialog opened before the request.
 * On success the server's transaction id is passed on to PopCoinsSuccessScreen.
 */
package com.galtedex.merchant.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.CoinSendSuccess;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Map;

public class SendPopCoinsScreen extends BaseActivity implements ServerListener{

    @BindView(R.id.phoneNumberEditText) EditText phoneNumberEditText;
    @BindView(R.id.coinEditText) EditText coinEditText;
    @BindView(R.id.descriptionEditText) EditText descriptionEditText;
    @BindView(R.id.sendButton) Button sendButton;

    LoginSession loginSession; ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.send_popcoin_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.send_rewards));
        // Binding must follow setContentView, because the views are looked up in the layout just
        // set; the click listener below relies on sendButton being non-null.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = phoneNumberEditText.getText().toString().trim();
                String coin = coinEditText.getText().toString().trim();
                String description = descriptionEditText.getText().toString().trim();
                // Only the first empty required field gets an error on each click; description may
                // be empty and is still sent as an empty string.
                if(phoneNumber.isEmpty()){
                    phoneNumberEditText.setError("Please enter a phone number");
                }else if(coin.isEmpty()) {
                    coinEditText.setError("Please enter a coins");
                }else{
                    if(isConnectingToInternet()){
                        Map<String, String> params = new HashMap<>();
                        params.put("phone_number", phoneNumber);
                        params.put("coins",coin);
                        params.put("description", description);
                        // The dialog stays up until one of the two callbacks runs.
                        showProgressDialog();
                        serverRequestwithHeader.
                                createRequest(SendPopCoinsScreen.this, params, RequestID.REQ_SEND_COINS, "POST", "");
                    }else{
                        noInternetAlertDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        // The cast assumes the helper delivers a CoinSendSuccess for REQ_SEND_COINS; the id
        // argument is not checked.
        CoinSendSuccess response = (CoinSendSuccess)result;
        toast(getResponseString(response.message));
        Intent intent = new Intent(SendPopCoinsScreen.this, PopCoinsSuccessScreen.class);
        intent.putExtra("transactionId", response.transactionId);
        // This screen is not finished, so it stays on the back stack under the success screen.
        startActivity(intent);
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        toast(getResponseString(error));
    }
}
