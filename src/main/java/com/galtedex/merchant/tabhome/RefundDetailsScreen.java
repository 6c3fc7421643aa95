/*
 * Shows the details of one refund: onCreate reads the "ID" and "type" extras and sends a GET
 * request carrying that id, and onSuccess fills the bound views from the RefundTransactionDetails
 * reply. Views are bound by ButterKnife after the layout is set, and the request is sent only when
 * a connection exists; otherwise only an alert appears. onSuccess splits on whether the reply's
 * sender_id equals the logged-in user id. That branch names the receiver and totals with
 * sender_amount, while the other names the sender and totals send_amount plus tip_amount. The type
 * read in onCreate decides in onSuccess whether the tax row shows.
 */
package com.galtedex.merchant.tabhome;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.galtedex.merchant.service.RefundTransactionDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Locale;

/**
 * Implements ServerListener so it can pass itself to createRequest and receive the reply in
 * onSuccess or onFailure.
 */
public class RefundDetailsScreen extends BaseActivity implements ServerListener {

    ServerRequestwithHeader serverRequestwithHeader;

    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;
    @BindView(R.id.totalPayableTextView)
    TextView totalPayableTextView;
    @BindView(R.id.samountTextView)
    TextView samountTextView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.descriptionLine)
    TextView descriptionLine;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.transactedDateTextView)
    TextView transactedDateTextView;
    @BindView(R.id.orderidTextView)
    TextView orderidTextView;
    @BindView(R.id.tipAmountTextView)
    TextView tipAmountTextView;
    @BindView(R.id.offerTextView)
    TextView offerTextView;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;
    @BindView(R.id.redeemAmountText)
    TextView redeemAmountText;
    @BindView(R.id.refundamountTextView)
    TextView refundamountTextView;
    @BindView(R.id.refundTypeTextView)
    TextView refundTypeTextView;
    @BindView(R.id.taxLayout)
    RelativeLayout taxLayout;
    @BindView(R.id.tipLayout)
    RelativeLayout tipLayout;
    @BindView(R.id.offerLayout)
    RelativeLayout offerLayout;
    @BindView(R.id.redeemAmountLayout)
    RelativeLayout redeemAmountLayout;

    LoginSession loginSession;
    Dialog refundDialog;
    /**
     * Both default to empty, but getStringExtra returns null when an extra is absent, so after
     * onCreate id and type can be null as well as empty.
     */
    String id = "";
    /**
     * In onSuccess, type picks the tax-row branch and is compared case-insensitively with "Topup"
     * and "Paid".
     */
    String type = "";
    /**
     * Set only in the sender branch of onSuccess and reset to false right after it is read, so
     * each response starts from false.
     */
    boolean businessNameSet = false;
    /**
     * Total payable from the last response: sender_amount when the user is the sender, otherwise
     * send_amount plus tip_amount.
     */
    double receiveAmount = 0;
    /**
     * Parsed tip_amount of the last response, stored after the tip row is filled.
     */
    double tipAmount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.refund_details_screen);

        showBackArrow();
        setActionBarTitle(getString(R.string.refund_transaction));


        // Must follow setContentView: the binding looks views up in the window's decor view, and a
        // bound id missing from the layout makes the bind throw.
        ButterKnife.bind(RefundDetailsScreen.this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("ID");
            type = intent.getStringExtra("type");
        }

        // Without a connection no request is sent and only the alert shows, so nothing in this
        // class makes the content layout visible.
        if (isConnectingToInternet()) {
            // The GET carries no parameters, so the map stays empty; the refund id goes in the
            // last argument.
            HashMap<String, String> map = new HashMap<>();
            // The progress dialog opened here is closed at the start of onSuccess or onFailure.
            showProgressDialog();
            serverRequestwithHeader.createRequest(RefundDetailsScreen.this, map, RequestID.REQ_REFUND_DEATILS, "GET", id);

        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object serviceResponse, RequestID request) {
        hideProgressDialog();

        // Only REQ_REFUND_DEATILS is handled; any other request id falls to default, and only the
        // progress dialog is hidden.
        switch (request) {

            case REQ_REFUND_DEATILS:
                // The content becomes visible as soon as this reply arrives, before any field is
                // filled.
                contentLayout.setVisibility(View.VISIBLE);
                // A response of another type for this request id would throw ClassCastException at
                // this cast.
                RefundTransactionDetails refundTransactionDetails = (RefundTransactionDetails) serviceResponse;

                // Icon and heading are the same for every refund, whatever its type.
                typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.paid));
                typeTextView.setText(getString(R.string.amount_refunded_to));
                // Shown negative with two decimals in English locale, so the separator is a dot:
                // refund_amount "12.5", currency "USD" and symbol "$" give "- USD $12.50".
                refundamountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.refund_transaction.refund_amount)));
                refundTypeTextView.setText(refundTransactionDetails.data.refund_transaction.refund_type);
                // The modified timestamp is passed with the session's time zone to the inherited
                // timeZoneConverter.
                transactedDateTextView.setText(timeZoneConverter(refundTransactionDetails.data.modified, loginSession.getTimeZone()));

                // offerAmount stays 0 unless offer_amount is positive, so a zero or negative offer
                // neither shows its row nor adds to the amount sums below.
                double offerAmount;
                if (Double.parseDouble(refundTransactionDetails.data.offer_amount) > 0) {
                    offerLayout.setVisibility(View.VISIBLE);
                    // offer_percentage is shown as received: "10" gives "Offer ( 10% )".
                    offerText.setText("Offer ( " + refundTransactionDetails.data.offer_percentage + "% )");

                    offerAmount = Double.parseDouble(refundTransactionDetails.data.offer_amount);
                    offerTextView.setText(refundTransactionDetails.data.receive_currency + " " + String.format(Locale.ENGLISH, "%.2f", offerAmount));
                } else {
                    offerLayout.setVisibility(View.GONE);
                    offerAmount = 0;
                }

                statusTextView.setText(refundTransactionDetails.data.status);

                // The user counts as the sender when sender_id matches the session's user id,
                // ignoring case; this picks which party is named and which amounts are totalled.
                if (refundTransactionDetails.data.sender_id.equalsIgnoreCase(loginSession.getUser_id())) {

                    // All three type branches write the same total; they differ only in the tax
                    // row, which is shown just for "Paid".
                    if (type.equalsIgnoreCase("Topup")) {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    } else if (type.equalsIgnoreCase("Paid")) {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxAmountTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.tax_amount)));
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    } else {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));
                    }

                    // The sum goes through float and shows with its cents. For example, 10.40 send
                    // + 1.00 offer + 0.25 reward = 11.65, shown as "11.65".
                    float sendAmount = Float.parseFloat((String.valueOf(Double.parseDouble(refundTransactionDetails.data.send_amount) + offerAmount + Double.parseDouble(refundTransactionDetails.data.reward_offer_amount))));
                    amountTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", sendAmount));
                    // Total payable and the refunded total both come from sender_amount here:
                    // "11.9" shows as "11.90".
                    totalPayableTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.sender_amount)));

                    receiveAmount = Double.parseDouble(refundTransactionDetails.data.sender_amount);

                    // The reward row shows only for a positive reward_offer_amount, and its label
                    // adds reward_offer_percentage: "2" gives the reward text followed by " ( 2%
                    // )".
                    if (Double.parseDouble(refundTransactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(refundTransactionDetails.data.sender_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText(getString(R.string.reward) + " ( " + refundTransactionDetails.data.reward_offer_percentage + "% )");
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // Prefer the receiver's business name, otherwise show the receiver's name
                    try {
                        shopNameTextView.setText(refundTransactionDetails.data.receiver.business_name);
                        // The flag becomes true only when business_name is non-null and non-empty;
                        // a null receiver or a null business_name throws NullPointerException,
                        // which is caught and leaves the flag false.
                        businessNameSet = !refundTransactionDetails.data.receiver.business_name.isEmpty();
                    } catch (NullPointerException e) {

                    }
                    // Both branches reset the flag, so the next reply is not affected by this one.
                    if (businessNameSet) {
                        shopNameTextView.setText(refundTransactionDetails.data.receiver.business_name);
                        businessNameSet = false;
                    } else {
                        shopNameTextView.setText(refundTransactionDetails.data.receiver.name);
                        businessNameSet = false;
                    }

                } else {

                    // send_amount plus tip_amount, for example 10.00 + 1.50 = 11.50.
                    double totalAmount = Double.parseDouble(refundTransactionDetails.data.send_amount) + Double.parseDouble(refundTransactionDetails.data.tip_amount);

                    // Same rule as the sender branch: the tax row shows only for "Paid", and the
                    // total is identical in every case.
                    if (type.equalsIgnoreCase("Topup")) {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalAmount));
                    } else if (type.equalsIgnoreCase("Paid")) {
                        taxLayout.setVisibility(View.VISIBLE);
                        taxAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.tax_amount)));
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalAmount));
                    } else {
                        taxLayout.setVisibility(View.GONE);
                        totalAmountTextView.setText("- " + refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalAmount));
                    }

                    // This is the same sum as on the sender side, but labelled with
                    // receive_currency instead of sender_currency.
                    float sendAmount = Float.parseFloat((String.valueOf(Double.parseDouble(refundTransactionDetails.data.send_amount) + offerAmount + Double.parseDouble(refundTransactionDetails.data.reward_offer_amount))));
                    amountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", sendAmount));
                    // Unlike the amount row above, these totals include the tip but neither the
                    // offer nor the reward.
                    totalPayableTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", totalAmount));

                    receiveAmount = totalAmount;

                    if (Double.parseDouble(refundTransactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText(getString(R.string.reward) + " ( " + refundTransactionDetails.data.reward_offer_percentage + "% )");
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }

                    // Here the counterparty is the sender, shown by name with no business-name
                    // check.
                    shopNameTextView.setText(refundTransactionDetails.data.sender.name);
                }

                // An empty description hides the label, the divider and the text together; a
                // non-empty one shows all three.
                if (refundTransactionDetails.data.description.isEmpty()) {
                    descriptionText.setVisibility(View.GONE);
                    descriptionLine.setVisibility(View.GONE);
                    descriptionTextView.setVisibility(View.GONE);
                } else {
                    try {
                        descriptionTextView.setText(refundTransactionDetails.data.description);
                        descriptionText.setVisibility(View.VISIBLE);
                        descriptionLine.setVisibility(View.VISIBLE);
                        descriptionTextView.setVisibility(View.VISIBLE);
                    } catch (NullPointerException e) {

                    }
                }

                // transaction_no fills the order id row.
                orderidTextView.setText(refundTransactionDetails.data.transaction_no);
                // The tip row is filled in both branches with receive_currency; this method never
                // changes the visibility of tipLayout.
                tipAmountTextView.setText(refundTransactionDetails.data.receive_currency + " " + loginSession.getCurrencySymbol() + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(refundTransactionDetails.data.tip_amount)));
                tipAmount = Double.parseDouble(refundTransactionDetails.data.tip_amount);

                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(String failureResponse, RequestID request) {
        hideProgressDialog();
        // getResponseString turns the failure body into a message, which is shown as a toast; the
        // views are left as they are.
        toast(getResponseString(failureResponse));
    }
}
