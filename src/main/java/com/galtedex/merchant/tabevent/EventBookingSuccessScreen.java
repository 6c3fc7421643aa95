/*
 * Loads one event ticket booking from the server by id, shows its event, customer, amounts, QR
 * code, tickets and extra fees, and lets the user scan the next ticket. onCreate binds the views
 * and gets the shared helpers, then getData reads the intent extras and sends a GET request. The
 * response arrives in onSuccess or onFailure, and onSuccess fills every section and wires the scan
 * button. The scanner is started for result with code 111. A result code of 3 with data sends the
 * returned intent back through getData, so the same screen reloads with the new booking.
 */
package com.galtedex.merchant.tabevent;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.QrcodeScreen;
import com.galtedex.merchant.base.Utility;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.TicketBookingDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

import net.glxn.qrgen.android.QRCode;

/**
 * Implements ServerListener so that the booking request started in getData reports back through
 * onSuccess or onFailure, tagged with its RequestID.
 */
public class EventBookingSuccessScreen extends BaseActivity implements ServerListener {

    @BindView(R.id.eventImageView)
    ImageView eventImageView;
    @BindView(R.id.eventErrorImage)
    RelativeLayout eventErrorImage;
    @BindView(R.id.eventNameTextView)
    TextView eventNameTextView;
    @BindView(R.id.eventPlaceNameTextView)
    TextView eventPlaceNameTextView;
    @BindView(R.id.eventDateTextView)
    TextView eventDateTextView;
    @BindView(R.id.eventTimeTextView)
    TextView eventTimeTextView;
    @BindView(R.id.eventAddressNameTextView)
    TextView eventAddressNameTextView;
    @BindView(R.id.ticketListView)
    ListView ticketListView;
    @BindView(R.id.grandTotalTextView)
    TextView grandTotalTextView;
    @BindView(R.id.gfeeText)
    TextView gfeeText;
    @BindView(R.id.gfeeTextView)
    TextView gfeeTextView;
    @BindView(R.id.sfeeText)
    TextView sfeeText;
    @BindView(R.id.sfeeTextView)
    TextView sfeeTextView;
    @BindView(R.id.bookingIdTextView)
    TextView bookingIdTextView;
    @BindView(R.id.verifiedText)
    TextView verifiedText;
    @BindView(R.id.qrImageView)
    ImageView qrImageView;
    @BindView(R.id.scanButton)
    Button scanButton;
    @BindView(R.id.customerEmailTextView)
    TextView customerEmailTextView;
    @BindView(R.id.customerPhoneTextView)
    TextView customerPhoneTextView;
    @BindView(R.id.customerNameTextView)
    TextView customerNameTextView;

    @BindView(R.id.ticketScannedTextView)
    TextView ticketScannedTextView;
    @BindView(R.id.remainingTicketTextView)
    TextView remainingTicketTextView;
    @BindView(R.id.scannedLayout)
    LinearLayout scannedLayout;
    @BindView(R.id.additionalFeeRecyclerView)
    RecyclerView additionalFeeRecyclerView;

    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;

