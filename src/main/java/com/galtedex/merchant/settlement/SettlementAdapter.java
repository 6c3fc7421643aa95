/*
 * Fills settlement rows from the server's transaction list: settle number, a localized status
 * label, the total amount to two decimals after the given currency symbol, the from-date and the
 * total sale count. onBindViewHolder tags each row with its position. The click listener set in
 * the ViewHolder reads that tag to look up the row's settle number and passes it to the
 * ActivityListener as GET_SETTLEMENT_NO. The list, listener and symbol are fixed at construction.
 */
package com.galtedex.merchant.settlement;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.R;

import java.util.List;
import java.util.Locale;

public class SettlementAdapter extends RecyclerView.Adapter<SettlementAdapter.ViewHolder> {

    private final Context context;
    private final List<SettlementReportResponse.Transactions> transactionsList;
    private final ActivityListener activityListener;
    /**
     * Shown before every amount; the transaction's own currency code only decides whether an
     * amount is shown at all.
     */
    private final String currencySymbol;

    public SettlementAdapter(Context context, List<SettlementReportResponse.Transactions> transactionsList,
                             ActivityListener activityListener, String currencySymbol) {
        this.context = context;
        this.transactionsList = transactionsList;
        this.activityListener = activityListener;
        this.currencySymbol = currencySymbol;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.settlement_adapter_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The click listener reads this tag to find the row, so it is set before anything that
        // could throw. Any exception is printed and leaves the row partly bound.
        holder.detailsLayout.setTag(position);
        try {

            // A null entry binds nothing, so a recycled row keeps the previous item's text.
            SettlementReportResponse.Transactions moSettlementTransaction = transactionsList.get(position);
            if (moSettlementTransaction != null) {
                // Only "pending" and "completed" (any case) get a localized label; other statuses,
                // null among them, leave typeTextView empty.
                String statusLabel = "";
                String status = moSettlementTransaction.getStatus();

                if ("pending".equalsIgnoreCase(status)) {
                    statusLabel = context.getResources().getString(R.string.pending);
                }

                if ("completed".equalsIgnoreCase(status)) {
                    statusLabel = context.getResources().getString(R.string.completed);
                }

                String totalAmount = String.valueOf(moSettlementTransaction.getTotal_amount());
                // The from-date string is shown exactly as received, without reformatting.
                String settlementDateTime = moSettlementTransaction.getFrom_date();
                String currencyCode = moSettlementTransaction.getCurrency_code();
                String total_sale = String.valueOf(moSettlementTransaction.getTotal_sale());
                String settleNo = moSettlementTransaction.getSettle_no();

                // Each field is cleared when empty, so a recycled row shows none of the previous
                // settlement's values.
                if (!TextUtils.isEmpty(settleNo)) {
                    holder.shopNameTextView.setText(settleNo);
                } else {
                    holder.shopNameTextView.setText("");
                }

                if (!TextUtils.isEmpty(statusLabel)) {
                    // statusLabel is non-empty here, so substring(0, 1) is in range. E.g.
                    // "PENDING" becomes "Pending".
                    status = statusLabel.substring(0, 1).toUpperCase() + statusLabel.substring(1).toLowerCase();
                    holder.typeTextView.setText(status);
                } else {
                    holder.typeTextView.setText("");
                }

                if (!TextUtils.isEmpty(totalAmount) && !TextUtils.isEmpty(currencyCode)) {
                    // Parsing the text back to a double lets it be printed with exactly two
                    // decimals, and Locale.ENGLISH keeps a '.' separator whatever the device
                    // language; e.g. 1500 becomes "1500.00" and, with symbol "$", "$ 1500.00".
                    // Text that does not parse throws into the catch below, so the time and count
                    // fields are not updated for that bind.
                    double dDoubleAmount = Double.parseDouble(totalAmount);
                    String amount = String.format(Locale.ENGLISH, "%.2f", dDoubleAmount);
                    holder.amountTextView.setText(currencySymbol + " " + amount);
                } else {
                    holder.amountTextView.setText("");
                }

                if (!TextUtils.isEmpty(settlementDateTime)) {
                    holder.timeTextView.setText(settlementDateTime);
                } else {
                    holder.timeTextView.setText("");
                }

                // total_sale comes from String.valueOf, which never returns null and gives empty
                // text only for an empty string input; the count is shown as raw text.
                if (!TextUtils.isEmpty(total_sale)) {
                    holder.totalTransactionCountTextView.setText(total_sale);
                } else {
                    holder.totalTransactionCountTextView.setText("");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public int getItemCount() {
        // The list must be non-null; its size is the row count.
        return transactionsList.size();
    }

    /**
     * An inner class, so the click listener reads the adapter's list and listener directly.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout detailsLayout;
        private final TextView totalTransactionCountTextView;
        private final TextView typeTextView;
        private final TextView amountTextView;
        private final TextView shopNameTextView;
        private final TextView timeTextView;


        ViewHolder(View view) {
            super(view);

            detailsLayout = view.findViewById(R.id.detailsLayout);

            totalTransactionCountTextView = view.findViewById(R.id.totalTransactionCountTextView);
            typeTextView = view.findViewById(R.id.typeTextView);
            amountTextView = view.findViewById(R.id.amountTextView);
            shopNameTextView = view.findViewById(R.id.shopNameTextView);
            timeTextView = view.findViewById(R.id.timeTextView);

            // Set once per holder; the row is resolved at tap time from the tag set in
            // onBindViewHolder, so reused holders report their current position.
            detailsLayout.setOnClickListener((View v) -> {
                int position = (int) v.getTag();
                SettlementReportResponse.Transactions moTransaction = transactionsList.get(position);
                // The settle number, possibly null or empty, is sent as is; SettlementActivity
                // puts it in the intent for the details screen.
                String settleNo = moTransaction.getSettle_no();
                if (activityListener != null) {
                    activityListener.updateAction(SettlementActivity.GET_SETTLEMENT_NO, settleNo);
                }

            });
        }
    }
}
