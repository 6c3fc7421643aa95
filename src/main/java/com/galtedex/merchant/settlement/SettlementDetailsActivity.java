/*
 * Shows the transactions and refunds of one settlement, fetched by the settlement number passed in
 * the launching intent's "settleNo" extra. initializeUI wires the views and tab clicks, then sends
 * a GET request. The reply arrives in onSuccess, which stores the transaction list, the refund
 * list and the settlement summary in fields that both tab handlers read later. The tab bar appears
 * only when refunds exist. The net amount line shows the total minus refunds, or the plain total
 * when there are no refunds. Row taps come back through updateAction, which opens
 * TransactionDetailsScreen for that row.
 */
package com.galtedex.merchant.settlement;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.galtedex.merchant.tabhome.TransactionDetailsScreen;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Serves as the ServerListener for the report request and as the ActivityListener handed to both
 * row adapters, so taps on any row return to updateAction.
 */
public class SettlementDetailsActivity extends BaseActivity implements ServerListener, ActivityListener {
    private RecyclerView settlementRecyclerView;
    private LoginSession loginSession;
    private ServerRequestwithHeader serverRequestwithHeader;
    private TextView settlementTabTextView, refundTabTextView;
    private LinearLayout tabTitleLayout;
    /**
     * Both lists start empty so the tab handlers can run before any data arrives. onSuccess
     * replaces them with the server's lists, which may be null, hence the null checks at every
     * use.
     */
    private List<SettlementReportViewResponse.Data> transactionsList = new ArrayList<>();
    private List<SettlementReportViewResponse.Refund_transaction> refundTransaction = new ArrayList<>();
    /**
     * Summary holding total_amount as a number and total_refund_amount as a string; the string is
     * parsed with Double.parseDouble before the subtraction.
     */
    private SettlementReportViewResponse.SettlementList settlementList;

