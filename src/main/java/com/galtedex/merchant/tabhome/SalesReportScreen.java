/*
 * Shows the merchant's history in one of two tabs, "Transaction" or "PopCoins", loaded from the
 * server, with an optional date-range filter. onCreate reads two intent flags that decide which
 * tab buttons are visible and which list loads first. getResponseMethod builds the query and sends
 * a GET request through ServerRequestwithHeader; the reply arrives in onSuccess or onFailure,
 * which puts a fresh adapter of the matching kind on the one ListView. The calendar dialog
 * collects dd-MM-yyyy from/to dates and reloads whichever tab currentTab names, so that field is
 * the state shared by the radio listener, the request method and the dialog.
 */
package com.galtedex.merchant.tabhome;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.PopCoinsList;
import com.galtedex.merchant.model.TransactionHistoryList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.galtedex.merchant.tabinvoice.InvoiceListScreen;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the ServerListener for every request it sends, so both list replies come back to
 * onSuccess/onFailure and are told apart only by their RequestID.
 */
public class SalesReportScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.backIconImageView) ImageView backIconImageView;
    @BindView(R.id.salesReportListView) ListView salesReportListView;
    @BindView(R.id.dateTextView) TextView dateTextView;
    @BindView(R.id.tabRadioGroup) RadioGroup tabRadioGroup;
    @BindView(R.id.transactionButton) RadioButton transactionButton;
    @BindView(R.id.popCoinsButton) RadioButton popCoinsButton;
    /**
     * A TextView used as a button that opens the invoice list screen.
     */
    @BindView(R.id.invoiceButton) TextView invoiceButton;
    /**
     * A TextView, despite the name, shown in place of the list whenever loading or binding a list
     * fails.
     */
    @BindView(R.id.errorImageView) TextView errorImageView;

    /**
     * Holds "Transaction" or "PopCoins", always compared case-insensitively; it picks the request
     * to send and lets the date dialog reload the same tab.
     */
    String currentTab = "Transaction";
    TransactionHistoryAdapter transactionHistoryAdapter;
    PopCoinsHistoryAdapter popCoinsHistoryAdapter;
    ServerRequestwithHeader serverRequestwithHeader;
    LoginSession loginSession;
    /**
     * Scratch flag overwritten for each row inside PopCoinsHistoryAdapter.getView; it carries no
     * per-row state between calls.
     */
    boolean hasBusinessName = false;
    /**
     * Set from the intent extras; together with rewardTransactionShow it decides which tabs appear
     * and whether the tab listener is installed.
     */
    boolean transactionShow = false;
    boolean rewardTransactionShow = false;
    Calendar calendar;
    SimpleDateFormat dateFormatter;
    Dialog dialog;
    /**
     * Written only by the from-date picker in dd-MM-yyyy form; the to-date picker reads it to set
     * its minimum day, and it keeps its value across dialog openings.
     */
    String FromDate = "";
    String ToDate = "";
    /**
     * Read from the dialog's text fields when OK is pressed; these, not FromDate/ToDate, are what
     * get validated and sent.
     */
    String From_Date, To_Date;
    /**
     * Reassigned each time showCalendarDialog builds a new dialog, so they always point at the
     * fields of the latest dialog.
     */
    EditText from, to;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sales_report_screen);
        hideActionBar();
        ButterKnife.bind(this);
        // The coins button is hidden here and shown below when the coin flag arrives.
        popCoinsButton.setVisibility(View.GONE);

        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        calendar = Calendar.getInstance();

        // With no intent, neither flag is read, no list is requested and the coins button stays
        // hidden.
        Intent intent = getIntent();
        if (intent != null) {
            transactionShow = intent.getBooleanExtra("transactionShow", false);
            rewardTransactionShow = intent.getBooleanExtra("rewardTransactionShow", false);

            // Both tabs allowed: both buttons are shown and the transaction list loads first; only
            // this case installs the tab-switch listener below.
            if (transactionShow && rewardTransactionShow) {
                popCoinsButton.setVisibility(View.VISIBLE);
                currentTab = "Transaction";
                getResponseMethod("Transaction", "", "");
            } else {
                // At most one of the two following blocks does any loading here, because the
                // both-true case was handled above; if both flags are false, both buttons are
                // hidden and nothing loads.
                if (transactionShow) {
                    transactionButton.setVisibility(View.VISIBLE);
                    currentTab = "Transaction";
                    getResponseMethod("Transaction", "", "");
                } else {
                    transactionButton.setVisibility(View.GONE);
                }

                if (rewardTransactionShow) {
                    popCoinsButton.setVisibility(View.VISIBLE);
                    currentTab = "PopCoins";
                    getResponseMethod("PopCoins", "", "");
                    // The radio listener is never installed in this single-tab case, so checking
                    // the button here does not trigger a second request.
                    popCoinsButton.setChecked(true);
                } else {
                    popCoinsButton.setVisibility(View.GONE);
                }
            }
        }

        // font
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/GothamRounded-Medium.ttf");
        transactionButton.setTypeface(typeface);
        popCoinsButton.setTypeface(typeface);

        // Tab switching only matters when both tabs exist; with one tab there is nothing to switch
        // to.
        if (transactionShow && rewardTransactionShow) {
            tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.transactionButton:
                            // Skips the reload when the checked button already matches currentTab,
                            // which avoids a duplicate request for the tab on screen.
                            if (!currentTab.equalsIgnoreCase("Transaction")) {
                                currentTab = "Transaction";
                                getResponseMethod("Transaction", "", "");
                            }
                            break;

                        case R.id.popCoinsButton:
                            if (!currentTab.equalsIgnoreCase("PopCoins")) {
                                currentTab = "PopCoins";
                                getResponseMethod("PopCoins", "", "");
                            }
                            break;
                    }
                }
            });
        }

        backIconImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        invoiceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SalesReportScreen.this, InvoiceListScreen.class);
                startActivity(intent);
            }
        });

        // The calendar icon is looked up directly rather than bound, and opens the date-range
        // dialog.
        findViewById(R.id.calendarIcon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showCalendarDialog();
            }
        });
    }

    /**
     * The parameter shadows the currentTab field, so callers decide the tab explicitly. The filter
     * is used only when both dates are non-empty: input then becomes "?q=" followed by a JSON
     * object with fromDate and toDate keys, and the date label shows the range; otherwise input
     * stays "" and the label is hidden.
     */
    private void getResponseMethod(String currentTab, String fromDate, String toDate) {
        String input = "";
        try {
            if (!fromDate.isEmpty() && !toDate.isEmpty()) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("fromDate", fromDate);
                jsonObject.put("toDate", toDate);
                input = "?q=" + jsonObject.toString();

                dateTextView.setText(getString(R.string.from) + " " + fromDate + " " + getString(R.string.to) + " " + toDate);
                dateTextView.setVisibility(View.VISIBLE);
            } else {
                dateTextView.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            // On a JSON error input may still be "", so the request goes out unfiltered.
            e.printStackTrace();
        }

        // Connectivity is checked after the date label has been updated, so an offline attempt
        // still changes the label but sends nothing and shows the no-internet alert.
        if (isConnectingToInternet()) {
            if (currentTab.equalsIgnoreCase("Transaction")) {
                HashMap<String, String> inputRequest = new HashMap<>();
                // The progress dialog opened here is closed by hideProgressDialog in both
                // onSuccess and onFailure.
                showProgressDialog();
                serverRequestwithHeader.createRequest(this, inputRequest, RequestID.REQ_TRANSACTION_LIST, "GET", input);
            } else {
                HashMap<String, String> inputRequest = new HashMap<>();
                showProgressDialog();
                // The coin list request is sent with an empty query string, so the date range only
                // reaches the transaction request.
                serverRequestwithHeader.createRequest(this, inputRequest, RequestID.REQ_COINTRANSACTION_LIST, "GET", "");
            }
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID reqId) {
        hideProgressDialog();
        switch (reqId) {
            case REQ_TRANSACTION_LIST:
                try {
                    errorImageView.setVisibility(View.GONE);
                    salesReportListView.setVisibility(View.VISIBLE);
                    TransactionHistoryList recentTransactionList = (TransactionHistoryList) response;
                    // Reads data.transactions; if data is null the NullPointerException lands in
                    // the catch below.
                    ArrayList<TransactionHistoryList.Transactions> recentTransactionLists = recentTransactionList.data.transactions;
                    transactionHistoryAdapter = new TransactionHistoryAdapter(this, recentTransactionLists);
                    salesReportListView.setAdapter(transactionHistoryAdapter);
                    transactionHistoryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorImageView.setVisibility(View.VISIBLE);
                    salesReportListView.setVisibility(View.GONE);
                }
                break;

            case REQ_COINTRANSACTION_LIST:
                try {
                    errorImageView.setVisibility(View.GONE);
                    salesReportListView.setVisibility(View.VISIBLE);
                    PopCoinsList popCoinsList = (PopCoinsList) response;
                    // The coin reply's data field is the row list itself, with no inner wrapper as
                    // in the transaction reply.
                    ArrayList<PopCoinsList.Data> popCoinsRows = popCoinsList.data;
                    popCoinsHistoryAdapter = new PopCoinsHistoryAdapter(this, popCoinsRows);
                    salesReportListView.setAdapter(popCoinsHistoryAdapter);
                    popCoinsHistoryAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    errorImageView.setVisibility(View.VISIBLE);
                    salesReportListView.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFailure(String resultStr, RequestID reqId) {
        hideProgressDialog();
        toast(getResponseString(resultStr));
        errorImageView.setVisibility(View.VISIBLE);
        salesReportListView.setVisibility(View.GONE);
    }

    /**
     * Builds a new title-less dialog on each call and overwrites the dialog, from and to fields.
     * The two pickers fill the text fields and FromDate/ToDate; OK validates the text fields and
     * reloads the current tab with the range.
     */
    public void showCalendarDialog() {
        dialog = new Dialog(SalesReportScreen.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();

        final Button cancel = dialog.findViewById(R.id.cancel);
        Button ok = dialog.findViewById(R.id.ok);
        final ImageView datepicker;
        datepicker = dialog.findViewById(R.id.datepicker);
        ImageView datepicker1;
        datepicker1 = dialog.findViewById(R.id.datepicker1);
        from = dialog.findViewById(R.id.from_date);
        to = dialog.findViewById(R.id.to_date);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.US keeps the digits of the dd-MM-yyyy text in the form that
                // Convert_Timestamp and the server query read back.
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DatePickerDialog datePickerDialog = new DatePickerDialog(SalesReportScreen.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        // DatePicker reports a zero-based month and Calendar.set expects a
                        // zero-based month, so it is passed unchanged.
                        newDate.set(year, month, dayOfMonth);
                        from.setText(dateFormatter.format(newDate.getTime()));
                        FromDate = dateFormatter.format(newDate.getTime());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                // The maximum is one second before now, so no future day can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.setTitle("");
                datePickerDialog.show();
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DatePickerDialog datePickerDialog = new DatePickerDialog(SalesReportScreen.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar newDate = Calendar.getInstance();
                        newDate.set(year, month, dayOfMonth);
                        to.setText(dateFormatter.format(newDate.getTime()));
                        ToDate = dateFormatter.format(newDate.getTime());
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);
                datePickerDialog.setTitle("");

                // the "to" date cannot be before the chosen "from" date
                SimpleDateFormat sdfs = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                try {
                    // If no from date has been picked yet, FromDate is "" and parse throws
                    // ParseException, which is caught, so the to picker opens with no minimum.
                    // Because FromDate is a field, a day picked in an earlier dialog can still set
                    // the minimum.
                    Date mindate = sdfs.parse(FromDate);

                    // The parsed date is midnight of the from day, so that day itself stays
                    // selectable.
                    datePickerDialog.getDatePicker().setMinDate(mindate.getTime());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                datePickerDialog.show();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                From_Date = from.getText().toString().trim();
                To_Date = to.getText().toString().trim();
                if (isConnectingToInternet()) {
                    // Checks run in order: connectivity, then from date, then to date, then order;
                    // the first failure shows its message and keeps the dialog open.
                    if (!From_Date.equals("")) {
                        if (!To_Date.equals("")) {
                            // Equal days give equal millisecond values, so a one-day range passes;
                            // only a to date earlier than the from date is rejected.
                            if (Convert_Timestamp(From_Date) <= Convert_Timestamp(To_Date)) {
                                // Reloads whichever tab is current, and the dialog closes only
                                // after this valid request is started.
                                getResponseMethod(currentTab, From_Date, To_Date);
                                dialog.dismiss();
                            } else {
                                toast(getString(R.string.to_date_invalid));
                            }

                        } else {
                            toast(getString(R.string.please_enter_to_date));
                        }
                    } else {
                        toast(getString(R.string.please_enter_from_date));
                    }
                } else {
                    noInternetAlertDialog();
                }
            }
        });
    }

    /**
     * Parses a dd-MM-yyyy text with the default locale into epoch milliseconds at local midnight
     * of that day, used only to compare the from and to dates. It also logs the parsed value.
     */
    public long Convert_Timestamp(String dateText) {

        Date date = null;
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        try {
            date = df.parse(dateText);
            Log.e("String timestamp value", date.getTime() + "");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    /**
     * List adapter for transaction rows; it keeps the list it is given and rebuilds each row's
     * text on every getView call.
     */
    private class TransactionHistoryAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<TransactionHistoryList.Transactions> recentTransactionLists;
        private final LayoutInflater inflater;
        String createDate = "-";

        public TransactionHistoryAdapter(Activity activity, ArrayList<TransactionHistoryList.Transactions> recentTranscationList) {
            this.activity = activity;
            recentTransactionLists = recentTranscationList;
            this.inflater = LayoutInflater.from(activity);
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
            // Every row reports id 0, so row identity comes from position alone.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.custom_recenttranaction_list, null);
                holder.typeTextView = convertView.findViewById(R.id.typeTextView);
                holder.amountTextView = convertView.findViewById(R.id.amountTextView);
                holder.shopNameTextView = convertView.findViewById(R.id.shopNameTextView);
                holder.timeTextView = convertView.findViewById(R.id.timeTextView);
                holder.typeImageView = convertView.findViewById(R.id.typeImageView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Type label, compared case-insensitively: "QR" gives the received label and icon,
            // "EVENT" gives the event label with the received icon, and any other type is shown
            // upper-cased with the paid icon.
            if (recentTransactionLists.get(position).payment_type.equalsIgnoreCase("QR")) {
                holder.typeTextView.setText(getString(R.string.received));
                holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.received));
            } else if (recentTransactionLists.get(position).payment_type.toUpperCase().equalsIgnoreCase("EVENT")) {
                holder.typeTextView.setText(getString(R.string.event));
                holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.received));
            } else {
                holder.typeTextView.setText(recentTransactionLists.get(position).payment_type.toUpperCase());
                holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.paid));
            }

            // display the transaction amount
            Double amount, TotalAmt;
            Double diffRateAmount = 0.00;
            // A percentage fee on a cross-currency, non-event row with no
            // qr_scan_sender_receiver_diff selects the receiver_currency_difference field; every
            // other row selects merchant_service_fee. The amount set in either branch is replaced
            // below.
            if (!recentTransactionLists.get(position).payment_type.equalsIgnoreCase("event")
                    && !recentTransactionLists.get(position).send_currency.equalsIgnoreCase(recentTransactionLists.get(position).receive_currency)
                    && recentTransactionLists.get(position).qr_scan_sender_receiver_diff == null
                    && recentTransactionLists.get(position).merchant_feetype.equalsIgnoreCase("percentage")) {
                Double displayFee = 0.00;
                displayFee = Double.parseDouble(recentTransactionLists.get(position).merchant_fee);
                diffRateAmount = Double.parseDouble(recentTransactionLists.get(position).receiver_currency_difference);
                amount = Double.parseDouble(recentTransactionLists.get(position).receiver_currency_difference);
                TotalAmt = diffRateAmount;
            } else {
                Double displayFee = 0.00;
                displayFee = Double.parseDouble(recentTransactionLists.get(position).merchant_fee);
                diffRateAmount = Double.parseDouble(recentTransactionLists.get(position).merchant_service_fee);
                amount = Double.parseDouble(recentTransactionLists.get(position).merchant_service_fee);
                TotalAmt = diffRateAmount;
            }

            // The shown amount is receive_amount plus tip_amount when a tip exists; for example
            // receive "10.50" and tip "2.00" give 12.5.
            if (recentTransactionLists.get(position).tip_amount == null) {
                amount = Double.parseDouble(recentTransactionLists.get(position).receive_amount);
            } else {
                amount = Double.parseDouble(recentTransactionLists.get(position).receive_amount) + Double.parseDouble(recentTransactionLists.get(position).tip_amount);
            }

            // A topup row is prefixed with a minus sign and every other type with a plus, then the
            // session's currency symbol and two decimals in English digits, so 12.5 becomes "+ "
            // plus the symbol plus " 12.50".
            if (recentTransactionLists.get(position).payment_type.equalsIgnoreCase("topup")) {
                holder.amountTextView.setText("- " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", amount));
            } else {
                holder.amountTextView.setText("+ " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", amount));
            }

            // get the customer name
            if (recentTransactionLists.get(position).payment_type.equalsIgnoreCase("topup")) {
                if (recentTransactionLists.get(position).receiver_name != null && !recentTransactionLists.get(position).receiver_name
                        .isEmpty()) {
                    holder.shopNameTextView.setText(recentTransactionLists.get(position).receiver_name);
                } else {
                    holder.shopNameTextView.setText("No data");
                }
            } else {
                if (recentTransactionLists.get(position).sender_name != null && !recentTransactionLists.get(position).sender_name
                        .isEmpty()) {
                    holder.shopNameTextView.setText(recentTransactionLists.get(position).sender_name);
                } else {
                    holder.shopNameTextView.setText("No data");
                }
            }

            // The created text is shown as received, unlike the coin list, which converts it to
            // the session's time zone.
            holder.timeTextView.setText(recentTransactionLists.get(position).created);

            holder.typeTextView.setTag(position);
            holder.amountTextView.setTag(position);
            holder.shopNameTextView.setTag(position);
            holder.timeTextView.setTag(position);
            holder.typeImageView.setTag(position);

            // The listener is set again on every bind, so a recycled row opens the details of its
            // current position; it passes the transaction number plus the type and amount texts
            // exactly as displayed.
            final ViewHolder viewHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(SalesReportScreen.this, TransactionDetailsScreen.class);
                    intent.putExtra("ID", recentTransactionLists.get(position).transaction_no);
                    intent.putExtra("type", viewHolder.typeTextView.getText().toString());
                    intent.putExtra("transactionAmount", viewHolder.amountTextView.getText().toString().trim());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            private TextView typeTextView, amountTextView, shopNameTextView, timeTextView;
            private ImageView typeImageView;
        }
    }

    /**
     * List adapter for coin rows; the direction of each row is worked out against the logged-in
     * user's id.
     */
    private class PopCoinsHistoryAdapter extends BaseAdapter {

        Activity activity;
        ArrayList<PopCoinsList.Data> popCoinsLists;
        private final LayoutInflater inflater;

        public PopCoinsHistoryAdapter(Activity activity, ArrayList<PopCoinsList.Data> popCoinsLists) {
            this.activity = activity;
            this.popCoinsLists = popCoinsLists;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return popCoinsLists.size();
        }

        @Override
        public Object getItem(int position) {
            return popCoinsLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.custom_popcoin_list, null);
                // The tag is set before the holder's fields are filled, which works because the
                // tag holds the same holder object.
                convertView.setTag(holder);
                holder.typeTextView = convertView.findViewById(R.id.typeTextView);
                holder.amountTextView = convertView.findViewById(R.id.amountTextView);
                holder.shopNameTextView = convertView.findViewById(R.id.shopNameTextView);
                holder.timeTextView = convertView.findViewById(R.id.timeTextView);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A row whose sender_id equals the session's user id, ignoring case, is shown as sent
            // with a minus sign; any other row is shown as received with a plus sign.
            if (popCoinsLists.get(position).sender_id.equalsIgnoreCase(loginSession.getUser_id())) {
                holder.typeTextView.setText(getString(R.string.reward_sent));
                holder.amountTextView.setText(" - " + popCoinsLists.get(position).pop_coin);
                // The business name when there is one, else the person's name
                try {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).receiver.business_name);
                    hasBusinessName = !popCoinsLists.get(position).receiver.business_name.isEmpty();
                } catch (NullPointerException e) {
                    hasBusinessName = false;
                }
                if (hasBusinessName) {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).receiver.business_name);
                } else {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).receiver != null ? popCoinsLists.get(position).receiver.name : "No data");
                }
            } else {
                holder.typeTextView.setText(R.string.reward_recieved);
                holder.amountTextView.setText(" + " + popCoinsLists.get(position).pop_coin);
                // The text set here is provisional; the business-name logic below overwrites it
                // with the same precedence as in the sent branch.
                if (popCoinsLists.get(position).sender != null) {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).sender.name);
                } else {
                    holder.shopNameTextView.setText("No data");
                }
                try {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).sender.business_name);
                    hasBusinessName = !popCoinsLists.get(position).sender.business_name.isEmpty();
                } catch (NullPointerException e) {
                    hasBusinessName = false;
                }
                if (hasBusinessName) {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).sender.business_name);
                } else {
                    holder.shopNameTextView.setText(popCoinsLists.get(position).sender != null ? popCoinsLists.get(position).sender.name : "No data");
                }
            }
            // The created text is converted with timeZoneConverter to the session's time zone
            // before display.
            holder.timeTextView.setText(timeZoneConverter(popCoinsLists.get(position).created, loginSession.getTimeZone()));

            holder.typeTextView.setTag(position);
            holder.amountTextView.setTag(position);
            holder.shopNameTextView.setTag(position);
            holder.timeTextView.setTag(position);

            return convertView;
        }

        private class ViewHolder {
            private TextView typeTextView, amountTextView, shopNameTextView, timeTextView;
        }
    }
}
