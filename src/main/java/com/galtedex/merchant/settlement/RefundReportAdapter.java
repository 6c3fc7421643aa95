/*
 * Shows refund transactions in a RecyclerView, one row per entry, with transaction number, paid
 * amount, refund type and refund amount, and puts the session's currency symbol before each
 * amount. Each ViewHolder sets its click listener once. onBindViewHolder stores the row position
 * as a tag, and the listener reads that tag later to look up the entry in the shared list. A tap
 * is reported to the ActivityListener given to the constructor. timeZoneConverter separately
 * reformats server timestamps for display.
 */
package com.galtedex.merchant.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.common.LoginSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Lists refund transactions. Tapping a row sends REFUND_TRANSACTION_NO to the listener with the row's
 * transaction number and its paid-amount text.
 */
public class RefundReportAdapter extends RecyclerView.Adapter<RefundReportAdapter.ViewHolder> {
    private Context context;
    private ActivityListener activityListener;
    private List<SettlementReportViewResponse.Refund_transaction> recentTransactionLists;
    private int widthSpace;
    private LoginSession loginSession;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());
    private boolean isOne = false;
    private boolean isTwo = false;
    private boolean isThree = false;
    private boolean isFour = false;
    private boolean isFive = false;

    /**
     * Accepts either yyyy-MM-dd'T'HH:mm:ss+00:00 or yyyy-MM-dd HH:mm:ss and returns the same
     * instant in the MMM dd, yyyy h:mm a pattern. A 'T' form with any offset other than +00:00
     * fails to parse. A null input throws on contains. Both cases end in the catch.
     */
    public String timeZoneConverter(String dateTimeString, String merchantLocalFormat) {
        String localTimeZoneStartDate = "";
        try {
            SimpleDateFormat inputFormat;
            if (dateTimeString.contains("T")) {
                // The "+00:00" suffix is matched as literal text, so this form is read in UTC;
                // the other format is parsed in the device's default time zone.
                inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }
            Date date = inputFormat.parse(dateTimeString);
            // No zone or locale is set here, so the parsed instant is printed in the device's
            // default time zone and the month name in its default language; a UTC input therefore
            // comes out shifted to local time.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MMM dd, yyyy h:mm a");
            localTimeZoneStartDate = dateFormat.format(date);
        } catch (Exception e) {
            // Missing or unparseable input yields an empty string
        }
        return localTimeZoneStartDate;
    }


    /**
     * The list is kept by reference and read on every bind, count and click; it must not be null,
     * because getItemCount calls size() on it.
     */
    public RefundReportAdapter(Context context, List<SettlementReportViewResponse.Refund_transaction> recentTransactionLists, ActivityListener activityListener, LoginSession loginSession) {
        this.context = context;
        this.recentTransactionLists = recentTransactionLists;
        this.activityListener = activityListener;
        this.loginSession = loginSession;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.refund_reports_adapter, parent, false);
        return new RefundReportAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {


        SettlementReportViewResponse.Refund_transaction recentTransactionList = recentTransactionLists.get(position);
        // The click listener reads this tag back to find the row, so it is set on every bind.
        holder.reportMainLayout.setTag(position);
        // Null entries bind nothing. Each field below is cleared when empty, so a recycled row
        // shows none of the previous item's values.
        if (recentTransactionList != null) {

            String transactionNo = recentTransactionList.getTransaction_no();
            if (!TextUtils.isEmpty(transactionNo)) {
                holder.transactionNoTextView.setText(transactionNo);
            } else {
                holder.transactionNoTextView.setText("");
            }
            String PaidAmount = recentTransactionList.getPaid_amount();
            if (!TextUtils.isEmpty(PaidAmount)) {
                // The paid amount is shown as the server sent it, after the symbol and a space,
                // with no number formatting; e.g. symbol "$" and "25.00" give "$ 25.00".
                holder.paidAmountTextView.setText(loginSession.getCurrencySymbol() + " " + PaidAmount);
            } else {
                holder.paidAmountTextView.setText("");
            }
            String RefundType = recentTransactionList.getRefund_type();
            if (!TextUtils.isEmpty(RefundType)) {
                holder.refundTypeTextView.setText(RefundType);
            } else {
                holder.refundTypeTextView.setText("");
            }
            String RefundAmount = recentTransactionList.getRefund_amount();
            if (!TextUtils.isEmpty(RefundAmount)) {
                holder.refundAmountTextView.setText(loginSession.getCurrencySymbol() + " " + RefundAmount);
            } else {
                holder.refundAmountTextView.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return recentTransactionLists.size();
    }


    /**
     * An inner class, so each holder reads the adapter's current list and listener when tapped
     * rather than values taken at creation.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout reportMainLayout;

        private LinearLayout transactionNoLayout;
        private LinearLayout paidAmountLayout;
        private LinearLayout refundTypeLayout;
        private LinearLayout refundAmountLayout;
        private TextView transactionNoTitleTextView, paidAmountTitleTextView, refundTypeTitleTextView, refundAmountTitleTextView;
        private TextView transactionNoTextView, paidAmountTextView, refundTypeTextView, refundAmountTextView;
        private ImageView typeImageView;


        ViewHolder(View view) {
            super(view);

            reportMainLayout = view.findViewById(R.id.reportMainLayout);

            typeImageView = view.findViewById(R.id.typeImageView);

            transactionNoLayout = view.findViewById(R.id.transactionNoLayout);
            transactionNoTitleTextView = view.findViewById(R.id.transactionNoTitleTextView);
            transactionNoTextView = view.findViewById(R.id.transactionNoTextView);

            paidAmountLayout = view.findViewById(R.id.paidAmountLayout);
            paidAmountTitleTextView = view.findViewById(R.id.paidAmountTitleTextView);
            paidAmountTextView = view.findViewById(R.id.paidAmountTextView);

            refundTypeLayout = view.findViewById(R.id.refundTypeLayout);
            refundTypeTitleTextView = view.findViewById(R.id.refundTypeTitleTextView);
            refundTypeTextView = view.findViewById(R.id.refundTypeTextView);

            refundAmountLayout = view.findViewById(R.id.refundAmountLayout);
            refundAmountTitleTextView = view.findViewById(R.id.refundAmountTitleTextView);
            refundAmountTextView = view.findViewById(R.id.refundAmountTextView);



            // Set once per holder; because holders are reused for different positions, the row is
            // identified at tap time from the tag, not from a value captured here.
            reportMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The tag must have been set by onBindViewHolder before a tap; it holds an
                    // Integer that is unboxed here.
                    int position = (int) view.getTag();
                    SettlementReportViewResponse.Refund_transaction recentTransactionList = recentTransactionLists.get(position);
                    // A null entry sends nothing, matching onBindViewHolder, which leaves such
                    // rows unfilled.
                    if (recentTransactionList == null) {
                        return;
                    }
                    String transactionNo = recentTransactionList.getTransaction_no();
                    // The paid amount is taken from the row's displayed text, not from the entry,
                    // so it carries the currency symbol prefix, e.g. "$ 25.00", and is empty when
                    // the entry had no paid amount.
                    String PaidAmount = paidAmountTextView.getText().toString().trim();

                    String mStringValue[] = new String[]{transactionNo, PaidAmount};
                    if (activityListener != null) {
                        // Receivers of REFUND_TRANSACTION_NO must cast data to String[] ordered as {transaction
                        // number, paid amount text}.
                        activityListener.updateAction(SettlementDetailsActivity.REFUND_TRANSACTION_NO, mStringValue);
                    }

                }
            });
        }
    }

}