    private TextView netAmountDetailsTextView;
    /**
     * Action codes the adapters pass to updateAction; each one decides how the String[] payload is
     * read.
     */
    public static final int SETTLEMENT_TRANSACTION_NO = 1205;
    public static final int REFUND_TRANSACTION_NO = 1206;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settlement_details_activity);
        initializeUI();
    }

    private void initializeUI() {
        RelativeLayout titleLayout = findViewById(R.id.titleLayout);
        ImageView backIconImageView = findViewById(R.id.backIconImageView);
        TextView settlementTextView = findViewById(R.id.settlementTextView);
        settlementRecyclerView = findViewById(R.id.settlementRecyclerView);
        LoginSession.getInstance(SettlementDetailsActivity.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(SettlementDetailsActivity.this);
        settlementTabTextView = findViewById(R.id.settlementTabTextView);
        refundTabTextView = findViewById(R.id.refundTabTextView);
        tabTitleLayout = findViewById(R.id.tabTitleLayout);
        netAmountDetailsTextView = findViewById(R.id.netAmountDetailsTextView);
        // Goes back by starting SettlementActivity and finishing this screen, not by popping the
        // back stack.
        backIconImageView.setOnClickListener(
                v -> {
                    Intent intent = new Intent(SettlementDetailsActivity.this, SettlementActivity.class);
                    startActivity(intent);
                    finish();
                }
        );
        // Runs once before the request is sent, to mark the settlement tab as selected. At this
        // point both lists are empty and settlementList is null, so only the tab styles change and
        // the tab bar is hidden.
        settlementTabClick();

        settlementTabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settlementTabClick();

            }
        });

        refundTabTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refundTabClick();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        settlementRecyclerView.setLayoutManager(linearLayoutManager);
        settlementRecyclerView.setHasFixedSize(true);
        settlementTextView.setText(getString(R.string.settlement_details));
        // The request is sent only when a non-empty "settleNo" extra is present. Otherwise the
        // screen stays empty and shows no message.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String settleNo = extras.getString("settleNo");
            if (!TextUtils.isEmpty(settleNo)) {
                if (isConnectingToInternet()) {
                    HashMap<String, String> data = new HashMap<>();
                    // onSuccess and onFailure both hide this dialog, so every request path closes
                    // it.
                    showProgressDialog();
                    // The parameter map is empty; the settlement number goes to createRequest as a
                    // separate argument.
                    serverRequestwithHeader.createRequest(this, data, RequestID.REQ_SETTLEMENT_VIEW_REPORT, "GET", settleNo);
                } else {
                    noInternetAlertDialog();
                }
            }
        }
    }

    /**
     * Restyles the tabs and swaps in a RefundReportAdapter. When there are no refunds, only the
     * styles change and the list keeps whatever adapter it already had.
     */
    private void refundTabClick() {
        settlementTabTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.tabs_disable_bg, null));
        refundTabTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.tabs_enable_bg, null));
        settlementTabTextView.setTextColor(getResources().getColor(R.color.black));
        refundTabTextView.setTextColor(getResources().getColor(R.color.white));
        if (refundTransaction != null && refundTransaction.size() != 0) {
            RefundReportAdapter refundReportAdapter = new RefundReportAdapter(this, refundTransaction, this, loginSession);
            settlementRecyclerView.setAdapter(refundReportAdapter);
            refundReportAdapter.notifyDataSetChanged();
            if (settlementList != null) {

                double netAmount = 0.0;
                // For example, total_amount 150.0 and total_refund_amount "25.5" give 124.5, which
                // is shown as "124.50".
                netAmount = settlementList.getTotal_amount() - Double.parseDouble(settlementList.getTotal_refund_amount());
                // Locale.ENGLISH keeps '.' as the decimal separator whatever the device locale is.
                String formattedNetAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
                netAmountDetailsTextView.setText(getString(R.string.net_amount) + loginSession.getCurrencySymbol() + " " + formattedNetAmount);
                netAmountDetailsTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Creates a new SettlementReportAdapter on each click, so switching tabs always rebinds from
     * the stored list.
     */
    private void settlementTabClick() {
        settlementTabTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.tabs_enable_bg, null));
        refundTabTextView.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.tabs_disable_bg, null));
        settlementTabTextView.setTextColor(getResources().getColor(R.color.white));
        refundTabTextView.setTextColor(getResources().getColor(R.color.black));
        if (transactionsList != null && transactionsList.size() != 0) {
            SettlementReportAdapter settlementReportAdapter = new SettlementReportAdapter(this, transactionsList, this, loginSession);
            settlementRecyclerView.setAdapter(settlementReportAdapter);
            settlementReportAdapter.notifyDataSetChanged();
        }
        // The tab bar and the refund-adjusted net amount depend on refunds being present; without
        // them only the settlement total is shown.
        if (refundTransaction != null && refundTransaction.size() != 0) {
            tabTitleLayout.setVisibility(View.VISIBLE);
            double netAmount = 0.0;
            netAmount = settlementList.getTotal_amount() - Double.parseDouble(settlementList.getTotal_refund_amount());
            String formattedNetAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
            netAmountDetailsTextView.setText(getString(R.string.net_amount) + loginSession.getCurrencySymbol() + " " + formattedNetAmount);
            netAmountDetailsTextView.setVisibility(View.VISIBLE);
        } else {
            tabTitleLayout.setVisibility(View.GONE);
            if (settlementList != null) {
                double settlementTotalAmount = settlementList.getTotal_amount();
                String formattedSettlementTotalAmount = String.format(Locale.ENGLISH, "%.2f", settlementTotalAmount);
                netAmountDetailsTextView.setText(getString(R.string.net_amount) + loginSession.getCurrencySymbol() + " " + formattedSettlementTotalAmount);
                netAmountDetailsTextView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The reply is cast to SettlementReportViewResponse, and requestID is not checked. Any
     * exception here, such as a failed cast or an unparsable refund amount, is caught and only
     * printed, which can leave the screen partly updated.
     */
    @Override
    public void onSuccess(Object data, RequestID requestID) {
        try {
            hideProgressDialog();
            // loginSession is assigned here. The net amount text and the adapters read its
            // currency symbol, so this line must run before them.
            loginSession = LoginSession.getInstance(SettlementDetailsActivity.this);
            SettlementReportViewResponse settlementReportViewResponse = (SettlementReportViewResponse) (data);
            transactionsList = settlementReportViewResponse.getData();
            refundTransaction = settlementReportViewResponse.getRefund_transaction();
            settlementList = settlementReportViewResponse.getSettlementList();
            // Mirrors settlementTabClick, so after loading, the settlement tab's content and net
            // amount are what the user sees.
            if (refundTransaction != null && refundTransaction.size() != 0) {
                tabTitleLayout.setVisibility(View.VISIBLE);
                double netAmount = 0.0;
                netAmount = settlementList.getTotal_amount() - Double.parseDouble(settlementList.getTotal_refund_amount());
                String formattedNetAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
                netAmountDetailsTextView.setText(getString(R.string.net_amount) + loginSession.getCurrencySymbol() + " " + formattedNetAmount);
                netAmountDetailsTextView.setVisibility(View.VISIBLE);
            } else {
                tabTitleLayout.setVisibility(View.GONE);
                if (settlementList != null) {
                    double settlementTotalAmount = settlementList.getTotal_amount();
                    String formattedSettlementTotalAmount = String.format(Locale.ENGLISH, "%.2f", settlementTotalAmount);
                    netAmountDetailsTextView.setText(getString(R.string.net_amount) + loginSession.getCurrencySymbol() + " " + formattedSettlementTotalAmount);
                    netAmountDetailsTextView.setVisibility(View.VISIBLE);
                }
            }
            // An empty or null transaction list leaves the RecyclerView without an adapter.
            if (transactionsList != null && transactionsList.size() != 0) {
                SettlementReportAdapter settlementReportAdapter = new SettlementReportAdapter(this, transactionsList, this, loginSession);
                settlementRecyclerView.setAdapter(settlementReportAdapter);
                settlementReportAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String errorResponse, RequestID requestID) {
        // Hides the dialog opened in initializeUI and toasts the message taken from the error
        // response.
        hideProgressDialog();
        toast(getResponseString(errorResponse));
    }

    @Override
    public void updateAction(int action, Object data) {
        // The settlement payload is {transactionNo, type, amount}. The refund payload is
        // {transactionNo, amount}, so refund taps send no "type" extra. Any other action code is
        // ignored.
        if (action == SETTLEMENT_TRANSACTION_NO) {
            String[] transList = (String[]) data;
            String transactionNo = transList[0];
            String type = transList[1];
            String transactionAmount = transList[2];
            Intent intent = new Intent(SettlementDetailsActivity.this,
                    TransactionDetailsScreen.class);
            intent.putExtra("ID", transactionNo);
            intent.putExtra("type", type);
            intent.putExtra("transactionAmount", transactionAmount);
            startActivity(intent);
        } else if (action == REFUND_TRANSACTION_NO) {
            String[] refundList = (String[]) data;
            String transactionNo = refundList[0];
            String transactionAmount = refundList[1];
            Intent intent = new Intent(SettlementDetailsActivity.this,
                    TransactionDetailsScreen.class);
            intent.putExtra("ID", transactionNo);
            intent.putExtra("transactionAmount", transactionAmount);
            startActivity(intent);
        }
    }

}
