/*
 * Screen that fetches one reward transfer by the id it was started with and shows its amount,
 * date, receiver, transaction number and optional description. The request goes through
 * ServerRequestwithHeader with the id as the URL suffix. onSuccess fills the bound views from the
 * CoinsTransactionDetails model; onFailure only toasts.
 */
package com.galtedex.merchant.tabhome;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.model.CoinsTransactionDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;

/**
 * Shows a reward transfer just sent by SendPopCoinsScreen, loaded by its "transactionId" extra.
 */
public class PopCoinsSuccessScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.backIconImageView) ImageView backIconImageView;
    @BindView(R.id.actionBarTitleTextview) TextView actionBarTitleTextview;
    @BindView(R.id.totalPopCoinsTextView) TextView totalPopCoinsTextView;
    @BindView(R.id.datetextView) TextView datetextView;
    @BindView(R.id.receiverNameTextView) TextView receiverNameTextView;
    @BindView(R.id.receiverNumberTextView) TextView receiverNumberTextView;
    @BindView(R.id.descriptionText) TextView descriptionText;
    @BindView(R.id.descriptionTextView) TextView descriptionTextView;
    @BindView(R.id.popPayIdTextView) TextView popPayIdTextView;
    @BindView(R.id.paymentMessage) TextView paymentMessage;
    @BindView(R.id.toTextView) TextView toTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_coins_success_screen);
        // The layout has its own top bar.
        hideActionBar();
        // Must follow setContentView: the binding looks the views up in the decor view.
        ButterKnife.bind(this);
        actionBarTitleTextview.setText(getString(R.string.send_rewards));
        // Finishes only this screen; whatever started it stays below.
        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Sent once per onCreate, so a recreated activity, as after rotation, loads the transfer
        // again.
        if (isConnectingToInternet()) {
            showProgressDialog();
            ServerRequestwithHeader.getInstance(this).createRequest(PopCoinsSuccessScreen.this, new HashMap<String, String>(),
                    RequestID.REQ_COINSUCCESS_DETAILS, "GET", getIntent().getStringExtra("transactionId"));
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestId) {
        hideProgressDialog();
        // The cast holds because getModel maps REQ_COINSUCCESS_DETAILS to CoinsTransactionDetails,
        // the only id this screen requests.
        CoinsTransactionDetails.Data data = ((CoinsTransactionDetails) response).data;
        paymentMessage.setText(getString(R.string.reward_sent));
        totalPopCoinsTextView.setText(data.pop_coin);
        // created is shifted into the merchant's time zone stored in the session, which HomeScreen
        // refreshes through saveProfile.
        datetextView.setText(timeZoneConverter(data.created, loginSession.getTimeZone()));
        toTextView.setText(getString(R.string.to));
        receiverNameTextView.setText(data.receiver.name);
        receiverNumberTextView.setText(data.receiver.phone_number);
        popPayIdTextView.setText(data.transaction_no);
        // The description is optional when sending; without one its row is hidden.
        if (data.description == null || data.description.isEmpty()) {
            descriptionText.setVisibility(View.GONE);
            descriptionTextView.setVisibility(View.GONE);
        } else {
            descriptionTextView.setText(data.description);
        }
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        // On failure the screen stays open with its fields unfilled; the user leaves through the
        // back icon.
        hideProgressDialog();
        toast(getResponseString(error));
    }
}
