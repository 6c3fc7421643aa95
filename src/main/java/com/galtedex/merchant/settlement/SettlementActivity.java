/*
 * Lists settlement reports fetched from the server and opens the details screen for a tapped one.
 * onCreate sets the layout and calls initializeUI, which wires the views and ends by issuing the
 * report request. Because this activity is the ServerListener, the reply comes back through
 * onSuccess or onFailure. onSuccess either fills the RecyclerView with a SettlementAdapter or
 * shows a message in errorImageView, and the adapter reports taps through updateAction. Both the
 * back icon and the system back start BaseScreen and finish this screen.
 */
package com.galtedex.merchant.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.List;

public class SettlementActivity extends BaseActivity implements ServerListener, ActivityListener {
    private static final String TAG = "SettlementActivity";
    private RecyclerView settlementRecyclerView;
    private ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Action code that SettlementAdapter sends with a settle number; updateAction acts on no other
     * code.
     */
    public static final int GET_SETTLEMENT_NO = 1205;
    /**
     * Declared as a TextView; it shows the empty or error message in place of the list, and after
     * onSuccess only one of the two is visible.
     */
    private TextView errorImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_activity);
        initializeUI();
    }

    private void initializeUI() {

        errorImageView = findViewById(R.id.errorImageView);
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);


        ImageView backIconImageView = findViewById(R.id.backIconImageView);
        TextView settlementTextView = findViewById(R.id.settlementTextView);
        settlementRecyclerView = findViewById(R.id.settlementRecyclerView);
        LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        backIconImageView.setOnClickListener(v -> {
            startActivity(new Intent(this, BaseScreen.class));
            finish();
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        settlementRecyclerView.setLayoutManager(mLayoutManager);
        settlementRecyclerView.setHasFixedSize(true);

        settlementTextView.setText(getString(R.string.settlement));
        // Called last, after the RecyclerView and message view are found, since onSuccess writes
        // to both.
        requestSettlement();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, BaseScreen.class);
        startActivity(intent);
        finish();
    }

    private void requestSettlement() {
        // When offline, nothing is requested and no progress dialog is shown, so the list stays as
        // the layout left it.
        if (isConnectingToInternet()) {
            HashMap<String, String> moHashMap = new HashMap<>();
            showProgressDialog();
            // A GET with an empty parameter map; the progress dialog opened just before is closed
            // in onSuccess or onFailure.
            serverRequestwithHeader.createRequest(SettlementActivity.this, moHashMap,
                    RequestID.REQ_SETTLEMENT_REPORT, "GET", "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID nRequestCode) {
        // hideProgressDialog runs first so the dialog closes even if the cast or any later step
        // throws; such an exception shows the Pleasetryagainlater string instead of the list.
        try {
            hideProgressDialog();
            Log.e(TAG, response.toString());
            SettlementReportResponse moSettlementReportResponse = (SettlementReportResponse) response;
            String message = moSettlementReportResponse.getMessage();
            SettlementReportResponse.Data moData = moSettlementReportResponse.getData();
            if (moData != null) {
                List<SettlementReportResponse.Transactions> moTransactionsList = moData.getTransactions();
                if (moTransactionsList != null) {

                    // loginSession is not declared in this class, so it is inherited; its symbol
                    // is fixed into the adapter for this response.
                    String currencySymbol = loginSession.getCurrencySymbol();
                    // A new adapter per response replaces any earlier list. A non-null but empty
                    // transaction list still takes this branch, which shows an empty list and
                    // hides the message.
                    SettlementAdapter moSettlementAdapter = new SettlementAdapter(SettlementActivity.this, moTransactionsList, SettlementActivity.this, currencySymbol);
                    settlementRecyclerView.setAdapter(moSettlementAdapter);
                    moSettlementAdapter.notifyDataSetChanged();
                    errorImageView.setVisibility(View.GONE);
                    settlementRecyclerView.setVisibility(View.VISIBLE);
                } else {
                    noDataVisible(message);
                }
            }else {
                noDataVisible(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            noDataVisible(getString(R.string.Pleasetryagainlater));
        }
    }

    private void noDataVisible(String message) {
        String noTransactionsMessage = getResources().getString(R.string.Notransactionsfound);
        // The server's "No transactions found!", or no message at all, is replaced by the
        // localized string; other messages are shown as sent.
        if (message == null || message.equalsIgnoreCase("No transactions found!")) {

            message = noTransactionsMessage;
        }
        errorImageView.setVisibility(View.VISIBLE);
        settlementRecyclerView.setVisibility(View.GONE);
        errorImageView.setText(message);
    }

    @Override
    public void onFailure(String strResponse, RequestID nRequestCode) {
        // Shows only a toast of the parsed failure text; the list and message views are left as
        // they were.
        hideProgressDialog();
        toast(getResponseString(strResponse));
    }

    @Override
    public void updateAction(int actionType, Object data) {
        if (actionType == GET_SETTLEMENT_NO) {
            // data is the settle number string from the tapped row and may be null or empty; it is
            // passed on under the "settleNo" extra.
            String settleNo = (String) data;
            Intent settlementDetailsIntent = new Intent(SettlementActivity.this, SettlementDetailsActivity.class);
            settlementDetailsIntent.putExtra("settleNo", settleNo);
            startActivity(settlementDetailsIntent);

        }
    }
}
