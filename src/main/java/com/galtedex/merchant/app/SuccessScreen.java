/*
 * Loads one received payment by its "transactionId" extra and shows it. onCreate binds the text
 * views and wires the Done button, then sends REQ_SUCCESS with the id as the request's last
 * argument. onSuccess fills the views from SuccessDetails, and onFailure only shows the message.
 * Done returns to BaseScreen rather than to whichever screen opened this one.
 */
package com.galtedex.merchant.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.model.SuccessDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

/**
 * Shows a received payment: opened by GenerateQrcodeScreen when the payment's push arrives, or by
 * the push notification, with the "transactionId" extra.
 */
public class SuccessScreen extends BaseActivity implements ServerListener {

    /**
     * Filled only in onSuccess; until the answer arrives, or when there is no connection, they
     * keep the layout's text.
     */
    TextView amountTextView, nameTextView, numberTextView, dateTextView, transactionNoTextView, descriptionTextView;
    Button doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.success_screen);
        setActionBarTitle(getString(R.string.payment_received));

        amountTextView = findViewById(R.id.amountTextView);
        nameTextView = findViewById(R.id.nameTextView);
        numberTextView = findViewById(R.id.numberTextView);
        dateTextView = findViewById(R.id.dateTextView);
        transactionNoTextView = findViewById(R.id.transactionNoTextView);
        descriptionTextView = findViewById(R.id.descriptionTextView);
        doneButton = findViewById(R.id.doneButton);

        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CLEAR_TOP drops the payment screens above the home screen; a fresh BaseScreen
                // opens on the home tab.
                Intent intent = new Intent(SuccessScreen.this, BaseScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

        // A missing extra gives null, which is still passed on as the request's last argument.
        String transactionId = getIntent().getStringExtra("transactionId");
        if (isConnectingToInternet()) {
            showProgressDialog();
            ServerRequestwithHeader.getInstance(this).createRequest(SuccessScreen.this, new HashMap<String, String>(),
                    RequestID.REQ_SUCCESS, "GET", transactionId);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        hideProgressDialog();
        // receive_amount arrives as text: "12.5" is parsed and formatted as "12.50", then shown
        // after the session's currency symbol and a space, as in "$ 12.50"; Locale.ENGLISH keeps
        // the decimal point a dot whatever the device locale.
        SuccessDetails.Data data = ((SuccessDetails) response).data;
        // What the merchant received, after any offer and voucher.
        amountTextView.setText(loginSession.getCurrencySymbol() + " "
                + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(data.receive_amount)));
        nameTextView.setText(data.sender_name);
        numberTextView.setText(data.sender_phonenumber);
        // created is a UTC server time, rewritten in the session's time zone; a value
        // timeZoneConverter cannot parse shows as empty text.
        dateTextView.setText(timeZoneConverter(data.created, loginSession.getTimeZone()));
        transactionNoTextView.setText(data.transaction_no);
        descriptionTextView.setText(data.description);
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        // On failure the views keep the layout's text and the screen stays open, so Done is the
        // way out.
        toast(getResponseString(error));
    }
}
