/*
 * Shows a top-up for confirmation, with the customer's name, picture and amount taken from the
 * launching Intent, and sends it to the server when the pay button is pressed. onCreate copies the
 * extras into fields, and the pay click then puts them into a POST request with this activity as
 * listener. Either callback hides the progress dialog, shows the server's message and closes the
 * screen, so a failed request is not retried from here.
 */
package com.galtedex.merchant.tabhome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.CircleTransform;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TopUpConfirmation extends BaseActivity implements ServerListener {

    /**
     * These are fields because the pay click reads them after onCreate returns; they start empty,
     * but getStringExtra overwrites them and returns null for a missing extra.
     */
    private String currency_code = "", amount = "", qr_data = "", phone_number = "";

    private ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_confirmation);
        hideActionBar();
        Button payNowButton = findViewById(R.id.payNowButton);
        TextView customerNameTextView = findViewById(R.id.shopNameEditText);
        TextView currencyCodeTextView = findViewById(R.id.currencyCodeTextView);
        EditText amountPayEditText = findViewById(R.id.amountPayEditText);
        ImageView customerImageView = findViewById(R.id.customerImageView);
        TextView amountTextView = findViewById(R.id.amountTextView);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        Intent intent = getIntent();
        String currency_symbol, name, image;
        if (intent != null) {
            amount = intent.getStringExtra("amount");
            currency_code = intent.getStringExtra("currency_code");
            currency_symbol = intent.getStringExtra("currency_symbol");
            phone_number = intent.getStringExtra("phone_number");
            qr_data = intent.getStringExtra("qr_data");
            name = intent.getStringExtra("name");
            image = intent.getStringExtra("image");
            // Image-loading errors are caught and printed, so a bad picture address does not stop
            // the rest of the screen from filling in.
            try {
                if (!TextUtils.isEmpty(image)) {
                    try {
                        Picasso.get().load(image).transform(new CircleTransform()).into(customerImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            currencyCodeTextView.setText(currency_symbol);
            customerNameTextView.setText(name);
            amountPayEditText.setText(amount);
            // The amount is parsed as a double and printed with digit grouping and no decimals, in
            // English format whatever the device locale: "1234567.6" with symbol "$" shows as "$
            // 1,234,568". A missing or non-numeric amount throws here.
            amountTextView.setText(currency_symbol + " " + String.format(Locale.ENGLISH, "%,.0f", Double.parseDouble(amount)));
        }
        findViewById(R.id.backIconImageView).setOnClickListener(view -> finish());

        // The request sends the amount string from the Intent, not the text in amountPayEditText,
        // so edits to that field are not submitted.
        payNowButton.setOnClickListener(view -> {
            if (isConnectingToInternet()) {
                Map<String, String> param = new HashMap<>();
                param.put("amount", amount);
                param.put("currency_code", currency_code);
                param.put("phone_number", phone_number);
                param.put("qr_data", qr_data);
                showProgressDialog();
                serverRequestwithHeader.createRequest(TopUpConfirmation.this, param, RequestID.REQ_CONFIRM_WITHDRAWAL, "POST", "");
            } else {
                noInternetAlertDialog();
            }
        });

    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        // Assumes the helper hands back a plain String for this request.
        String response = (String) result;
        toast(getResponseString(response));
        finish();
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        toast(getResponseString(error));
        finish();
    }
}
