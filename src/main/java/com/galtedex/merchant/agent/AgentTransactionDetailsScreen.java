/*
 * Shows the details of one agent transaction fetched from the server. onCreate reads the
 * transaction ID and time from the launching intent, shows a progress dialog and sends a GET
 * request carrying the ID. The result comes back through the ServerListener callbacks. onSuccess
 * hides the dialog and fills the views, choosing withdraw or top-up wording and amount fields by
 * payment_type. onFailure hides the dialog and shows the error as a toast.
 */
package com.galtedex.merchant.agent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.TransactionDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

public class AgentTransactionDetailsScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.samountTextView)
    TextView samountTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;
    @BindView(R.id.totalPayableTextView)
    TextView totalPayableTextView;
    @BindView(R.id.descriptionLine)
    TextView descriptionLine;
    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.transactedDateTextView)
    TextView transactedDateTextView;
    @BindView(R.id.orderidTextView)
    TextView orderidTextView;
    /**
     * Transaction ID from the "ID" extra, appended to the details request; getStringExtra yields
     * null if the extra is absent.
     */
    String id = "";
    String type = "";
    /**
     * Display time from the "time" extra, shown unchanged in the transacted date field.
     */
    String time = "";
    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;
    boolean b1 = false;

    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_transaction_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.my_transactions));
        // Binding must follow setContentView, because the generated binding searches the decor
        // view and throws if a bound view is not there yet.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);

        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("ID");
            type = intent.getStringExtra("type");
            time = intent.getStringExtra("time");
        }
        // Without a connection no request is sent and the progress dialog is never shown, so only
        // the no-internet alert appears.
        if (isConnectingToInternet()) {

            HashMap<String, String> params = new HashMap<String, String>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, params, RequestID.REQ_AGENT_TRANSACTION_DEATILS, "GET", id);
        } else {

            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestID) {
        hideProgressDialog();
        contentLayout.setVisibility(View.VISIBLE);
        // The cast assumes the request layer delivers a TransactionDetails object for this request
        // ID.
        TransactionDetails transactionDetails = (TransactionDetails) response;
        // The tax row is hidden for every transaction type.
        taxLayout.setVisibility(View.GONE);
        if (transactionDetails.data.payment_type.equalsIgnoreCase("withdraw")) {
            typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.received));
            typeTextView.setText(getString(R.string.withdraw_from));
            // A withdraw's amount is the receiver's balance change. For example, a balance of
            // 150.00 after and 100.00 before gives 50.00, shown as "+ ", the session currency
            // symbol, then 50.00.
            double amount = Double.parseDouble(transactionDetails.data.receiver_balance_after_transaction) - Double.parseDouble(transactionDetails.data.receiver_balance_before_transaction);

            // Locale.ENGLISH keeps a dot as the decimal separator whatever the device locale, so
            // 50 prints as 50.00.
            totalAmountTextView.setText("+ " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", amount));
            shopNameTextView.setText(transactionDetails.data.sender_name + "(" + transactionDetails.data.sender_phonenumber + ")");
            amountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", amount));
            totalPayableTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", amount));
        } else {
            typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.paid));
            typeTextView.setText(getString(R.string.topupto));
            // Top-ups show sender_amount as the headline and as the payable total, and send_amount
            // as the amount line.
            totalAmountTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.sender_amount)));
            shopNameTextView.setText(transactionDetails.data.receiver_phonenumber);
            amountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.send_amount)));
            totalPayableTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.sender_amount)));
        }

        // Capitalises only the first character, so "pending" becomes "Pending" and the rest is
        // left as sent.
        statusTextView.setText(transactionDetails.data.status.substring(0, 1).toUpperCase() + transactionDetails.data.status.substring(1, transactionDetails.data.status.length()));
        try {
            // TextUtils.isEmpty treats null and "" alike, so a missing description hides the
            // label, line and text views together.
            if (!TextUtils.isEmpty(transactionDetails.data.description)) {
                descriptionTextView.setText(transactionDetails.data.description);
                descriptionText.setVisibility(View.VISIBLE);
                descriptionLine.setVisibility(View.VISIBLE);
                descriptionTextView.setVisibility(View.VISIBLE);
            } else {
                descriptionText.setVisibility(View.GONE);
                descriptionLine.setVisibility(View.GONE);
                descriptionTextView.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {

        }
        // transaction_no goes into the order ID field.
        orderidTextView.setText(transactionDetails.data.transaction_no);
        transactedDateTextView.setText(time);
    }

    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        // The raw error passes through the base class's getResponseString before being shown as a
        // toast.
        toast(getResponseString(error));
    }
}