    Utility utility;
    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * The "" defaults are replaced by intent extras in getData, and the two counts are replaced
     * again by server values in onSuccess.
     */
    String bookingID = "", fromScreen = "", bookingCount = "", remainingCount = "";
    private String currencySymbol;
    TicketAdapter ticketAdapter;
    /**
     * Never assigned, so it keeps the int default of 0. The same field is passed to
     * requestPermissions and compared in onRequestPermissionsResult, so the two codes always
     * agree.
     */
    int SHORT_REQUEST_PHONE_CAMERA;
    /**
     * Holds one "name<@>percent<@>amount" string per extra fee for AdditionalFeeListAdapter. It is
     * rebuilt on each successful response.
     */
    ArrayList<String> additionalFees = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.booking_success_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.event_details));
        // Must run after setContentView, because the @BindView ids are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);

        utility = Utility.getInstance(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        // Cached here for the fee adapter rows; the amount rows in onSuccess read the symbol from
        // loginSession again.
        currencySymbol = loginSession.getCurrencySymbol();
        Intent intent = getIntent();
        if (intent != null) {
            getData(intent);
        }
    }

    /**
     * Used both at start-up and for the intent that the scanner returns, so that intent must carry
     * the same extra keys. The progress dialog shown here is hidden in both onSuccess and
     * onFailure. The request sends an empty parameter map, and the booking id goes as the last
     * argument of createRequest.
     */
    private void getData(Intent intent) {
        bookingID = intent.getStringExtra("EventID");
        fromScreen = intent.getStringExtra("Screen");
        bookingCount = intent.getStringExtra("bookingCount");
        remainingCount = intent.getStringExtra("remainingCount");
        // When offline, the fields have already been overwritten from the extras, but the views
        // are not refreshed; only the alert is shown.
        if (isConnectingToInternet()) {
            HashMap<String, String> stringHash = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, stringHash, RequestID.REQ_BOOKING_DETAILS, "GET", bookingID);
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object response, RequestID requestID) {
        // Hidden before the requestID check, so every response closes the dialog, including ones
        // this screen does not handle.
        hideProgressDialog();
        if (requestID == RequestID.REQ_BOOKING_DETAILS) {
            // Only NumberFormatException and Resources.NotFoundException are caught at this level.
            // A failure partway through leaves the views set so far and skips the rest, including
            // the scan button listener.
            try {
                TicketBookingDetails ticketBookingDetails = (TicketBookingDetails) response;
                // The server's scanned and remaining counts replace the values that came in the
                // intent.
                bookingCount = ticketBookingDetails.data.booking_details.scanned_count;
                remainingCount = ticketBookingDetails.data.remainingCount;
                // The content is shown only once a successful response has been received.
                contentLayout.setVisibility(View.VISIBLE);
                // A non-empty image URL is loaded with Picasso into the image view. A null or
                // empty one swaps in the error layout instead.
                if (ticketBookingDetails.data.booking_details.event_image != null && !ticketBookingDetails.data.booking_details.event_image.isEmpty()) {
                    eventErrorImage.setVisibility(View.GONE);
                    eventImageView.setVisibility(View.VISIBLE);
                    try {
                        Picasso.get()
                                .load(ticketBookingDetails.data.booking_details.event_image)
                                .into(eventImageView);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    eventErrorImage.setVisibility(View.VISIBLE);
                    eventImageView.setVisibility(View.GONE);
                }

                // The booking date is parsed, then turned back into text with Date.toString. That
                // text uses the pattern "EEE MMM dd HH:mm:ss zzz yyyy" in the device's time zone.
                String eventsDate = "";
                try {
                    String date = "";
                    SimpleDateFormat daformat;
                    SimpleDateFormat givendateFormat;
                    if (ticketBookingDetails.data.booking_details.booking_date.contains("T")) {
                        // The offset is matched as the literal text "+00:00", so the value is read
                        // in UTC; any other offset makes parse throw.
                        daformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
                        daformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    } else {
                        daformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    }
                    givendateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a");
                    date = daformat.parse(ticketBookingDetails.data.booking_details.booking_date).toString();
                    // Falls back to the full date string if it cannot be split
                    eventsDate = date;
                    // Tokens 0, 1, 2 and 5 of that text are the weekday, month, day and year, so
                    // the result reads as "weekday, month day, year" with no time.
                    String[] separated = date.split("\\s");
                    eventsDate = separated[0] + ", " + separated[1] + " " + separated[2] + ", " + separated[5];
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventDateTextView.setText(eventsDate);

                // event_time is parsed with the same two input patterns as the booking date, then
                // formatted as "MMM dd, yyyy h:mm a" in the default locale.
                String eventsTime = "";
                try {
                    SimpleDateFormat daformat;
                    SimpleDateFormat givendateFormat;
                    if (ticketBookingDetails.data.booking_details.event_time.contains("T")) {
                        daformat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
                        daformat.setTimeZone(TimeZone.getTimeZone("UTC"));
                    } else {
                        daformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    }
                    givendateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a", Locale.getDefault());
                    Date dd = daformat.parse(ticketBookingDetails.data.booking_details.event_time);
                    if (dd != null) {
                        eventsTime = givendateFormat.format(dd);
                    } else {
                        eventsTime = "";
                    }
                    // Splitting on whitespace puts the clock time at index 3 and the AM/PM marker
                    // at index 4, so "... 2:05 PM" becomes "2:05 PM". Dots are removed from the
                    // marker, so "p.m." shows as "pm". If parsing fails, the text stays empty.
                    String[] separated = eventsTime.split("\\s");
                    eventsTime = separated[3] + " " + separated[4].replace(".", "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                eventTimeTextView.setText(eventsTime);

                // When there is no user object, all three customer fields show "No data". If an
                // exception occurs, only the name is reset and the other two keep whatever was set
                // before.
                try {
                    if (ticketBookingDetails.data.booking_details.user != null) {
                        customerNameTextView.setText(ticketBookingDetails.data.booking_details.user.name);
                        customerPhoneTextView.setText(ticketBookingDetails.data.booking_details.user.phone_number);
                        customerEmailTextView.setText(ticketBookingDetails.data.booking_details.user.email);
                    } else {
                        customerNameTextView.setText("No data");
                        customerPhoneTextView.setText("No data");
                        customerEmailTextView.setText("No data");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    customerNameTextView.setText("No data");
                }

                eventNameTextView.setText(ticketBookingDetails.data.booking_details.event_name);
                eventPlaceNameTextView.setText(ticketBookingDetails.data.booking_details.event_place);
                eventAddressNameTextView.setText(ticketBookingDetails.data.booking_details.event_address);

                // An empty or non-numeric amount leaves these rows as they are, and the QR code,
                // ticket list and scan button below are still set up.
                try {
                    // A positive subtotal is shown as the currency symbol plus two decimals; for
                    // example "12.5" becomes symbol + " 12.50". Zero or less shows total_coin
                    // followed by " Rewards".
                    if (Double.parseDouble(ticketBookingDetails.data.booking_details.sub_total) > 0) {
                        String subTotal = loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(ticketBookingDetails.data.booking_details.sub_total));
                        grandTotalTextView.setText(subTotal);
                    } else {
                        String subTotal = ticketBookingDetails.data.booking_details.total_coin + " Rewards";
                        grandTotalTextView.setText(subTotal);
                    }

                    // The service tax label and value appear only for an amount above zero;
                    // otherwise both are removed from the layout.
                    if (Double.parseDouble(ticketBookingDetails.data.booking_details.service_tax_amount) > 0) {
                        sfeeText.setVisibility(View.VISIBLE);
                        sfeeTextView.setVisibility(View.VISIBLE);
                        String serviceTax = loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(ticketBookingDetails.data.booking_details.service_tax_amount));
                        sfeeTextView.setText(serviceTax);
                    } else {
                        sfeeText.setVisibility(View.GONE);
                        sfeeTextView.setVisibility(View.GONE);
                    }

                    // The grand total row is made visible on every response that parses this far,
                    // even when the amount is zero.
                    gfeeText.setVisibility(View.VISIBLE);
                    gfeeTextView.setVisibility(View.VISIBLE);
                    String grandTotal = loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(ticketBookingDetails.data.booking_details.grand_total));
                    gfeeTextView.setText(grandTotal);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                bookingIdTextView.setText(ticketBookingDetails.data.booking_details.booking_no);

                // Both branches draw a 120 by 120 QR code of booking_no on the QRCodeWhiteColor
                // background. A verified flag of "1" also shows the verified label and uses
                // lineColor for the code; any other value uses QRCodeBlackColor.
                if (ticketBookingDetails.data.booking_details.verified.equalsIgnoreCase("1")) {
                    verifiedText.setVisibility(View.VISIBLE);
                    Bitmap bitmap = QRCode.from(ticketBookingDetails.data.booking_details.booking_no).withSize(120, 120).withColor(getResources().getColor(R.color.lineColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
                    qrImageView.setImageBitmap(bitmap);
                } else {
                    verifiedText.setVisibility(View.GONE);
                    Bitmap bitmap = QRCode.from(ticketBookingDetails.data.booking_details.booking_no).withSize(120, 120).withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
                    qrImageView.setImageBitmap(bitmap);
                }

                ArrayList<TicketBookingDetails.Booking_carts> ticketList = ticketBookingDetails.data.booking_details.booking_carts;
                // A new adapter is built on each response, so a rescan replaces the previous
                // ticket rows rather than adding to them.
                ticketAdapter = new TicketAdapter(this, ticketList);
                ticketListView.setAdapter(ticketAdapter);
                ticketAdapter.notifyDataSetChanged();

                Utility.setTotalHeightofListView(ticketListView);


                // The counts are written whatever the remaining count, since the check below can
                // show them for a booking with none left.
                String scount = getString(R.string.ticket_scanned) + " : " + bookingCount;
                String remCount = getString(R.string.remaining_ticket) + " : " + remainingCount;
                ticketScannedTextView.setText(scount);
                remainingTicketTextView.setText(remCount);
                // A remaining count of exactly "0" hides the scan counts.
                if (remainingCount.equalsIgnoreCase("0")) {
                    scannedLayout.setVisibility(View.GONE);
                } else {

                    scannedLayout.setVisibility(View.VISIBLE);
                }

                // Set when the screen was opened from the QR flow, so the user sees that the scan
                // succeeded.
                if (fromScreen.equalsIgnoreCase("QR")) {
                    toast(getString(R.string.ticket_scanned_successfully));
                }

                // This runs after the remaining-count check and overrides it, so the final
                // visibility of scannedLayout depends only on the verified flag.
                if (ticketBookingDetails.data.booking_details.verified.equalsIgnoreCase("1")) {
                    scannedLayout.setVisibility(View.GONE);
                } else {
                    scannedLayout.setVisibility(View.VISIBLE);
                }

                additionalFees = new ArrayList<>();
                if (ticketBookingDetails.data != null) {
                    // The fee list is built only when transaction details exist and have a
                    // non-empty fee name string; otherwise the fee list is hidden.
                    if (ticketBookingDetails.data.event_transaction_details != null && !ticketBookingDetails.data.event_transaction_details.additional_fee_name.isEmpty()) {
                        String fees = ticketBookingDetails.data.event_transaction_details.additional_fees;
                        String names = ticketBookingDetails.data.event_transaction_details.additional_fee_name;
                        String per_fees = ticketBookingDetails.data.event_transaction_details.additional_per_feename;
                        // Comma-separated lists are split, and entries are paired by index. Each
                        // amount is multiplied by receiver_currency_difference and formatted to
                        // two decimals. For example, fees "5,2.5", names "Tax,Service", percents
                        // "10" and a difference of 1.5 give "Tax<@>10<@>7.50" and
                        // "Service<@><@>3.75".
                        if (fees.contains(",")) {
                            String[] feeSplit = fees.split(",");
                            String[] nameSplit = names.split(",");
                            String[] perFeeSplit = per_fees.split(",");

                            for (int i = 0; i < feeSplit.length; i++) {
                                // When a fee has no matching percent entry, its middle slot is
                                // left empty. The adapter then shows that fee without a
                                // percentage.
                                if (perFeeSplit.length > i) {
                                    additionalFees.add(nameSplit[i] + "<@>" + perFeeSplit[i] + "<@>" +
                                            String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeSplit[i]) * Double.parseDouble(String.valueOf(ticketBookingDetails.data.event_transaction_details.receiver_currency_difference))));
                                } else {
                                    additionalFees.add(nameSplit[i] + "<@><@>" +
                                            String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeSplit[i]) * Double.parseDouble(String.valueOf(ticketBookingDetails.data.event_transaction_details.receiver_currency_difference))));
                                }

                            }
                        } else {
                            // With no comma in the fees string, the name, percent and amount
                            // strings are each used whole as a single entry.
                            additionalFees.add(names + "<@>" + per_fees + "<@>" +
                                    String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(fees) * Double.parseDouble(String.valueOf(ticketBookingDetails.data.event_transaction_details.receiver_currency_difference))));
                        }
                        Log.e("additionalFees", "" + additionalFees.toString());
                        additionalFeeRecyclerView.setVisibility(View.VISIBLE);
                        // The layout manager and a fresh adapter are set on every response, and
                        // the adapter reads the list built just above.
                        additionalFeeRecyclerView.setLayoutManager(new LinearLayoutManager(EventBookingSuccessScreen.this));
                        additionalFeeRecyclerView.setHasFixedSize(true);
                        AdditionalFeeListAdapter additionalFeeListAdapter = new AdditionalFeeListAdapter(EventBookingSuccessScreen.this, additionalFees);
                        additionalFeeRecyclerView.setAdapter(additionalFeeListAdapter);

                    } else {
                        additionalFeeRecyclerView.setVisibility(View.GONE);
                    }
                }

                scanButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // From API 23 the camera permission is checked at run time. If it is
                        // missing, the method asks for it and returns, and
                        // onRequestPermissionsResult starts the scanner once it is granted.
                        // Earlier versions open the scanner directly.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            int readPhoneCamera = ContextCompat.checkSelfPermission(EventBookingSuccessScreen.this, Manifest.permission.CAMERA);
                            if (readPhoneCamera != PackageManager.PERMISSION_GRANTED) {
                                ActivityCompat.requestPermissions(EventBookingSuccessScreen.this, new String[]{Manifest.permission.CAMERA}, SHORT_REQUEST_PHONE_CAMERA);
                                return;
                            } else {
                                Intent scanIntent = new Intent(EventBookingSuccessScreen.this, QrcodeScreen.class);
                                // Every scan start passes "screen" = "details" and request code
                                // 111, which onActivityResult matches.
                                scanIntent.putExtra("screen", "details");
                                startActivityForResult(scanIntent, 111);
                            }
                        } else {
                            Intent scanIntent = new Intent(EventBookingSuccessScreen.this, QrcodeScreen.class);
                            scanIntent.putExtra("screen", "details");
                            startActivityForResult(scanIntent, 111);
                        }
                    }
                });
            } catch (NumberFormatException e) {
                e.printStackTrace();
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only request 111 with result code 3 and a non-null intent reloads the screen. Exceptions
     * thrown while reading that intent are printed and ignored. Any other result, including a
     * cancelled scan, leaves the current content unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111) {
            if(resultCode==3) {
                if (data != null) {
                    try {
                        getData(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * The dialog is closed and a message derived from the error string is shown. Content from an
     * earlier success stays on screen.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        toast(getResponseString(error));

    }

    /**
     * Fills the ticket ListView with one row per booking cart, showing the ticket title and
     * quantity.
     */
    private class TicketAdapter extends BaseAdapter {
        Activity activity;
        ArrayList<TicketBookingDetails.Booking_carts> bookingCartses;
        private LayoutInflater inflater;

        public TicketAdapter(Activity activity, ArrayList<TicketBookingDetails.Booking_carts> bookingCartses) {
            super();
            this.activity = activity;
            this.bookingCartses = bookingCartses;
            inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            // Rows come straight from the server's cart list, so the list must be non-null when
            // the adapter is created.
            return bookingCartses.size();
        }

        @Override
        public Object getItem(int i) {
            return bookingCartses.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            inflater = activity.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.booked_ticketlist, null);
            }

            TextView ticketName = convertView.findViewById(R.id.ticketNameTextView);
            TextView ticketCount = convertView.findViewById(R.id.ticketCountTextView);

            ticketName.setText(bookingCartses.get(position).ticket_title);
            ticketCount.setText(bookingCartses.get(position).ticket_quantity);
            return convertView;
        }
    }


    /**
     * The scanner starts only when the request code matches and the first result is a grant. A
     * denial or an empty result does nothing, and the user can tap the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == SHORT_REQUEST_PHONE_CAMERA && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Intent scanIntent = new Intent(EventBookingSuccessScreen.this, QrcodeScreen.class);
            scanIntent.putExtra("screen", "details");
            startActivityForResult(scanIntent, 111);
        }
    }

    /**
     * Shows each "name<@>percent<@>amount" entry built in onSuccess as one row, with a fee name
     * and an amount in the cached currency.
     */
    private class AdditionalFeeListAdapter extends RecyclerView.Adapter<AdditionalFeeListAdapter.MyViewHolder> {
        private final Context context;
        private final ArrayList<String> additionalFees;
        private double totalValue = 0, subTotal = 0;

        public AdditionalFeeListAdapter(Context context, ArrayList<String> additionalFees) {
            this.context = context;
            this.additionalFees = additionalFees;

        }

        @NonNull
        @Override
        public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View layoutView = LayoutInflater.from(context).inflate(R.layout.additional_fee_list, parent, false);
            return new MyViewHolder(layoutView);
        }

        /**
         * String.split keeps empty middle fields, so "Tax<@><@>3.75" gives ["Tax", "", "3.75"]. An
         * entry with fewer than three parts throws here, and the exception is caught below,
         * leaving that row unset.
         */
        @Override
        public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {
            try {
                // Entry format: name<@>percent<@>amount
                String[] feesSplit = additionalFees.get(position).split("<@>");
                String feeName = feesSplit[0];
                String feePercent = feesSplit[1];
                String feeAmount = feesSplit[2];
                // A missing amount or name leaves the row's text views as they are.
                if (TextUtils.isEmpty(feeAmount) || TextUtils.isEmpty(feeName)) {

                } else if (feePercent.equals("")) {
                    String text = currencySymbol + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeAmount));
                    if (!TextUtils.isEmpty(text)) {
                        holder.additionalFee.setText(text);
                        holder.additionalFeeName.setText(feeName);
                    }
                } else if (feePercent.equals("") || TextUtils.isEmpty(feeName) || TextUtils.isEmpty(feePercent)) {

                } else {
                    // With a percent, "Tax<@>10<@>7.50" shows "Tax (10%)" next to symbol + "
                    // 7.50".
                    String text = feeName + " (" + feePercent + "%)";
                    holder.additionalFeeName.setText(text);
                    text = currencySymbol + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeAmount));
                    holder.additionalFee.setText(text);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return additionalFees.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Looks up both fee text views once when the holder is created, so binding only sets their
         * text.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            private final TextView additionalFeeName;
            private final TextView additionalFee;

            public MyViewHolder(@NonNull View itemView) {
                super(itemView);
                additionalFeeName = itemView.findViewById(R.id.additionalFeeNameTextView);
                additionalFee = itemView.findViewById(R.id.additionalFeeTextView);

            }
        }
    }
}
