/*
 * Binds each settlement transaction to a row showing its type, gross amount including tip, the
 * counterpart's name, the fee, the service fee and the net total. Amounts arrive as values that
 * are parsed with Double.parseDouble. Each is shown with two decimals after the session's currency
 * symbol. onBindViewHolder stores the row position as a tag on the row layout. The click listener
 * set up in ViewHolder reads that tag and sends the transaction number, the displayed type and the
 * displayed amount to the ActivityListener.
 */
package com.galtedex.merchant.settlement;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.R;
import com.galtedex.merchant.common.LoginSession;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SettlementReportAdapter extends RecyclerView.Adapter<SettlementReportAdapter.ViewHolder> {

    private List<SettlementReportViewResponse.Data> recentTransactionLists;
    private Context context;
    private ActivityListener activityListener;
    private LoginSession loginSession;
    private int widthSpace;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy hh:mm a", Locale.getDefault());

    private boolean isOne = false, isTwo = false, isThree = false, isFour = false, isFive = false;


    /**
     * loginSession must not be null, because onBindViewHolder reads its currency symbol for every
     * row. The list is kept by reference, not copied.
     */
    public SettlementReportAdapter(Context context, List<SettlementReportViewResponse.Data> recentTransactionLists, ActivityListener activityListener, LoginSession loginSession) {
        this.context = context;
        this.recentTransactionLists = recentTransactionLists;
        this.activityListener = activityListener;
        this.loginSession = loginSession;
    }

    /**
     * Accepts "yyyy-MM-dd HH:mm:ss" or the ISO form ending in "+00:00", both UTC, and shows them in
     * the sender's time zone. Any parse failure returns "".
     */
    public String timeZoneConverter(String inputDate, String senderTimeZone) {
        String desiredFormat = "MMM dd, yyyy h:mm a";
        String outputString = "";

        try {
            SimpleDateFormat inputFormat;
            // Any 'T' anywhere in the input selects the ISO pattern. A null input throws here, and
            // the catch turns that into "".
            boolean containsTLetter = inputDate.contains("T");
            if (containsTLetter) {
                // The quoted '+00:00' is matched as literal text; the UTC zone below reads it.
                inputFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'+00:00'", Locale.ENGLISH);
            } else {
                inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            }

            // Both input patterns are read as UTC; the trailing offset text is matched literally,
            // not interpreted.
            inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            // Parse the input date string using the input date format
            Date date = inputFormat.parse(inputDate);

            // Format the date using the desired date format
            SimpleDateFormat dateFormat = new SimpleDateFormat(desiredFormat, Locale.getDefault());
            // TimeZone.getTimeZone falls back to GMT for an unrecognized ID, so an unknown zone
            // produces UTC times instead of an error.
            dateFormat.setTimeZone(TimeZone.getTimeZone(senderTimeZone));

            outputString = dateFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return outputString;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.settlement_reports_adapter, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        SettlementReportViewResponse.Data transactionRecentList = recentTransactionLists.get(position);
        if (transactionRecentList != null) {
            // QR payments are labelled with the "received" string, and other types show
            // payment_type in upper case; both use the same icon. A null payment_type throws here.
            if (recentTransactionLists.get(position).getPayment_type().equalsIgnoreCase("QR")) {
                holder.typeTextView.setText(context.getString(R.string.received));
                holder.typeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.received));
            } else {
                holder.typeTextView.setText(recentTransactionLists.get(position).getPayment_type().toUpperCase());
                holder.typeImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.received));
            }



            double getReceiveAmount = 0.0;
            double getRPayFee = 0.0;
            double tipAmount = 0.0;
            double getEAmount = 0.0;

            // Percentage fees on cross-currency, non-event payments are scaled by
            // receiver_currency_difference. All other cases read merchant_fee and
            // merchant_service_fee unchanged.
            if (!recentTransactionLists.get(position).getPayment_type().equalsIgnoreCase("event")
                    && !recentTransactionLists.get(position).getSend_currency().equalsIgnoreCase(recentTransactionLists.get(position).getReceive_currency())
                    && recentTransactionLists.get(position).getMerchant_feetype().equalsIgnoreCase("percentage")) {
                getRPayFee = Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getMerchant_fee()));
                getRPayFee = getRPayFee * Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getReceiver_currency_difference()));
                getRPayFee = getRPayFee * Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getReceiver_currency_difference()));
            } else {
                getRPayFee = Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getMerchant_fee()));
                getEAmount = Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getMerchant_service_fee()));
            }

            String tipAmount1;
            tipAmount1 = recentTransactionLists.get(position).getTip_amount();
            // Gross equals receive_amount plus tip. For example, receive_amount "100.00" with tip
            // "5" gives 105.0. With an empty or null tip, the else branch reads the same field
            // again, the inner check fails too, and 0 is added.
            if (!TextUtils.isEmpty(tipAmount1)) {
                tipAmount = Double.parseDouble(tipAmount1);
                getReceiveAmount = Double.parseDouble(recentTransactionLists.get(position).getReceive_amount());
                getReceiveAmount = getReceiveAmount + tipAmount;
            } else {
                tipAmount = 0.0;
                getReceiveAmount = Double.parseDouble(String.valueOf(recentTransactionLists.get(position).getReceive_amount()));
                String tipAmount2 = recentTransactionLists.get(position).getTip_amount();
                if (!TextUtils.isEmpty(tipAmount2)) {
                    tipAmount = Double.parseDouble(tipAmount2);
                    getReceiveAmount = getReceiveAmount + tipAmount;
                } else {
                    tipAmount = 0.0;
                    getReceiveAmount = getReceiveAmount + tipAmount;
                }
            }

            double netAmount = 0.0;

            // Both branches display the gross amount. QR rows name the sender, other rows name the
            // receiver, and "No data" appears when the name is null or empty.
            if (recentTransactionLists.get(position).getPayment_type().equalsIgnoreCase("QR")) {
                netAmount = getReceiveAmount;
                String formattedReceiveAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
                holder.amountTextView.setText(loginSession.getCurrencySymbol() + " " + formattedReceiveAmount);
                if (recentTransactionLists.get(position).getSender_name() != null && !recentTransactionLists.get(position).getSender_name().isEmpty()) {
                    holder.shopNameTextView.setText(recentTransactionLists.get(position).getSender_name());
                } else {
                    holder.shopNameTextView.setText("No data");
                }
            } else {
                netAmount = getReceiveAmount;
                String formattedReceiveAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
                holder.amountTextView.setText(loginSession.getCurrencySymbol() + " " + formattedReceiveAmount);
                if (recentTransactionLists.get(position).getReceiver_name() != null && !recentTransactionLists.get(position).getReceiver_name().isEmpty()) {
                    holder.shopNameTextView.setText(recentTransactionLists.get(position).getReceiver_name());
                } else {
                    holder.shopNameTextView.setText("No data");
                }
            }

            holder.transactionIDTextView.setText(recentTransactionLists.get(position).getTransaction_no());
            double getRPayFee1 = 0.0, getMerchantTaxFee;
            // A scan_type of "Profile" uses merchant_fee and merchant_service_fee as they are. Any
            // other scan type, including an empty or null one, multiplies both by
            // receiver_currency_difference. For example, a difference of 1.5 with fee "2" and
            // service fee "0.4" gives 3.00 and 0.60.
            String scanType = recentTransactionLists.get(position).getScan_type();
            if (!TextUtils.isEmpty(scanType)) {
                if (scanType.equalsIgnoreCase("Profile")) {
                    getRPayFee1 = Double.parseDouble(recentTransactionLists.get(position).getMerchant_fee());
                    getMerchantTaxFee = Double.parseDouble(recentTransactionLists.get(position).getMerchant_service_fee());
                } else {
                    getRPayFee1 = Double.parseDouble(recentTransactionLists.get(position).getReceiver_currency_difference());
                    getRPayFee1 = getRPayFee1 * Double.parseDouble(recentTransactionLists.get(position).getMerchant_fee());

                    getMerchantTaxFee = Double.parseDouble(recentTransactionLists.get(position).getReceiver_currency_difference());
                    getMerchantTaxFee = getMerchantTaxFee * Double.parseDouble(recentTransactionLists.get(position).getMerchant_service_fee());
                }
            } else {
                getRPayFee1 = Double.parseDouble(recentTransactionLists.get(position).getReceiver_currency_difference());
                getRPayFee1 = getRPayFee1 * Double.parseDouble(recentTransactionLists.get(position).getMerchant_fee());


                getMerchantTaxFee = Double.parseDouble(recentTransactionLists.get(position).getReceiver_currency_difference());
                getMerchantTaxFee = getMerchantTaxFee * Double.parseDouble(recentTransactionLists.get(position).getMerchant_service_fee());
            }


            String formattedRPayFee = String.format(Locale.ENGLISH, "%.2f", getRPayFee1);
            holder.rPayFeeTextView.setText(loginSession.getCurrencySymbol() + " " + formattedRPayFee);
            String formattedTax = String.format(Locale.ENGLISH, "%.2f", getMerchantTaxFee);
            holder.taxTextView.setText(loginSession.getCurrencySymbol() + " " + formattedTax);
            // The created value is shown as received from the server, with no time zone
            // conversion.
            holder.timeTextView.setText(recentTransactionLists.get(position).getCreated());

            //Net Total amount
            tipAmount1 = recentTransactionLists.get(position).getTip_amount();
            // Net equals gross minus fee minus service fee. The tip stays in the net because gross
            // already includes it. For example, 105.0 − 3.0 − 0.6 gives "101.40". In the else
            // branch tip is 0, so its subtraction leaves the value unchanged.
            if (!TextUtils.isEmpty(tipAmount1)) {
                tipAmount = Double.parseDouble(tipAmount1);
                netAmount = netAmount - getRPayFee1 - getMerchantTaxFee;
            } else {
                tipAmount = 0.0;
                netAmount = netAmount - getRPayFee1 - getMerchantTaxFee - tipAmount;
            }
            String formattedNetAmount = String.format(Locale.ENGLISH, "%.2f", netAmount);
            holder.netTotalTextView.setText(loginSession.getCurrencySymbol() + " " + formattedNetAmount);


            // Set on every bind, so a recycled holder reports the position it currently shows and
            // not the one it was created for.
            holder.reportMainLayout.setTag(position);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; the activity only builds this adapter after checking that the
        // list is non-null and non-empty.
        return recentTransactionLists.size();
    }

    /**
     * A non-static inner class, so its click listener can reach the adapter's list and listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView netTotalTextView, typeTextView, amountTextView, shopNameTextView, transactionIDTextView, taxTextView, rPayFeeTextView, timeTextView, totalTransactionCountTextView;
        private ImageView typeImageView;
        private RelativeLayout reportMainLayout, detailsLayout;

        ViewHolder(View itemView) {
            super(itemView);
            netTotalTextView = itemView.findViewById(R.id.netTotalTextView);
            transactionIDTextView = itemView.findViewById(R.id.transactionIDTextView);
            taxTextView = itemView.findViewById(R.id.taxTextView);
            rPayFeeTextView = itemView.findViewById(R.id.rPayFeeTextView);
            detailsLayout = itemView.findViewById(R.id.detailsLayout);
            reportMainLayout = itemView.findViewById(R.id.reportMainLayout);
            typeTextView = itemView.findViewById(R.id.typeTextView);
            amountTextView = itemView.findViewById(R.id.amountTextView);
            shopNameTextView = itemView.findViewById(R.id.shopNameTextView);
            timeTextView = itemView.findViewById(R.id.timeTextView);
            typeImageView = itemView.findViewById(R.id.typeImageView);

            // Attached once, when the holder is created; the position it uses comes from the tag
            // written at bind time.
            reportMainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    int positionValue = (int) view.getTag();
                    String transactionNo = recentTransactionLists.get(positionValue).getTransaction_no();
                    // Type and amount are taken from the displayed text. The type is either the
                    // "received" string or the upper-cased payment type, and the amount includes
                    // the currency symbol, e.g. symbol + " 105.00".
                    String type = typeTextView.getText().toString().trim();
                    String transactionAmount = amountTextView.getText().toString().trim();
                    String[] transList = {transactionNo, type, transactionAmount};
                    // Without a listener, taps do nothing.
                    if (activityListener != null) {
                        activityListener.updateAction(SettlementDetailsActivity.SETTLEMENT_TRANSACTION_NO, transList);
                    }
                }
            });
        }

    }
}
