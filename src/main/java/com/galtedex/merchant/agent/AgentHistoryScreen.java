/*
 * Shows the signed-in user's transaction or report history in one list, loaded from the server and
 * reloaded for a date range picked in a dialog. onCreate reads the "screen" extra and the
 * session's user type to choose the title, the tab visibility and the starting tab, then calls
 * getResponseMethod. getResponseMethod builds a query string for currentTab and sends a GET
 * request with this activity as listener. onSuccess and onFailure take the result by RequestID and
 * fill the list through one of two inner adapters, or show the error view. The calendar dialog's
 * OK button calls getResponseMethod again for currentTab with the chosen range.
 */
package com.galtedex.merchant.agent;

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
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.AgentReportList;
import com.galtedex.merchant.model.AgentTransactionList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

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
 * Acts as the ServerListener for every request it starts, so responses for both tabs arrive in the
 * same onSuccess/onFailure pair and are told apart only by RequestID.
 */
public class AgentHistoryScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.salesReportListView)
    ListView salesReportListView;

    @BindView(R.id.actionBarTitleTextview)
    TextView actionBarTitleTextview;

    /**
     * Shown in place of the list when a request fails, throws while being handled, or returns no
     * transactions; it and salesReportListView are always set to opposite visibility.
     */
    @BindView(R.id.errorImageView)
    TextView errorImageView;

    @BindView(R.id.transactionButton)
    RadioButton transactionButton;

    @BindView(R.id.popCoinsButton)
    RadioButton popCoinsButton;

    @BindView(R.id.tabRadioGroup)
    RadioGroup tabRadioGroup;

    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;

    @BindView(R.id.tabLayout)
    LinearLayout tabLayout;

    /**
     * Visible only while a date range is applied; getResponseMethod hides it whenever it is called
     * with an empty from or to date.
     */
    @BindView(R.id.dateTextView)
    TextView dateTextView;

    TransactionHistoryAdapter transactionHistoryAdapter;
    AgentReportAdapter agentReportAdapter;
    ServerRequestwithHeader serverRequestwithHeader;
    LoginSession loginSession;

    /**
     * Either "Transaction" or "PopCoins"; it picks which request getResponseMethod sends, and the
     * date dialog's OK button reloads whichever tab it names.
     */
    String currentTab = "Transaction";
    boolean b1 = false;
    /**
     * Last from-date picked, as dd-MM-yyyy text; the to-date picker uses it as its minimum, and it
     * keeps its value across dialogs.
     */
    String FromDate="";
    String ToDate="";
    /**
     * Trimmed text of the two dialog fields, read when OK is pressed.
     */
    String From_Date,To_Date;
    /**
     * Rebound to the new dialog's fields on every showCalendarDialog call.
     */
    EditText from,to;
    Dialog dialog;
    /**
     * Recreated on each field click before a picker opens, and read later in that picker's
     * onDateSet.
     */
    SimpleDateFormat dateFormatter;
    /**
     * Set once in onCreate, so both pickers open on the date the screen was created.
     */
    Calendar calendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_history_screen);
        hideActionBar();

        // Must follow setContentView; it fills the @BindView fields through
        // AgentHistoryScreen_ViewBinding, and every view used below is null until it runs.
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(AgentHistoryScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(AgentHistoryScreen.this);

        calendar = Calendar.getInstance();

        Typeface fontType = Typeface.createFromAsset(getAssets(), "font/GothamRounded-Medium.ttf");
        transactionButton.setTypeface(fontType);
        popCoinsButton.setTypeface(fontType);

        Intent intent = getIntent();
        if (intent != null)
        {
            // "normal" depends on user type: merchants see both tabs under the top-up title, other
            // users only transactions. "agentTransaction" shows transactions and "agentReport"
            // shows reports ("PopCoins"), both with the tabs hidden. With any other value, no
            // request is sent here.
            String screen = intent.getStringExtra("screen");
            if (screen.equalsIgnoreCase("normal"))
            {
                if (!loginSession.getuserType().equalsIgnoreCase("merchant"))
                {
                    tabRadioGroup.setVisibility(View.GONE);
                    actionBarTitleTextview.setText(getString(R.string.transaction_history));
                    currentTab = "Transaction";
                    getResponseMethod(currentTab,"","");

                } else
                {
                    tabRadioGroup.setVisibility(View.VISIBLE);
                    actionBarTitleTextview.setText(getString(R.string.topup_history));
                    currentTab = "Transaction";
                    getResponseMethod(currentTab,"","");
                }

            } else if (screen.equalsIgnoreCase("agentTransaction"))
            {
                tabRadioGroup.setVisibility(View.GONE);
                actionBarTitleTextview.setText(getString(R.string.transaction_history));
                currentTab = "Transaction";
                getResponseMethod(currentTab,"","");

            }
            else if (screen.equalsIgnoreCase("agentReport"))
            {
                tabRadioGroup.setVisibility(View.GONE);
                actionBarTitleTextview.setText(getString(R.string.report_history));
                currentTab = "PopCoins";
                getResponseMethod(currentTab,"","");
            }

        }

        // Reloads only when the user switches to a tab other than currentTab, and always without
        // dates, so switching clears any date filter. currentTab is updated first so a later OK in
        // the date dialog reloads the new tab.
        tabRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.transactionButton:
                        if (!currentTab.equalsIgnoreCase("Transaction"))
                        {
                            currentTab = "Transaction";
                            getResponseMethod(currentTab,"","");
                        }
                        break;

                    case R.id.popCoinsButton:
                        if (!currentTab.equalsIgnoreCase("PopCoins"))
                        {
                            currentTab = "PopCoins";
                            getResponseMethod(currentTab,"","");
                        }
                        break;
                }
            }
        });

        backIconImageView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The calendar icon is looked up directly instead of through a bound field.
        findViewById(R.id.calendarIcon).setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCalendarDialog();
            }
        });
    }

    /**
     * Sends the history request for tab_Value, filtered only when both dates are non-empty. For
     * the transaction tab, dates F and T give "?fromDate=F&toDate=T"; for the report tab they go
     * into a JSON object with keys "formDate" and "toDate", passed as the q parameter. The
     * progress dialog shown here is hidden in onSuccess or onFailure. With no connection, an alert
     * is shown and the list is left as it was.
     */
    private void getResponseMethod(String tab_Value,String From_date,String To_date)
    {
        String queryString="";

        if (isConnectingToInternet()) {
            if (tab_Value.equalsIgnoreCase("Transaction"))
            {

                if (!From_date.isEmpty() && !To_date.isEmpty())
                {

                    queryString="?fromDate="+From_date+"&toDate="+To_date;
                    dateTextView.setText(getString(R.string.from)+" "+From_date+" "+getString(R.string.To)+" "+To_date);
                    dateTextView.setVisibility(View.VISIBLE);
                }
                else
                {
                    dateTextView.setVisibility(View.GONE);
                }

                HashMap<String, String> params = new HashMap<>();
                showProgressDialog();
                serverRequestwithHeader.createRequest(this, params, RequestID.REQ_AGENT_TRANSACTION_LIST, "GET", queryString);

            }else
            {
                // JSONObject.put declares JSONException; if it is thrown, queryString stays empty
                // and the report request below still goes out, unfiltered.
                try {
                    if (!From_date.isEmpty() && !To_date.isEmpty())
                    {
                        JSONObject query = new JSONObject();
                        query.put("formDate",From_date);
                        query.put("toDate",To_date);

                        queryString="?q="+query.toString();
                        dateTextView.setText(getString(R.string.from)+" "+From_date+" "+getString(R.string.To)+" "+To_date);
                        dateTextView.setVisibility(View.VISIBLE);

                    }
                    else
                    {
                        dateTextView.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                HashMap<String, String> params = new HashMap<>();
                showProgressDialog();
                serverRequestwithHeader.createRequest(this, params, RequestID.REQ_AGENT_REPORT, "GET", queryString);

            }
        } else {
            noInternetAlertDialog();
        }
    }

    /**
     * The progress dialog is hidden first for either task, then object is cast to the model type
     * that matches task.
     */
    @Override
    public void onSuccess(Object object, RequestID task) {
        hideProgressDialog();
        switch (task) {
            case REQ_AGENT_TRANSACTION_LIST:
                try {
                    salesReportListView.invalidate();
                    // A failed cast or any other exception in this block lands in the catch, which
                    // shows the error view instead of the list.
                    AgentTransactionList response = (AgentTransactionList) object;

                    if (response!=null)
                    {
                        ArrayList<AgentTransactionList.Data> data = response.data;

                        // A null response, null data or an empty list all show the error view
                        // rather than an empty list.
                        if (data !=null && data.size()!=0)
                        {
                            errorImageView.setVisibility(View.GONE);
                            salesReportListView.setVisibility(View.VISIBLE);

                            // A new adapter is built for every response and replaces the previous
                            // one, so earlier rows never mix with new ones.
                            transactionHistoryAdapter = new TransactionHistoryAdapter(AgentHistoryScreen.this,data);
                            salesReportListView.setAdapter(transactionHistoryAdapter);
                            transactionHistoryAdapter.notifyDataSetChanged();

                        }else {
                            errorImageView.setVisibility(View.VISIBLE);
                            salesReportListView.setVisibility(View.GONE);
                        }
                    }else {
                        errorImageView.setVisibility(View.VISIBLE);
                        salesReportListView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    errorImageView.setVisibility(View.VISIBLE);
                    salesReportListView.setVisibility(View.GONE);
                }

                break;

            case  REQ_AGENT_REPORT:
                try {
                    // Here the list is shown before the data is read, so an empty report list
                    // shows an empty list with no error view. A null response or null data throws,
                    // and the catch then swaps back to the error view.
                    errorImageView.setVisibility(View.GONE);
                    salesReportListView.setVisibility(View.VISIBLE);
                    salesReportListView.invalidate();

                    AgentReportList response = (AgentReportList) object;
                    agentReportAdapter = new AgentReportAdapter(AgentHistoryScreen.this,response.data.reports);
                    salesReportListView.setAdapter(agentReportAdapter);
                    agentReportAdapter.notifyDataSetChanged();

                } catch (Exception e) {

                    errorImageView.setVisibility(View.VISIBLE);
                    salesReportListView.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Runs for either task: the server's error string goes through getResponseString and is shown
     * as a toast, and the list is hidden.
     */
    @Override
    public void onFailure(String error, RequestID task) {
        hideProgressDialog();
        toast(getResponseString(error));
        errorImageView.setVisibility(View.VISIBLE);
        salesReportListView.setVisibility(View.GONE);
    }

    /**
     * Rows for AgentTransactionList.Data entries; a null list counts as zero rows, and every row
     * reports item id 0.
     */
    private class TransactionHistoryAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<AgentTransactionList.Data> recentTransactionLists;
        private LayoutInflater inflater = null;
        String createDate="-";

        public TransactionHistoryAdapter(Activity activity, ArrayList<AgentTransactionList.Data> recentTransactionLists) {
            this.activity = activity;
            this.recentTransactionLists = recentTransactionLists;
            inflater = LayoutInflater.from(activity);
        }

        public int getCount() {
            return recentTransactionLists != null ? recentTransactionLists.size() : 0;
        }

        public Object getItem(int position) {
            return recentTransactionLists.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Recycles rows through a ViewHolder kept in the row's tag, then fills every field on each
         * call so that recycled rows show no stale data.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final View v;
            final ViewHolder holder;
            if (convertView == null) {

                holder = new ViewHolder();
                v = inflater.inflate(R.layout.custom_recenttranaction_list, null);
                holder.typeTextView=v.findViewById(R.id.typeTextView);
                holder.amountTextView=v.findViewById(R.id.amountTextView);
                holder.shopNameTextView=v.findViewById(R.id.shopNameTextView);
                holder.timeTextView=v.findViewById(R.id.timeTextView);
                holder.typeImageView=v.findViewById(R.id.typeImageView);

                v.setTag(holder);

            } else {

                v = convertView;
                holder = (ViewHolder) v.getTag();

            }

            // For "withdraw" (any case), the amount is the receiver's balance after minus before.
            // For example, before "100.00" and after "150.50" shows "+ " plus the currency symbol
            // plus " 50.50". Locale.ENGLISH keeps the dot as the decimal separator whatever the
            // device locale.
            if (recentTransactionLists.get(position).payment_type.equalsIgnoreCase("withdraw"))
            {
                holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.received));
                holder.typeTextView.setText("Withdraw From");
                holder.amountTextView.setText("+ "+loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f",(Double.parseDouble(recentTransactionLists.get(position).receiver_balance_after_transaction)-Double.parseDouble(recentTransactionLists.get(position).receiver_balance_before_transaction))));
                holder.shopNameTextView.setText(recentTransactionLists.get(position).sender_name+"(" +recentTransactionLists.get(position).sender_phonenumber +")");

            } else {
                // Every other payment type shows send_amount with no sign, and the receiver's
                // phone number instead of the sender.
                holder.typeImageView.setImageDrawable(activity.getResources().getDrawable(R.drawable.paid));
                holder.typeTextView.setText(getString(R.string.topupto));
                holder.amountTextView.setText(loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f",(Double.parseDouble(recentTransactionLists.get(position).send_amount))));
                holder.shopNameTextView.setText(recentTransactionLists.get(position).receiver_phonenumber);

            }

            // The created value is shown as received, while report rows go through
            // timeZoneConverter.
            holder.timeTextView.setText(recentTransactionLists.get(position).created);

            holder.typeTextView.setTag(position);
            holder.amountTextView.setTag(position);
            holder.shopNameTextView.setTag(position);
            holder.timeTextView.setTag(position);
            holder.typeImageView.setTag(position);

            // Set on every bind so the listener captures this call's position and holder. The
            // details screen gets transaction_no plus the type and time text as shown in the row.
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent=new Intent(AgentHistoryScreen.this,AgentTransactionDetailsScreen.class);
                    intent.putExtra("ID",recentTransactionLists.get(position).transaction_no);
                    intent.putExtra("type",holder.typeTextView.getText().toString());
                    intent.putExtra("time",holder.timeTextView.getText().toString().trim());
                    startActivity(intent);
                }
            });

            return v;
        }

        /**
         * Caches the row's child views so a recycled row skips the findViewById calls.
         */
        private class ViewHolder {
            private TextView typeTextView;
            private TextView amountTextView;
            private TextView shopNameTextView;
            private TextView timeTextView;
            private ImageView typeImageView;
        }
    }

    /**
     * reports must not be null, because getCount reads its size directly.
     */
    private class AgentReportAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<AgentReportList.Reports> reports;
        private LayoutInflater inflater = null;

        public AgentReportAdapter(Activity activity, ArrayList<AgentReportList.Reports> reports) {
            this.activity = activity;
            this.reports = reports;
            inflater = LayoutInflater.from(activity);
        }

        public int getCount() {
            return reports.size();
        }

        public Object getItem(int position) {
            return reports.get(position);
        }

        public long getItemId(int position) {
            return 0;
        }

        /**
         * Same recycling pattern as the transaction rows. received_amount is parsed as a double
         * and shown with two decimals, and created is converted to the session's time zone through
         * timeZoneConverter.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {

            final View v;
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                v = inflater.inflate(R.layout.custom_agentreport_list, null);
                // Setting the tag before the holder's fields are filled has the same effect, since
                // the tag holds the same holder object.
                v.setTag(holder);

                holder.receivedAmountTextView = v.findViewById(R.id.receivedAmountTextView);
                holder.dateTimeTextView = v.findViewById(R.id.dateTimeTextView);



            } else {

                v = convertView;
                holder = (ViewHolder) v.getTag();

            }

            holder.receivedAmountTextView.setText(loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f",(Double.parseDouble(reports.get(position).received_amount))));
            holder.dateTimeTextView.setText(timeZoneConverter(reports.get(position).created,loginSession.getTimeZone()));

            holder.receivedAmountTextView.setTag(position);
            holder.dateTimeTextView.setTag(position);

            return v;
        }

        private class ViewHolder {
            private TextView receivedAmountTextView;
            private TextView dateTimeTextView;
        }
    }
    //to show calendar dialog
    public void showCalendarDialog(){
        // A new dialog is built on each call, so its fields start empty. FromDate and ToDate keep
        // values from earlier dialogs.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.date_dialog);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();

        Button cancel=dialog.findViewById(R.id.cancel);
        Button ok=dialog.findViewById(R.id.ok);
        ImageView datepicker=dialog.findViewById(R.id.datepicker);
        ImageView datepicker1=dialog.findViewById(R.id.datepicker1);
        from=dialog.findViewById(R.id.from_date);
        to=dialog.findViewById(R.id.to_date);


        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        /* Initialize the dateFormatter */
        from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Locale.US keeps the digits in the dd-MM-yyyy text ASCII, so Convert_Timestamp
                // and the to-picker's parse read it back in the same pattern.
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AgentHistoryScreen.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                Calendar myCalendar = Calendar.getInstance();
                                // The picker's month is zero-based, as Calendar.set expects, so no
                                // adjustment is needed.
                                myCalendar.set(year, month, dayOfMonth);
                                from.setText(dateFormatter.format(myCalendar.getTime()));
                                FromDate = dateFormatter.format(myCalendar.getTime());
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                // The maximum is one second before now, which limits picks to dates up to the
                // present.
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

                datePickerDialog.show();
            }
        });

        to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dateFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                DatePickerDialog datePickerDialog = new DatePickerDialog(AgentHistoryScreen.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                                Calendar myCalendar = Calendar.getInstance();
                                myCalendar.set(year, month, dayOfMonth);
                                to.setText(dateFormatter.format(myCalendar.getTime()));
                                ToDate = dateFormatter.format(myCalendar.getTime());
                            }
                        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis() - 1000);

                // The to-picker's minimum is the picked from-date. If FromDate is still empty or
                // unparsable, the ParseException is caught and the picker opens with no minimum.
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                try {
                    Date mindate = sdf.parse(FromDate);
                    datePickerDialog.getDatePicker().setMinDate(mindate.getTime());

                } catch (ParseException e) {
                    e.printStackTrace();
                }

                datePickerDialog.show();
            }
        });

        //validate the chosen dates and reload the current tab
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dates are read from the field text, not from FromDate/ToDate.
                From_Date=from.getText().toString().trim();
                To_Date=to.getText().toString().trim();
                if (isConnectingToInternet()){
                    if(!From_Date.equals("")){
                        if(!To_Date.equals("")){
                            // Both dates become midnight timestamps, so picking the same day twice
                            // gives equal values and is accepted as a one-day range.
                            long converted_date=Convert_Timestamp(From_Date);
                            long converted_date1=Convert_Timestamp(To_Date);
                            if(converted_date<=converted_date1){
                                getResponseMethod(currentTab,From_Date,To_Date);
                                // The dialog closes only after a valid range has been sent; each
                                // validation failure shows a toast and leaves it open for
                                // correction.
                                dialog.dismiss();
                            }else{
                                toast(getString(R.string.to_date_invalid));
                            }
                        }else{
                            toast( getString(R.string.please_enter_to_date));
                        }
                    }else{
                        toast(getString(R.string.please_enter_from_date));
                    }
                }else{
                    noInternetAlertDialog();
                }
            }
        });
    }

    /**
     * Parses dd-MM-yyyy text in the device's default time zone and locale, and returns the start
     * of that day in epoch milliseconds; the value is also written to the error log.
     */
    public long Convert_Timestamp(String dateText) {
        SimpleDateFormat f = new SimpleDateFormat("dd-MM-yyyy");
        Date d = null;
        try {
            d = f.parse(dateText);
            Log.e("String timestamp value",""+d.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return d.getTime();
    }
}
