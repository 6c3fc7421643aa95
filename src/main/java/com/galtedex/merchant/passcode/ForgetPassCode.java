/*
 * Resets the passcode with two requests. onCreate posts the stored email so that the server sends
 * a one-time code. The continue button then posts that code with the new four-digit passcode
 * through the header request. Each answer shows the server's message. Only a successful second
 * request stores the new passcode locally and closes the screen.
 */
package com.galtedex.merchant.passcode;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequest;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Resets a forgotten passcode: opening the screen has the server send the signed-in account a
 * one-time code, which goes back with the new 4-digit passcode.
 */
public class ForgetPassCode extends BaseActivity implements ServerListener {
    EditText securityPinEditText;
    EditText otpEditText;
    Button continueButton;

    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Holds the passcode sent last, so onSuccess saves the one the server accepted.
     */
    String passCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.forget_passcode_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.reset_passcode));
        // Must follow setContentView: the binding searches the decor view.
        ButterKnife.bind(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        if (isConnectingToInternet()) {
            Map<String, String> params = new HashMap<>();
            params.put("email", loginSession.getEmail());
            showProgressDialog();
            // This answer only shows the server's message, because onSuccess acts on
            // REQ_ADD_PASSCODE alone.
            ServerRequest.getInstance(this).createRequest(ForgetPassCode.this, params, RequestID.REQ_FORGOT_PASSWORD, "POST", "");
        } else {
            noInternetAlertDialog();
        }

        continueButton.setOnClickListener(v -> {
            passCode = securityPinEditText.getText().toString().trim();
            // Length is the only local check, and the one-time code is sent as typed, even when
            // empty.
            if (passCode.length() != 4) {
                securityPinEditText.setError(getString(R.string.enter_four_digit_passcode));
            } else if (isConnectingToInternet()) {
                Map<String, String> params = new HashMap<>();
                params.put("pass_code", passCode);
                params.put("otp", otpEditText.getText().toString().trim());
                showProgressDialog();
                serverRequestwithHeader.createRequest(ForgetPassCode.this, params, RequestID.REQ_ADD_PASSCODE, "POST", "");
            } else {
                noInternetAlertDialog();
            }
        });
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        toast(getResponseString((String) result));
        // Back to the keypad the merchant came from, which now takes the new passcode
        if (id == RequestID.REQ_ADD_PASSCODE) {
            loginSession.savePassCode(passCode);
            finish();
        }
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        // On failure the screen stays open with the fields as typed, so the merchant can correct
        // them and resend.
        toast(getResponseString(error));
    }
}
