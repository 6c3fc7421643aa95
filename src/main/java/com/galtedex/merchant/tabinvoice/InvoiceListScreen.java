/*
 * Loads the merchant's invoice history from the server and shows it as a list. onCreate binds the
 * views and takes the session and request singletons. When online, it shows a progress dialog and
 * sends a GET with the REQ_INVOICE_LIST id and no parameters, passing itself as the
 * ServerListener. onSuccess casts the reply to InvoiceList and hands its data to a new adapter,
 * while onFailure hides the list and shows the error view. Each row shows the invoice number, a
 * reformatted creation date, and a sales and payable line priced with the session's currency
 * symbol.
 */
package com.galtedex.merchant.tabinvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.InvoiceList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class InvoiceListScreen extends BaseActivity implements ServerListener {


    @BindView(R.id.invoiceListView)
    ListView invoiceListView;
    /**
     * Every row reads its currency symbol from here, so it must be set in onCreate before any
     * adapter exists.
     */
    LoginSession loginSession;

    ServerRequestwithHeader serverRequestwithHeader;

    /**
     * Shown in place of the list when the request fails, and hidden again on success.
     */
    @BindView(R.id.errorImageView)
    TextView errorImageView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.invoice_list_screen);

        showBackArrow();
        setActionBarTitle(getString(R.string.invoice_history));

        // Must follow setContentView, since binding looks views up in the window, and must come
        // before the click listener, which needs invoiceListView to be non-null.
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);

        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // A row opens the invoice details screen, which reads no extras
        invoiceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startActivity(new Intent(InvoiceListScreen.this, InvoiceDetailsScreen.class));
            }
        });

        // Offline, no request is sent and no adapter is set, so the list stays empty.
        if (isConnectingToInternet()) {
            HashMap<String, String> mapParam = new HashMap<String, String>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, mapParam, RequestID.REQ_INVOICE_LIST, "GET", "");
        } else {
            noInternetAlertDialog();

        }
    }


    /**
     * requestID is not checked; the cast relies on this screen sending only the invoice list
     * request.
     */
    @Override
    public void onSuccess(Object object, RequestID requestID) {

        hideProgressDialog();
        invoiceListView.setVisibility(View.VISIBLE);
        errorImageView.setVisibility(View.GONE);

        InvoiceList invoiceList = (InvoiceList) object;

        ArrayList<InvoiceList.Data> invoiceData = invoiceList.data;

        // Each success builds a fresh adapter over the reply's own list, replacing any earlier
        // one.
        inVoiceListAdapter = new InVoiceListAdapter(InvoiceListScreen.this, invoiceData);
        invoiceListView.setAdapter(inVoiceListAdapter);
        inVoiceListAdapter.notifyDataSetChanged();

    }


    /**
     * Null until the first successful reply.
     */
    InVoiceListAdapter inVoiceListAdapter;

    private class InVoiceListAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        Activity activity;
        ArrayList<InvoiceList.Data> invoiceData;

        public InVoiceListAdapter(Activity activity, ArrayList<InvoiceList.Data> invoiceData) {
            this.activity = activity;
            this.invoiceData = invoiceData;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return invoiceData.size();
        }

        @Override
        public Object getItem(int position) {
            return invoiceData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so a click handler can tell rows apart only by position, not
            // by id.
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, taking its ViewHolder from the tag; a new row
         * is inflated and tagged only when convertView is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View view = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.custom_invoice_list, null);
                viewHolder.invoiceIDTextView = view.findViewById(R.id.invoiceIDTextView);
                viewHolder.invoiceDateTextView = view.findViewById(R.id.invoiceDateTextView);
                viewHolder.numberofSaleTextView = view.findViewById(R.id.numberofSaleTextView);


                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) convertView.getTag();
            }


            viewHolder.invoiceIDTextView.setText(invoiceData.get(position).invoice_no);


            // Stays empty when the date is missing or fails to parse, so the row then shows a
            // blank date.
            String changeFormatDateCreated = "";
            try {
                String createdDate = invoiceData.get(position).created;
                SimpleDateFormat input;

                // The creation date comes either in ISO form with a 'T' separator or as a plain timestamp
                if (createdDate.contains("T")) {
                    // The "+00:00" suffix is matched as literal text, so any other offset throws
                    // and leaves the date blank. It marks UTC, shown in the phone's time zone.
                    input = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
                    input.setTimeZone(TimeZone.getTimeZone("UTC"));
                } else {
                    // Plain timestamps are parsed in the phone's time zone, so their clock time is
                    // shown unchanged.
                    input = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                }
                // Month names and AM/PM follow the device locale; 'h' gives a 12-hour clock, so
                // 14:05:00 shows as 2:05 PM.
                SimpleDateFormat output = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                Date d = input.parse(createdDate);
                changeFormatDateCreated = output.format(d);

            } catch (Exception e) {
                e.printStackTrace();
            }


            viewHolder.invoiceDateTextView.setText(changeFormatDateCreated);


            String totalNumber = invoiceData.get(position).total_order;
            String currencyCode = invoiceData.get(position).currency_code;
            String currencySymbol = loginSession.getCurrencySymbol();

            // The currency code is written straight before this text, so code USD, symbol $ and
            // amount 10.00 show as USD$ 10.00.
            String payableAmountText = currencySymbol + " " + invoiceData.get(position).payable_amount;

            // Only the two labels are grey; the counts and amounts keep the view's own text color.
            viewHolder.numberofSaleTextView.setText(Html.fromHtml("<font color='#959595'>No. of Sales</font> "
                    + totalNumber + " <font color='#959595'>Payable Amount</font> " + currencyCode + payableAmountText));


            viewHolder.invoiceIDTextView.setTag(position);
            viewHolder.invoiceDateTextView.setTag(position);
            viewHolder.numberofSaleTextView.setTag(position);


            return view;
        }


        /**
         * Caches the three row views so that recycled rows skip findViewById.
         */
        private class ViewHolder {
            private TextView invoiceIDTextView, invoiceDateTextView, numberofSaleTextView;

        }
    }


    /**
     * The message is ignored and no retry is made; the error view simply replaces the list.
     */
    @Override
    public void onFailure(String message, RequestID requestID) {
        hideProgressDialog();
        invoiceListView.setVisibility(View.GONE);
        errorImageView.setVisibility(View.VISIBLE);
    }
}
