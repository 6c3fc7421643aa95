/*
 * Lists the user's refunds and opens the details of one when its row is tapped. When online,
 * onCreate sends a GET for REQ_REFUND_LIST. onSuccess wraps the RefundList data in
 * RefundListAdapter, while onFailure, or any exception while handling the reply, hides the list
 * and shows the error view. Each row shows the sender's name, the modified time in the session's
 * time zone and the refund amount. A tap starts RefundDetailsScreen with the row's id and heading
 * text as the "ID" and "type" extras.
 */
package com.galtedex.merchant.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.RefundList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class RefundHistoryScreen extends BaseActivity implements ServerListener {

    ServerRequestwithHeader serverRequestwithHeader;
    @BindView(R.id.refundReportListView)
    ListView refundReportListView;
    @BindView(R.id.errorImageView)
    TextView errorImageView;

    RefundListAdapter refundListAdapter;
    LoginSession loginSession;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.refund_history_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.refund_history));
        // Must follow setContentView, because the binding searches the window's decor view for
        // these ids.
        ButterKnife.bind(RefundHistoryScreen.this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        if (isConnectingToInternet()) {
            HashMap<String, String> map = new HashMap<>();
            showProgressDialog();
            // Unlike the details request, this list request sends no parameters and an empty last
            // argument.
            serverRequestwithHeader.createRequest(RefundHistoryScreen.this, map, RequestID.REQ_REFUND_LIST, "GET", "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object serviceResponse, RequestID request) {
        hideProgressDialog();
        // Any exception in this block, such as a ClassCastException when the response is not a
        // RefundList, switches to the error view instead of the list.
        try {
            RefundList refundList = (RefundList) serviceResponse;
            refundReportListView.setVisibility(View.VISIBLE);
            errorImageView.setVisibility(View.GONE);
            // A new adapter is built for each reply, so a repeated reply replaces the list rather
            // than appending to it.
            refundListAdapter = new RefundListAdapter(RefundHistoryScreen.this, refundList.data);
            refundReportListView.setAdapter(refundListAdapter);
            refundListAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            refundReportListView.setVisibility(View.GONE);
            errorImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String failureResponse, RequestID request) {
        hideProgressDialog();
        refundReportListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Adapter over the list it is given, which it keeps by reference; it uses the activity's
     * loginSession for the time zone and currency symbol.
     */
    private class RefundListAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<RefundList.Data> recentTransactionLists;
        private LayoutInflater inflater;

        public RefundListAdapter(Activity activity, ArrayList<RefundList.Data> recentTransactionLists) {
            this.activity = activity;
            this.recentTransactionLists = recentTransactionLists;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return recentTransactionLists.size();
        }

        @Override
        public Object getItem(int position) {
            return recentTransactionLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so rows cannot be told apart by id; the click handler uses
            // the position instead.
            return 0;
        }

        private class ViewHolder {
            private TextView typeTextView;
            private TextView amountTextView;
            private TextView shopNameTextView;
            private TextView timeTextView;
            private ImageView typeImageView;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final RefundListAdapter.ViewHolder holder;

            // A new row inflates custom_refund_list and caches its child views in a ViewHolder
            // stored as the view's tag; a recycled row gets its holder back from that tag, so
            // findViewById runs once per row view.
            if (convertView == null) {

                holder = new ViewHolder();

                convertView = inflater.inflate(R.layout.custom_refund_list, null);

                holder.typeTextView = convertView.findViewById(R.id.typeTextView);
                holder.amountTextView = convertView.findViewById(R.id.amountTextView);
                holder.shopNameTextView = convertView.findViewById(R.id.shopNameTextView);
                holder.timeTextView = convertView.findViewById(R.id.timeTextView);
                holder.typeImageView = convertView.findViewById(R.id.typeImageView);
                convertView.setTag(holder);

            } else {
                holder = (RefundListAdapter.ViewHolder) convertView.getTag();
            }

            // Icon and heading are the same for every row.
            holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.paid));
            holder.typeTextView.setText(getString(R.string.amount_refunded_to));
            holder.shopNameTextView.setText(recentTransactionLists.get(position).sender.name);
            holder.timeTextView.setText(timeZoneConverter(recentTransactionLists.get(position).modified, loginSession.getTimeZone()));
            // Formatted like the details screen: refund_amount "7", currency "USD" and symbol "$"
            // become "- USD $7.00".
            holder.amountTextView.setText("- " + recentTransactionLists.get(position).receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(recentTransactionLists.get(position).refund_transaction.refund_amount)));


            holder.typeTextView.setTag(position);
            holder.amountTextView.setTag(position);
            holder.shopNameTextView.setTag(position);
            holder.timeTextView.setTag(position);
            holder.typeImageView.setTag(position);

            // A fresh listener is set on every bind and replaces the one from the view's previous
            // position, so a recycled view opens the row it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent refundDetailsScreen = new Intent(RefundHistoryScreen.this, RefundDetailsScreen.class);
                    refundDetailsScreen.putExtra("ID", recentTransactionLists.get(position).id);
                    // type is the heading text set above from R.string.amount_refunded_to, which
                    // RefundDetailsScreen compares with "Topup" and "Paid".
                    refundDetailsScreen.putExtra("type", holder.typeTextView.getText().toString());
                    startActivity(refundDetailsScreen);
                }
            });

            return convertView;
        }
    }
}
