/*
 * Shows the details of one transaction for a merchant-side user and lets permitted users request a
 * refund of it. onCreate reads the transaction ID, type and amount from the launching Intent,
 * hides the content and sends a GET request. onSuccess then fills the rows from the
 * TransactionDetails response, choosing a sender or receiver path by comparing sender_id with the
 * logged-in user. Additional fees arrive as comma-separated strings and are split into four
 * parallel lists that the inner adapter reads by position. The refund dialog's figures come from
 * receiveAmount and tipAmount, which only the details response sets, and a successful refund POST
 * hides the refund button.
 */
package com.galtedex.merchant.tabhome;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.TransactionDetails;
import com.galtedex.merchant.model.TransactionDetailsModelList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Both requests report back through the ServerListener methods: onSuccess tells them apart by
 * RequestID, and onFailure handles a failure of either one the same way.
 */
public class TransactionDetailsScreen extends BaseActivity implements ServerListener {
    /**
     * Supplies the currency symbol used for most amounts, the user type that decides the
     * sub-merchant row and the refund button, and the user ID compared with sender_id to pick the
     * sender or receiver path.
     */
    LoginSession loginSession;
    /**
     * Sends both the details GET and the refund POST, and is given this activity, which implements
     * ServerListener.
     */
    ServerRequestwithHeader serverRequestwithHeader;
    /**
     * Hidden in onCreate and made visible only when the details response arrives, so a failed or
     * missing response leaves the screen without content rows.
     */
    @BindView(R.id.contentScrollView)
    ScrollView contentScrollView;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.transactedDateTextView)
    TextView transactedDateTextView;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.descriptionText)
    TextView descriptionText;
    @BindView(R.id.samountTextView)
    TextView samountTextView;
    @BindView(R.id.voucherAmountTextView)
    TextView voucherAmountTextView;
    @BindView(R.id.rPayFeeLayout)
    LinearLayout rPayFeeLayout;
    @BindView(R.id.rPayFeePercentageTextView)
    TextView rPayFeePercentageTextView;
    @BindView(R.id.rPayFeePriceTextView)
    TextView rPayFeePriceTextView;
    ;
    @BindView(R.id.vatGstFeeLayout)
    LinearLayout vatGstFeeLayout;
    @BindView(R.id.vatGstFeePercentageTextView)
    TextView vatGstFeePercentageTextView;
    @BindView(R.id.vatGstFeePriceTextView)
    TextView vatGstFeePriceTextView;
    @BindView(R.id.descriptionLine)
    TextView descriptionLine;
    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;
    @BindView(R.id.typeImageView)
    ImageView typeImageView;
    @BindView(R.id.typeTextView)
    TextView typeTextView;
    @BindView(R.id.orderidTextView)
    TextView orderidTextView;
    @BindView(R.id.serviceFeeText)
    TextView serviceFeeText;
    @BindView(R.id.offerTextView)
    TextView offerTextView;
    @BindView(R.id.shopNameTextView)
    TextView shopNameTextView;
    @BindView(R.id.totalPaidAmountTextView)
    TextView totalPaidAmountTextView;
    @BindView(R.id.totalPaidLayout)
    LinearLayout totalPaidLayout;
    @BindView(R.id.tipAmountTextView)
    TextView tipAmountTextView;
    @BindView(R.id.taxAmountTextView)
    TextView taxAmountTextView;
    @BindView(R.id.totalPayableTextView)
    TextView totalPayableTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.tipLayout)
    LinearLayout tipLayout;
    @BindView(R.id.taxLayout)
    LinearLayout taxLayout;
    @BindView(R.id.redeemAmountLayout)
    LinearLayout redeemAmountLayout;
    @BindView(R.id.redeemAmountTextView)
    TextView redeemAmountTextView;
    @BindView(R.id.offerLayout)
    LinearLayout offerLayout;
    /**
     * Filled from the Intent extra "ID", which is null if the extra is absent. It is the last
     * argument of the details request and the transaction_id of the refund POST.
     */
    String id = "";
    /**
     * When non-empty it is shown unchanged in the total amount row, though the receiver path of
     * onSuccess writes its own total over it.
     */
    String transactionAmount = "";
    /**
     * Decides the tax row: "Topup" hides it and "Paid" shows it, compared case-insensitively;
     * other values are handled differently by the sender and receiver paths.
     */
    String type = "";

    @BindView(R.id.redeemAmountText)
    TextView redeemAmountText;
    @BindView(R.id.offerText)
    TextView offerText;
    @BindView(R.id.voucherFeeText)
    TextView voucherFeeText;
    @BindView(R.id.voucherLayout)
    LinearLayout voucherLayout;
    /**
     * Together with tipAmount this bounds a refund, since the dialog offers receiveAmount −
     * tipAmount. It stays 0.0 until the details arrive, so a dialog opened earlier offers 0.00.
     */
    double receiveAmount = 0.0;

    /**
     * Set from a positive tip_amount near the end of the details handling. A null tip resets it to
     * 0.0, while a zero or negative tip leaves its previous value.
     */
    double tipAmount = 0.0;
    /**
     * Opens the refund dialog. Its visibility is decided by refund_option and the user type, and
     * it is hidden after a successful refund.
     */
    @BindView(R.id.refundbutton)
    Button refundbutton;
    @BindView(R.id.subUserNameTextView)
    TextView subUserNameTextView;
    @BindView(R.id.submerchantLine)
    TextView submerchantLine;
    @BindView(R.id.submerchantLayout)
    LinearLayout submerchantLayout;
    /**
     * Created on the first click of the refund button and reused on later clicks; a refund success
     * dismisses it if it is showing.
     */
    Dialog refundDialog;
    /**
     * mFees and mSerFees are the converted merchant and service fee amounts. They are shown in the
     * fee rows and subtracted from the receiving side's payable total, and default to 0.
     */
    double mFees;

    double mSerFees;
    @BindView(R.id.additionalFeeRecyclerView)
    RecyclerView additionalFeeRecyclerView;
    /**
     * Sum of the comma-separated additional_fees values. It starts at 0.0, is only ever added to,
     * and is subtracted from the gross amount shown on both paths.
     */
    double FEE_TOTAL_AMOUNT = 0.0;
    double PAID_AMOUNT = 0.0;

    ArrayList<String> FEENAME = new ArrayList<>();
    ArrayList<String> FEEAMOUNT = new ArrayList<>();

    /**
     * FEE_NAME_LIST, FEE_PERCENTAGE_LIST, FEE_PERCENTAGE_LIST_TYPE and FEE_AMOUNT_LIST are filled
     * together, and position i of each describes one fee row. The adapter counts rows from the
     * name list, so the other three must hold at least as many entries or binding that row throws.
     */
    private final ArrayList<String> FEE_NAME_LIST = new ArrayList<>();
    private final ArrayList<String> FEE_PERCENTAGE_LIST = new ArrayList<>();

    /**
     * Per-fee type strings; "percentage" makes a row show its percentage in brackets, and any
     * other type clears the percentage text.
     */
    private final ArrayList<String> FEE_PERCENTAGE_LIST_TYPE = new ArrayList<>();



    private final ArrayList<String> FEE_AMOUNT_LIST = new ArrayList<>();
    /**
     * Binds one row per entry of FEE_NAME_LIST. It reads the name, amount, percentage and type
     * directly from the activity's four parallel lists at the same position.
     */
    private class AdditionalFeeListAdapter extends RecyclerView.Adapter<AdditionalFeeListAdapter.MyViewHolder> {
        private String merchantFee = "";
        private String merchantAmt = "";
        private String merchantPercentageType = "";
        private String merchantPercentage = "";
        private Context context;
        private ArrayList<String> additioanlFees;
        private double mFees, mSerFees;
        private String merchantTax,merchantServiceTax,extraFeePercentage;
        private ArrayList<String> feePercentageList,feePercentageListType;
        public AdditionalFeeListAdapter(Context context, ArrayList<String> additioanlFees, double mFees, double mSerFees, String merchantTax, String merchantServiceTax, String extraFeePercentage, ArrayList<String> feePercentageList, ArrayList<String> feePercentageListType) {
            this.context = context;
            this.additioanlFees = additioanlFees;
            this.mFees=mFees;
            this.mSerFees=mSerFees;

            this.merchantTax=merchantTax;
            this.merchantServiceTax=merchantServiceTax;
            this.extraFeePercentage = extraFeePercentage;
            this.feePercentageList = feePercentageList;
            this.feePercentageListType = feePercentageListType;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.additinalfee_list, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            String TranName = FEE_NAME_LIST.get(position);
            String TranAmount = FEE_AMOUNT_LIST.get(position);
            String feepercentage = FEE_PERCENTAGE_LIST.get(position);
            String feetype = FEE_PERCENTAGE_LIST_TYPE.get(position);
            List<TransactionDetailsModelList> feeRows = new ArrayList<>();
            TransactionDetailsModelList feeRow = new TransactionDetailsModelList(TranName, TranAmount,feepercentage,feetype);
            feeRows.add(feeRow);
            for (int i = 0; i < feeRows.size(); i++) {
                String feeName = feeRows.get(i).getTransactionType();
                String feeAmount = feeRows.get(i).getTransactionValue();
                String feePercent = feeRows.get(i).getTransactionPercentage();
                String feePercentType = feeRows.get(i).getMerchantPercentageType();



                    // A fee named "Service FEE" in any letter case always has its amount parsed
                    // and shown, so an empty or non-numeric amount throws here. Other fees show an
                    // amount only when it is non-empty, so an empty one leaves the view as the
                    // layout or a recycled row left it. Example: "12.5" is shown as the currency
                    // symbol followed by "12.50".
                    if (feeName.equalsIgnoreCase("Service FEE")) {
                        holder.additionalFeeTextView.setVisibility(View.VISIBLE);
                        holder.additionalFeeTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeAmount)));
                        // The new text still matches the label check below case-insensitively, so
                        // the row is labelled with the ServiceFee string resource.
                        feeName="Service Fee";
                    } else {
                        if (!TextUtils.isEmpty(feeAmount)) {
                            holder.additionalFeeTextView.setVisibility(View.VISIBLE);
                            holder.additionalFeeTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(feeAmount)));
                        }
                    }

                // An empty percentage or type shows the raw percentage text, which may be empty.
                // Type "percentage" with "5" shows "(5%)", and any other type clears the field.
                if (TextUtils.isEmpty(feePercent) || TextUtils.isEmpty(feePercentType)
                        ) {
                    holder.additionalPercentageTextView.setText(feePercent);
                } else {

                    if (feePercentType.equalsIgnoreCase("percentage")) {
                        holder.additionalPercentageTextView.setText("(" + feePercent + "%)");
                    } else {
                        holder.additionalPercentageTextView.setText("");
                    }
                }

                if (feeName.equalsIgnoreCase("Service FEE"))
                holder.additionalFeeText.setText(getResources().getString(R.string.ServiceFee));
                else
                    holder.additionalFeeText.setText(feeName);
                // Each row gets a minus sign, marking the fee as a deduction.
                holder.amountColoan.setText("-");
            }


        }
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            // The name list alone sets the row count.
            return FEE_NAME_LIST.size();
        }

        /**
         * Looks up the row's four text views once, when the holder is created, so binding reuses
         * them.
         */
        public class MyViewHolder extends RecyclerView.ViewHolder {
            TextView amountColoan, additionalFeeText;
            TextView additionalPercentageTextView;
            TextView additionalFeeTextView;
            public MyViewHolder(View view) {

                super(view);
                amountColoan = view.findViewById(R.id.amountColoan);
                additionalFeeText = view.findViewById(R.id.additionalFeeText);
                additionalPercentageTextView = view.findViewById(R.id.additionalPercentageTextView);
                additionalFeeTextView = view.findViewById(R.id.additionalFeeTextView);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.transaction_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.my_transactions));
        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        contentScrollView.setVisibility(View.GONE);
        Intent getDataIntent = getIntent();
        // Without an Intent the three fields keep their "" defaults and the request is sent with
        // an empty ID.
        if (getDataIntent != null) {
            id = getDataIntent.getStringExtra("ID");
            type = getDataIntent.getStringExtra("type");
            transactionAmount = getDataIntent.getStringExtra("transactionAmount");
        }
        // The progress dialog is shown and the GET is sent only when connected; otherwise the
        // no-internet dialog appears and the content stays hidden. The parameter map is empty
        // because the transaction ID goes in as the last argument.
        if (isConnectingToInternet()) {
            HashMap<String, String> map = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, map, RequestID.REQ_TRANSACTION_DEATILS, "GET", id);
        } else {
            noInternetAlertDialog();
        }
        // Each click fills the dialog from the current receiveAmount and tipAmount and sets its
        // listeners again, so its figures reflect the latest details response.
        refundbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is built and styled only on the first click: no title bar, a
                // transparent window background and a wrap-content size.
                if (refundDialog == null) {
                    refundDialog = new Dialog(TransactionDetailsScreen.this);
                    refundDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    refundDialog.setContentView(R.layout.refund_dilogue);
                    refundDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    refundDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

                }
                ImageView closeButton=refundDialog.findViewById(R.id.closeButton);
                RadioButton fullRadioButton = refundDialog.findViewById(R.id.fullRadioButton);
                RadioButton partialRadioButton = refundDialog.findViewById(R.id.partialRadioButton);
                TextView receiveAmountTextView = refundDialog.findViewById(R.id.receiveAmountTextView);
                TextView tipAmountTextView = refundDialog.findViewById(R.id.tipAmountTextView);
                TextView totalAmountTextView = refundDialog.findViewById(R.id.totalAmountTextView);
                RelativeLayout tipAmountLayout=refundDialog.findViewById(R.id.tipAmountLayout);
                RelativeLayout totalAmountLayout=refundDialog.findViewById(R.id.totalAmountLayout);
                EditText refundAmountEditText = refundDialog.findViewById(R.id.RefundAmountTextView);
                Button refundButton = refundDialog.findViewById(R.id.refundbutton);

                // Example: receiveAmount 55.00 and tipAmount 5.00 show 55.00, "(-)" 5.00 and a
                // total of 50.00, and the amount field is pre-filled with 50.00, the full refund.
                receiveAmountTextView.setText(loginSession.getCurrencySymbol()+" "+String.format(Locale.ENGLISH,"%.2f",receiveAmount));
                tipAmountTextView.setText("(-) "+loginSession.getCurrencySymbol()+" "+String.format(Locale.ENGLISH,"%.2f",tipAmount));
                totalAmountTextView.setText(loginSession.getCurrencySymbol() + " "+String.format(Locale.ENGLISH,"%.2f",receiveAmount-tipAmount));
                refundAmountEditText.setText(String.format(Locale.ENGLISH,"%.2f",receiveAmount-tipAmount));
                // Checking Full restores the maximum, and checking Partial empties the field for
                // the user to type an amount. Both act only when the button becomes checked.
                fullRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            refundAmountEditText.setText(String.format(Locale.ENGLISH,"%.2f",receiveAmount-tipAmount));
                        }
                    }
                });
                partialRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            refundAmountEditText.setText("");
                        }
                    }
                });
                // Closing dismisses the dialog and clears the typed amount.
                closeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        refundDialog.dismiss();
                        refundAmountEditText.setText("");
                    }
                });
                refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The amount goes through three checks in turn: format and sign, then the
                        // cap against the maximum, then connectivity.
                        String amount=refundAmountEditText.getText().toString().trim();
                        Double maxRefundAmount=receiveAmount-tipAmount;
                        // An empty, non-numeric (a lone point, say) or non-positive amount is
                        // rejected with a prompt and no request is sent.
                        if (amount.matches("\\d+\\.?\\d*|\\.\\d+")&& Double.parseDouble(amount)>0) {
                            // Both sides are rounded to two decimals before they are compared.
                            // With a 50.00 maximum, 50.004 rounds to 50.00 and passes, while
                            // 50.006 rounds to 50.01 and is rejected. refund_amount still carries
                            // the typed text, not the rounded value.
                            String roundedAmount= String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(amount));
                            String roundedMaxRefund= String.format(Locale.ENGLISH,"%.2f",maxRefundAmount);
                            // The two comparisons together mean less than or equal to the maximum.
                            if (Double.parseDouble(roundedAmount) < Double.parseDouble(roundedMaxRefund) ||
                                    Double.parseDouble(roundedAmount) == Double.parseDouble(roundedMaxRefund )) {
                                if (isConnectingToInternet()) {
                                    Map<String, String> refundParams = new HashMap<>();
                                    // refund_option follows the Full radio button, so Partial is
                                    // sent when neither button is checked.
                                    if (fullRadioButton.isChecked()) {
                                        refundParams.put("refund_option", "Full");
                                    } else {
                                        refundParams.put("refund_option", "Partial");
                                    }
                                    refundParams.put("transaction_id", id);
                                    refundParams.put("refund_amount",amount);
                                    // refund_description is always sent empty.
                                    refundParams.put("refund_description","");

                                    showProgressDialog();
                                    // POST with an empty path argument; a success is handled by
                                    // the REQ_SEND_REFUND case of onSuccess.
                                    serverRequestwithHeader.createRequest(TransactionDetailsScreen.this, refundParams, RequestID.REQ_SEND_REFUND, "POST", "");
                                } else {
                                    noInternetAlertDialog();
                                }
                            } else {
                                // The amount is above the rounded maximum.
                                toast(getString(R.string.please_checj_refund_amount));
                            }
                        }else {
                            toast(getString(R.string.please_enter_refund_amount));
                        }
                    }
                });
                // The dialog is not cancelable, so the back key or a tap outside it does not
                // dismiss it; only the close button or a refund success does.
                refundDialog.setCancelable(false);
                refundDialog.show();
            }
        });
    }

    @Override
    public void onSuccess(Object object, RequestID requestId) {
        hideProgressDialog();
        switch (requestId) {
            case REQ_TRANSACTION_DEATILS:
                contentScrollView.setVisibility(View.VISIBLE);
                TransactionDetails transactionDetails = (TransactionDetails) object;

                // These fee fields are comma-separated strings, with one entry per additional fee,
                // and they are split further down.
                String B_ADDITIONAL_FEE_NAME = transactionDetails.data.additional_fee_name;
                String B_ADDITIONAL_FEES = transactionDetails.data.additional_fees;
                String B_TAX_PERCENTAGE = transactionDetails.data.tax_percentage;
                String B_ADDITIONAL_PER_FEENAME = transactionDetails.data.additional_per_feename;
                String B_ADDITIONAL_FEES_TYPE = transactionDetails.data.additional_fees_type;

                String tax_amount=transactionDetails.data.tax_amount;
                String sender_currency=transactionDetails.data.sender_currency;
                // Tax is shown only when tax_amount and sender_currency are both present. The
                // label uses the session's currency symbol, not sender_currency.
                if (!TextUtils.isEmpty(tax_amount) &&
                        !TextUtils.isEmpty(sender_currency)) {
                    taxAmountTextView.setText(loginSession.getCurrencySymbol() + " " +
                            String.format(Locale.ENGLISH,"%.2f",Double.parseDouble(tax_amount)));
                }

                String transaction_no = transactionDetails.data.transaction_no;
                if (!TextUtils.isEmpty(transaction_no)) {
                    orderidTextView.setText(transaction_no);
                }
                // Example: a tax percentage of "5" gives the service_tax string followed by "
                // (5%)".
                if (!TextUtils.isEmpty(B_TAX_PERCENTAGE)) {
                    serviceFeeText.setText(getString(R.string.service_tax)+ " ("+ B_TAX_PERCENTAGE+"%)");
                }
                if (!TextUtils.isEmpty(transactionAmount)) {
                    totalAmountTextView.setText(transactionAmount);
                }
                // values used to fill the additional fee list; left null when the fee data is incomplete
                String listFeeName;
                String listFees;
                String feePercentageText;
                // Both branches below compute mFees and mSerFees and set the merchant-fee and
                // VAT/GST rows. This branch, taken when name, amounts and types are all present,
                // also keeps the values that fill the fee list.
                if (!TextUtils.isEmpty(B_ADDITIONAL_FEE_NAME) && !TextUtils.isEmpty(B_ADDITIONAL_FEES) && !TextUtils.isEmpty(B_ADDITIONAL_FEES_TYPE))
                {
                    listFeeName=transactionDetails.data.additional_fee_name;
                    listFees=transactionDetails.data.additional_fees;
                    // A missing percentage string becomes "0", so the list and the fee-name label
                    // below still get a value.
                    if (TextUtils.isEmpty(B_ADDITIONAL_PER_FEENAME) || B_ADDITIONAL_PER_FEENAME.equals("")) {
                        B_ADDITIONAL_PER_FEENAME="0";
                    }
                    // The fee rows in this branch are set only when merchant_fee parses to a
                    // positive number; otherwise mFees and mSerFees keep their earlier values.
                    if (transactionDetails.data.merchant_fee != null && !transactionDetails.data.merchant_fee.isEmpty() &&
                            Double.parseDouble(transactionDetails.data.merchant_fee) > 0) {
                        String scan_type = transactionDetails.data.scan_type;
                        if (!TextUtils.isEmpty(scan_type)) {
                            // Example: a non-Profile scan with receiver_currency_difference 1.5
                            // and merchant_fee 2.00 gives mFees 3.00. When merchant_service_fee is
                            // empty, mSerFees keeps its earlier value.
                            if (scan_type.equalsIgnoreCase("Profile")) {
                                mFees = Double.parseDouble(transactionDetails.data.merchant_fee);
                                if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                    mSerFees = Double.parseDouble(transactionDetails.data.merchant_service_fee);
                                }
                            } else {
                                mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                                if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                    mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                                }
                            }
                        } else {
                            mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        }

                        // merchant_tax is the percentage in the merchant-fee label. Empty or "0"
                        // hides the row, and "2" labels it with the rpay_fee string followed by "
                        // (2%)".
                        String merchant_tax = transactionDetails.data.merchant_tax;
                        if (!TextUtils.isEmpty(merchant_tax)) {

                            if (merchant_tax.equalsIgnoreCase("0")) {
                                rPayFeeLayout.setVisibility(View.GONE);
                            } else {
                                rPayFeePercentageTextView.setText(getString(R.string.rpay_fee)+" ("+merchant_tax+"%)");
                                rPayFeeLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rPayFeeLayout.setVisibility(View.GONE);
                        }
                        // The VAT/GST row needs a merchant_service_tax other than "0" and a
                        // non-zero mSerFees. For example, "18" with mSerFees 0.30 shows "VAT / GST
                        // (18%)" with 0.30 as the amount.
                        String merchant_service_tax = transactionDetails.data.merchant_service_tax;
                        if (!TextUtils.isEmpty(merchant_service_tax)) {
                            if (merchant_service_tax.equalsIgnoreCase("0")) {
                                vatGstFeeLayout.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(merchant_service_tax)) {
                                    if (merchant_service_tax.equals("0")) {
                                        vatGstFeePercentageTextView.setText("VAT / GST");
                                        if (mSerFees == 0) {
                                            vatGstFeeLayout.setVisibility(View.GONE);
                                        } else {
                                            vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                            vatGstFeeLayout.setVisibility(View.VISIBLE);
                                        }
                                    } else {
                                        vatGstFeePercentageTextView.setText("VAT / GST"+" ("+merchant_service_tax+"%)");
                                        if (mSerFees == 0) {
                                            vatGstFeeLayout.setVisibility(View.GONE);
                                        } else {
                                            vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                            vatGstFeeLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                } else {
                                    vatGstFeePercentageTextView.setText("VAT / GST");
                                    if (mSerFees == 0) {
                                        vatGstFeeLayout.setVisibility(View.GONE);
                                    } else {
                                        vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                        vatGstFeeLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                        } else {
                            vatGstFeeLayout.setVisibility(View.GONE);
                        }
                        // The merchant-fee amount is written even when the row was hidden above.
                        rPayFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mFees));

                    }
                    // Passes the percentage, possibly set to "0" above, to the fee-name label and
                    // the adapter.
                    feePercentageText=B_ADDITIONAL_PER_FEENAME;

                }
                else
                {
                    // Taken before the nulls below, so the label step still gets the server's
                    // percentage string, which may be empty or null here. The nulls make the list
                    // step below take its else path and hide the fee list.
                    feePercentageText=B_ADDITIONAL_PER_FEENAME;
                    listFeeName=null;
                    listFees=null;
                    B_ADDITIONAL_PER_FEENAME=null;
                    B_ADDITIONAL_FEES_TYPE=null;
                    // Same fee computation and rows as the first branch, except that the
                    // merchant-fee label has no space before the bracket, for example "(2%)".
                    if (transactionDetails.data.merchant_fee != null && !transactionDetails.data.merchant_fee.isEmpty() &&
                            Double.parseDouble(transactionDetails.data.merchant_fee) > 0) {
                        String scan_type = transactionDetails.data.scan_type;
                        if (!TextUtils.isEmpty(scan_type)) {
                            if (scan_type.equalsIgnoreCase("Profile")) {
                                mFees = Double.parseDouble(transactionDetails.data.merchant_fee);
                                if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                    mSerFees = Double.parseDouble(transactionDetails.data.merchant_service_fee);
                                }
                            } else {
                                mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                                if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                    mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                                }
                            }
                        } else {
                            mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        }

                        String merchant_tax = transactionDetails.data.merchant_tax;
                        if (!TextUtils.isEmpty(merchant_tax)) {

                            if (merchant_tax.equalsIgnoreCase("0")) {
                                rPayFeeLayout.setVisibility(View.GONE);
                            } else {
                                rPayFeePercentageTextView.setText(getString(R.string.rpay_fee)+"(" + merchant_tax+"%)");
                                rPayFeeLayout.setVisibility(View.VISIBLE);
                            }

                        } else {
                            rPayFeeLayout.setVisibility(View.GONE);
                        }
                        String merchant_service_tax = transactionDetails.data.merchant_service_tax;
                        if (!TextUtils.isEmpty(merchant_service_tax)) {
                            if (merchant_service_tax.equalsIgnoreCase("0")) {
                                vatGstFeeLayout.setVisibility(View.GONE);
                            } else {
                                if (!TextUtils.isEmpty(merchant_service_tax)) {
                                    if (merchant_service_tax.equals("0")) {
                                        vatGstFeePercentageTextView.setText("VAT / GST");
                                        if (mSerFees == 0) {
                                            vatGstFeeLayout.setVisibility(View.GONE);
                                        } else {
                                            vatGstFeeLayout.setVisibility(View.VISIBLE);
                                            vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                        }


                                    } else {
                                        vatGstFeePercentageTextView.setText("VAT / GST"+" ("+merchant_service_tax+"%)");

                                        if (mSerFees == 0) {
                                            vatGstFeeLayout.setVisibility(View.GONE);
                                        } else {
                                            vatGstFeeLayout.setVisibility(View.VISIBLE);
                                            vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));

                                        }


                                    }
                                } else {
                                    if (mSerFees == 0) {
                                        vatGstFeeLayout.setVisibility(View.GONE);
                                    } else {
                                        vatGstFeeLayout.setVisibility(View.VISIBLE);
                                        vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));

                                    }
                                    vatGstFeePercentageTextView.setText("VAT / GST");

                                }

                            }
                        } else {
                            vatGstFeeLayout.setVisibility(View.GONE);
                        }
                        rPayFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mFees));
                    }
                }

               // Runs whenever a fee name is present, including the branch that set the list
               // values to null, so FEE_TOTAL_AMOUNT still counts those fees.
               if(!TextUtils.isEmpty(B_ADDITIONAL_FEE_NAME)) {
                   // The " (p%)" suffix lands only on the last name after the split. For example, "A,B" with "5" gives "A"
                   // and "B (5%)".
                   String concatenatedValue = B_ADDITIONAL_FEE_NAME+" ("+feePercentageText+"%)";
                   // A limit of -1 keeps empty trailing entries, so "1.00," splits into "1.00" and
                   // "".
                   String feeNames[] = concatenatedValue.split(",", -1);
                   String feeAmounts[] = B_ADDITIONAL_FEES.split(",", -1);
                   for(String feeName:feeNames)
                       if (!concatenatedValue.trim().isEmpty()) {
                           FEENAME.add(feeName);
                       }
                   // Blank amounts are skipped, so "2.50,,1.50" adds 4.00 to FEE_TOTAL_AMOUNT; a
                   // non-numeric entry throws from Double.parseDouble.
                   for(String feeAmountValue:feeAmounts)
                       if (!feeAmountValue.trim().isEmpty()) {
                           FEEAMOUNT.add(feeAmountValue);
                           FEE_TOTAL_AMOUNT += Double.parseDouble(feeAmountValue);
                       }

               }

                //additional fee

                if (!TextUtils.isEmpty(listFeeName) && !TextUtils.isEmpty(listFees) && !TextUtils.isEmpty(B_ADDITIONAL_PER_FEENAME)
                            && !TextUtils.isEmpty(B_ADDITIONAL_FEES_TYPE))
                    {
                        // Names are split with limit -1, so "A,B," gives three names, the last one
                        // empty, and each becomes a list row.
                        String[] B_ADDITIONAL_FEE_NAMEarray = new String[0];
                        if (listFeeName != null) {
                            B_ADDITIONAL_FEE_NAMEarray = listFeeName.split(",", -1);
                        }
                        String[] feePercentage = new String[0];

                        if (B_ADDITIONAL_PER_FEENAME != null) {
                            feePercentage = B_ADDITIONAL_PER_FEENAME.split(",", -1);
                        }

                        // With fewer percentages than fee names, ",0" is appended for each missing
                        // one so those fees get a percentage of 0 and the percentage list lines up
                        // with the names. For example, names "A,B,C" with percentage "5" become
                        // percentages "5,0,0". The string is split again just below so the padded
                        // value is the one used.
                        for (int i = feePercentage.length; i < B_ADDITIONAL_FEE_NAMEarray.length; i++) {
                            B_ADDITIONAL_PER_FEENAME = B_ADDITIONAL_PER_FEENAME + ",0";
                        }

                        if (B_ADDITIONAL_PER_FEENAME != null) {
                            feePercentage = B_ADDITIONAL_PER_FEENAME.split(",", -1);
                        }

                        // Amounts and types are not padded like the percentages, so they must
                        // already have one entry per name for each row to bind.
                        String[] feeAmount = new String[0];
                        if (listFees != null) {
                            feeAmount = listFees.split(",", -1);
                        }
                        String[] feetypeList = new String[0];
                        if (B_ADDITIONAL_FEES_TYPE != null) {
                            feetypeList = B_ADDITIONAL_FEES_TYPE.split(",", -1);
                        }
                        // The four lists are appended to, not replaced, and they start out empty.
                        FEE_AMOUNT_LIST.addAll(Arrays.asList(feeAmount));
                        FEE_NAME_LIST.addAll(Arrays.asList(B_ADDITIONAL_FEE_NAMEarray));
                        FEE_PERCENTAGE_LIST.addAll(Arrays.asList(feePercentage));
                        FEE_PERCENTAGE_LIST_TYPE.addAll(Arrays.asList(feetypeList));
                        additionalFeeRecyclerView.setVisibility(View.VISIBLE);
                    }
                 else {
                        additionalFeeRecyclerView.setVisibility(View.GONE);
                    }



                // Only merchant users get the sub-merchant row: a subadmin_id other than "0" shows
                // it with sender_name, and an empty ID, "0" or any exception hides it. For other
                // user types the row keeps its layout visibility.
                if (loginSession.getuserType().equalsIgnoreCase("merchant")) {
                    try {
                        if (!TextUtils.isEmpty(transactionDetails.data.subadmin_id)) {

                            if (transactionDetails.data.subadmin_id.equals("0")) {
                                submerchantLine.setVisibility(View.GONE);
                                submerchantLayout.setVisibility(View.GONE);

                            } else {
                                submerchantLine.setVisibility(View.VISIBLE);
                                submerchantLayout.setVisibility(View.VISIBLE);
                                subUserNameTextView.setText(transactionDetails.data.sender_name);
                            }
                        } else {
                            submerchantLine.setVisibility(View.GONE);
                            submerchantLayout.setVisibility(View.GONE);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        submerchantLine.setVisibility(View.GONE);
                        submerchantLayout.setVisibility(View.GONE);
                    }
                }
                // A refund is offered only when refund_option is "Yes" and the user type is
                // neither "sub-merchant" nor "agent", compared case-insensitively.
                if (transactionDetails.data.refund_option.equalsIgnoreCase("Yes")) {

                    if (loginSession.getuserType().equalsIgnoreCase("sub-merchant")) {
                        refundbutton.setVisibility(View.GONE);
                    } else if( loginSession.getuserType().equalsIgnoreCase("agent")){
                        refundbutton.setVisibility(View.GONE);
                    }else {
                        refundbutton.setVisibility(View.VISIBLE);
                    }
                } else {
                    refundbutton.setVisibility(View.GONE);
                }
                // QR payments show as received with the sender's name. "event" shows the event
                // label with the received icon, and any other type shows its name in upper case
                // with the paid icon and the receiver's name. A missing name shows "No data".
                if (transactionDetails.data.payment_type.equalsIgnoreCase("QR")) {
                    typeTextView.setText(getString(R.string.received));
                    typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.received));
                    if (transactionDetails.data.sender_name != null && !transactionDetails.data.sender_name.isEmpty()) {
                        shopNameTextView.setText(transactionDetails.data.sender_name);
                    } else {
                        shopNameTextView.setText("No data");
                    }
                } else {
                    if (transactionDetails.data.payment_type.toUpperCase().equalsIgnoreCase("event")) {
                        typeTextView.setText(getResources().getString(R.string.event));
                        typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.received));
                    } else {
                        typeTextView.setText(transactionDetails.data.payment_type.toUpperCase());
                        typeImageView.setImageDrawable(getResources().getDrawable(R.drawable.paid));
                    }


                    if (transactionDetails.data.receiver_name != null && !transactionDetails.data.receiver_name.isEmpty()) {
                        shopNameTextView.setText(transactionDetails.data.receiver_name);
                    } else {
                        shopNameTextView.setText("No data");
                    }
                }

                // Declared outside the check so the sender total below can add it; it stays 0.0
                // when voucher_amount is not positive.
                double voucherAmountValue = 0.0;
                // VOUCHER amount
                if (Double.parseDouble(transactionDetails.data.voucher_amount) > 0) {
                    voucherLayout.setVisibility(View.VISIBLE);
                    voucherFeeText.setText(getString(R.string.voucher) + " ( "+ transactionDetails.data.voucher_percentage+"% )");
                    voucherAmountValue = Double.parseDouble(transactionDetails.data.voucher_amount);
                    voucherAmountTextView.setText("- " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", voucherAmountValue));
                } else {
                    voucherLayout.setVisibility(View.GONE);
                }
                // Like the voucher, the offer amount is added to the gross amount on both paths,
                // not subtracted.
                double offerAmountValue = 0.0;
                if (Double.parseDouble(transactionDetails.data.offer_amount) > 0) {
                    offerLayout.setVisibility(View.VISIBLE);
                    offerText.setText(getString(R.string.offer)+"( " + transactionDetails.data.offer_percentage + "% )");
                    offerAmountValue = Double.parseDouble(transactionDetails.data.offer_amount);
                    offerTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", offerAmountValue));
                } else {
                    offerLayout.setVisibility(View.GONE);
                }
                statusTextView.setText(transactionDetails.data.status);
                String userId = loginSession.getUser_id();
                // The sender path runs when the logged-in user is the sender and the receiver path
                // runs otherwise. They compute the payable total, the gross amount and
                // receiveAmount differently.
                if (transactionDetails.data.sender_id.equalsIgnoreCase(userId)) {
                    // Starts from sender_amount and subtracts the merchant fee, the service fee,
                    // the VAT fee and the tip, in that order.
                    double totalPayableAmount = Double.parseDouble(transactionDetails.data.sender_amount);
                    double merchantFee = 0.0;
                    if (transactionDetails.data.merchant_fee != null && !transactionDetails.data.merchant_fee.isEmpty() &&
                            Double.parseDouble(transactionDetails.data.merchant_fee) > 0) {
                        // A percentage-type fee on a non-event payment with no
                        // qr_scan_sender_receiver_diff is converted, for example 2.00 × 1.5 =
                        // 3.00. Otherwise merchant_fee is used as it is.
                        if (!transactionDetails.data.payment_type.equalsIgnoreCase("event")
                                && transactionDetails.data.qr_scan_sender_receiver_diff == null
                                && transactionDetails.data.merchant_feetype.equalsIgnoreCase("percentage")
                        ) {
                            merchantFee = Double.parseDouble(transactionDetails.data.merchant_fee) * Double.parseDouble(transactionDetails.data.receiver_currency_difference);
                        } else {
                            merchantFee = Double.parseDouble(transactionDetails.data.merchant_fee);
                        }
                        totalPayableAmount = totalPayableAmount - merchantFee;
                    }
                    double merchantServiceFee = 0.0;
                    // The same condition converts the service fee: receiver_currency_difference ×
                    // merchant_service_fee, e.g. 1.5 × 0.20 = 0.30. Otherwise merchant_service_fee
                    // is used as it is, but only when positive.
                    if (!transactionDetails.data.payment_type.equalsIgnoreCase("event")
                            && transactionDetails.data.qr_scan_sender_receiver_diff == null
                            && transactionDetails.data.merchant_feetype.equalsIgnoreCase("percentage")) {
                        if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                            merchantServiceFee = Double.parseDouble(transactionDetails.data.receiver_currency_difference)
                                    * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                        }
                    } else {
                        if (transactionDetails.data.merchant_service_fee != null &&
                                !transactionDetails.data.merchant_service_fee.isEmpty() &&
                                Double.parseDouble(transactionDetails.data.merchant_service_fee) > 0) {
                            merchantServiceFee = Double.parseDouble(transactionDetails.data.
                                    merchant_service_fee);
                        }
                    }
                    totalPayableAmount = totalPayableAmount - merchantServiceFee;
                    // A positive VAT fee is always converted, for example 0.40 × 1.5 = 0.60.
                    if (transactionDetails.data.merchant_vat_fee != null && !transactionDetails.data.merchant_vat_fee.isEmpty() &&
                            Double.parseDouble(transactionDetails.data.merchant_vat_fee) > 0) {
                        double merchantVatFee = Double.parseDouble(transactionDetails.data.merchant_vat_fee) * Double.parseDouble(transactionDetails.data.receiver_currency_difference);
                        totalPayableAmount = totalPayableAmount - merchantVatFee;
                    }
                    String tip_amount = transactionDetails.data.tip_amount;
                    double d_tipamount = 0.0;

                    if (!TextUtils.isEmpty(tip_amount)) {
                        d_tipamount = Double.parseDouble(tip_amount);
                    }
                    // The merchant and service fees are already taken off above, so only the tip
                    // is left. For example: 100.00 − 2.00 − 0.30 − 5.00 tip = 92.70.
                    totalPayableAmount = totalPayableAmount - d_tipamount;
                    totalPayableTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", totalPayableAmount));

                    // On this path any type other than "Paid" hides the tax row.
                    if (type.equalsIgnoreCase("Topup")) {
                        taxLayout.setVisibility(View.GONE);
                    } else if (type.equalsIgnoreCase("Paid")) {
                        taxLayout.setVisibility(View.VISIBLE);
                    } else {
                        taxLayout.setVisibility(View.GONE);
                    }
                    // The gross amount is send_amount plus offer, reward offer and voucher, minus
                    // the additional fees and tax. Example: 100 + 0 + 5 + 10 − 3 − 2 = 110.00,
                    // shown with sender_currency rather than the session symbol.
                    double finaltotal = Double.parseDouble(transactionDetails.data.send_amount) +
                                        (offerAmountValue) +
                                        (Double.parseDouble(transactionDetails.data.
                                                reward_offer_amount)) +
                                        (voucherAmountValue) - FEE_TOTAL_AMOUNT - Double.parseDouble(transactionDetails.data.tax_amount);
                    amountTextView.setText(transactionDetails.data.sender_currency + " " + String.format(Locale.ENGLISH, "%.2f", finaltotal));
                    // On this path the refund maximum becomes sender_amount minus the tip.
                    receiveAmount=Double.parseDouble(transactionDetails.data.sender_amount);

                    // The reward row uses the first reward transaction's discount_amount and shows
                    // only when that amount is positive.
                    if (transactionDetails.data.reward_transactions != null && transactionDetails.data.reward_transactions.size() > 0) {

                        if (Double.parseDouble(transactionDetails.data.reward_transactions.get(0).discount_amount) > 0) {
                            redeemAmountLayout.setVisibility(View.VISIBLE);
                            redeemAmountTextView.setText("- " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.reward_transactions.get(0).discount_amount)));
                            redeemAmountText.setText(getString(R.string.reward_amount)+"( " + transactionDetails.data.reward_offer_percentage + "%)");
                        } else {
                            redeemAmountLayout.setVisibility(View.GONE);
                        }
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }


                    // A business name replaces the name set from the payment type.
                    if (transactionDetails.data.merchant_business_name != null && !transactionDetails.data.
                            merchant_business_name.isEmpty()) {
                        shopNameTextView.setText(transactionDetails.data.merchant_business_name);
                    } else {
                        shopNameTextView.setText(transactionDetails.data.receiver_name);
                    }


                    // This runs after the payable total is shown, so these values reach only later
                    // uses such as the fee-row adapter. A "Profile" scan takes the server fees as
                    // they are; any other or missing scan type multiplies them by
                    // receiver_currency_difference. An empty fee keeps the value from above.
                    String scan_type = transactionDetails.data.scan_type;
                    if (!TextUtils.isEmpty(scan_type)) {
                        if (scan_type.equalsIgnoreCase("Profile")) {
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_fee)) {
                                mFees = Double.parseDouble(transactionDetails.data.merchant_fee);
                            }
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        } else {
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_fee)) {
                                mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                            }
                            if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        }
                    } else {
                        if (!TextUtils.isEmpty(transactionDetails.data.merchant_fee)) {
                            mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                        }
                        if (!TextUtils.isEmpty(transactionDetails.data.merchant_service_fee)) {
                            mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                        }
                    }
                } else {
                    // Receiver path: the total is receive_amount plus tip_amount when the tip is
                    // non-null, for example 50.00 + 5.00 = 55.00.
                    double totalAmounts = 0.0;
                    if (transactionDetails.data.tip_amount == null) {
                        totalAmounts = totalAmounts + Double.parseDouble(transactionDetails.data.receive_amount);
                    } else {
                        totalAmounts = Double.parseDouble(transactionDetails.data.receive_amount) + Double.parseDouble(transactionDetails.data.tip_amount);
                        // This unformatted value is replaced further down by the formatted total.
                        totalAmountTextView.setText(String.valueOf(totalAmounts));
                    }

                    // Here an empty or unknown type falls back to the tax amount, so the row shows
                    // only when tax_amount is positive.
                    if (!TextUtils.isEmpty(type)) {
                        if (type.equalsIgnoreCase("Topup")) {
                            taxLayout.setVisibility(View.GONE);
                        } else if (type.equalsIgnoreCase("Paid")) {
                            taxLayout.setVisibility(View.VISIBLE);
                        } else {
                            if (Double.parseDouble(transactionDetails.data.tax_amount) > 0) {
                                taxLayout.setVisibility(View.VISIBLE);
                            } else {
                                taxLayout.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        if (Double.parseDouble(transactionDetails.data.tax_amount) > 0) {
                            taxLayout.setVisibility(View.VISIBLE);
                        } else {
                            taxLayout.setVisibility(View.GONE);
                        }
                    }
                    // Unlike the sender path, the converted fees here also need
                    // receiver_currency_difference to be non-empty; otherwise the earlier values
                    // are kept.
                    String scan_type = transactionDetails.data.scan_type;
                    if (!TextUtils.isEmpty(scan_type)) {
                        if (scan_type.equalsIgnoreCase("Profile")) {
                            String merchant_fee = transactionDetails.data.merchant_fee;
                            String merchant_service_fee = transactionDetails.data.merchant_service_fee;
                            if (!TextUtils.isEmpty(merchant_fee)) {
                                mFees = Double.parseDouble(transactionDetails.data.merchant_fee);
                            }
                            if (!TextUtils.isEmpty(merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        } else {
                            String receiver_currency_difference = transactionDetails.data.receiver_currency_difference;
                            String merchant_fee = transactionDetails.data.merchant_fee;
                            String merchant_service_fee = transactionDetails.data.merchant_service_fee;
                            if (!TextUtils.isEmpty(receiver_currency_difference) && !TextUtils.isEmpty(merchant_fee)) {
                                mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                            }
                            if (!TextUtils.isEmpty(receiver_currency_difference) && !TextUtils.isEmpty(merchant_service_fee)) {
                                mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                            }
                        }
                    } else {
                        String receiver_currency_difference = transactionDetails.data.receiver_currency_difference;
                        String merchant_fee = transactionDetails.data.merchant_fee;
                        String merchant_service_fee = transactionDetails.data.merchant_service_fee;
                        if (!TextUtils.isEmpty(receiver_currency_difference) && !TextUtils.isEmpty(merchant_fee)) {
                            mFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_fee);
                        }
                        if (!TextUtils.isEmpty(receiver_currency_difference) && !TextUtils.isEmpty(merchant_service_fee)) {
                            mSerFees = Double.parseDouble(transactionDetails.data.receiver_currency_difference) * Double.parseDouble(transactionDetails.data.merchant_service_fee);
                        }
                    }
                    // Payable is the total minus both fees, for example 55.00 − 3.00 − 0.30 =
                    // 51.70. The tip is not deducted on this path.
                    double totalPayableAmount = totalAmounts - mFees - mSerFees;
                    totalAmountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", totalAmounts));
                    totalPayableTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", totalPayableAmount));
                    double finaltotal = 0.0;
                    double receiveAmountValue=Double.parseDouble(transactionDetails.data.receive_amount);
                    double rewardOfferAmountValue=Double.parseDouble(transactionDetails.data.reward_offer_amount);



                    // The gross amount uses receive_amount without the tip, and tax is subtracted
                    // only when positive. Example: 50 + 0 + 0 + 0 − 1.00 − 2.00 = 47.00.
                    if(Double.parseDouble(transactionDetails.data.tax_amount) > 0)
                    {
                        finaltotal = receiveAmountValue+ (offerAmountValue)+rewardOfferAmountValue+
                                (voucherAmountValue) - FEE_TOTAL_AMOUNT- Double.parseDouble(transactionDetails.data.tax_amount);
                        amountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", finaltotal));
                    }
                    else
                    {
                        finaltotal = receiveAmountValue+ (offerAmountValue)+rewardOfferAmountValue + (voucherAmountValue) - FEE_TOTAL_AMOUNT;
                        amountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", finaltotal));
                    }

                    // Since totalAmounts includes the tip and the dialog takes tipAmount off
                    // again, the refund maximum works out to receive_amount.
                    receiveAmount=totalAmounts;
                    // On this path the reward row comes from reward_offer_amount, not from
                    // reward_transactions.
                    if (transactionDetails.data.reward_offer_amount != null && !transactionDetails.data.reward_offer_amount.isEmpty() && Double.parseDouble(transactionDetails.data.reward_offer_amount) > 0) {
                        redeemAmountLayout.setVisibility(View.VISIBLE);
                        redeemAmountTextView.setText("- " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.reward_offer_amount)));
                        redeemAmountText.setText(getString(R.string.reward_amount) + " (" + transactionDetails.data.reward_offer_percentage + "%)");
                    } else {
                        redeemAmountLayout.setVisibility(View.GONE);
                    }
                    // The voucher row is set again here without changing the voucher amount
                    // already added to the gross amount.
                    if (Double.parseDouble(transactionDetails.data.voucher_amount) > 0) {
                        voucherLayout.setVisibility(View.VISIBLE);
                        voucherFeeText.setText(getString(R.string.voucher) + " ( "+ transactionDetails.data.voucher_percentage+"% )");
                        voucherAmountTextView.setText("- " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.voucher_amount)));
                    } else {
                        voucherLayout.setVisibility(View.GONE);
                    }
                    // The merchant-fee and VAT/GST rows follow the same rules as the fee branches
                    // above, using the fees just computed on this path.
                    String merchant_tax = transactionDetails.data.merchant_tax;
                    if (!TextUtils.isEmpty(merchant_tax)) {
                        if (merchant_tax.equalsIgnoreCase("0")) {
                            rPayFeeLayout.setVisibility(View.GONE);
                        } else {
                            rPayFeePercentageTextView.setText(getString(R.string.rpay_fee)+" (" + merchant_tax+"%)");
                            rPayFeeLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        rPayFeeLayout.setVisibility(View.GONE);
                    }
                    String merchant_service_tax = transactionDetails.data.merchant_service_tax;


                    if (!TextUtils.isEmpty(merchant_service_tax)) {
                        if (merchant_service_tax.equalsIgnoreCase("0")) {
                            vatGstFeeLayout.setVisibility(View.GONE);

                        } else {
                            if (!TextUtils.isEmpty(merchant_service_tax)) {

                                if (merchant_service_tax.equals("0")) {

                                    vatGstFeePercentageTextView.setText("VAT / GST");

                                    if (mSerFees == 0) {
                                        vatGstFeeLayout.setVisibility(View.GONE);
                                    } else {
                                        vatGstFeeLayout.setVisibility(View.VISIBLE);
                                        vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                    }

                                } else {
                                    vatGstFeePercentageTextView.setText("VAT / GST"+" ("+merchant_service_tax+"%)");

                                    if (mSerFees == 0) {

                                        vatGstFeeLayout.setVisibility(View.GONE);
                                    } else {
                                        vatGstFeeLayout.setVisibility(View.VISIBLE);
                                        vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                    }

                                }
                            } else {
                                if (mSerFees == 0) {
                                    vatGstFeeLayout.setVisibility(View.GONE);
                                } else {
                                    vatGstFeeLayout.setVisibility(View.VISIBLE);
                                    vatGstFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mSerFees));
                                }
                                vatGstFeePercentageTextView.setText("VAT / GST");
                            }
                        }

                    } else {
                        vatGstFeeLayout.setVisibility(View.GONE);
                    }
                    rPayFeePriceTextView.setText(" " + loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", mFees));


                }


                // A total_paid_amount that does not parse hides the row instead of stopping the
                // rest of the screen; the amount is shown with sender_currency.
                try {
                    if (transactionDetails.data.total_paid_amount != null && !transactionDetails.data.total_paid_amount.isEmpty() && Double.parseDouble(transactionDetails.data.total_paid_amount) > 0) {
                        totalPaidLayout.setVisibility(View.VISIBLE);
                        double paidAmountValue = Double.parseDouble(transactionDetails.data.total_paid_amount);
                        totalPaidAmountTextView.setText(transactionDetails.data.sender_currency + " " + String.format(Locale.ENGLISH, "%.2f", paidAmountValue));
                    } else {
                        totalPaidLayout.setVisibility(View.GONE);
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    totalPaidLayout.setVisibility(View.GONE);
                }

                // The description, its label and its divider are shown or hidden together.
                if (transactionDetails.data.description != null && !transactionDetails.data.description.isEmpty()) {
                    descriptionTextView.setText(transactionDetails.data.description);
                    descriptionText.setVisibility(View.VISIBLE);
                    descriptionLine.setVisibility(View.VISIBLE);
                    descriptionTextView.setVisibility(View.VISIBLE);
                } else {
                    descriptionText.setVisibility(View.GONE);
                    descriptionLine.setVisibility(View.GONE);
                    descriptionTextView.setVisibility(View.GONE);
                }

                // The dialog reads tipAmount only when it is opened, so the value set here is the
                // one it uses even though it is set after the refund maximum.
                if (transactionDetails.data.tip_amount == null) {
                    tipLayout.setVisibility(View.GONE);
                    tipAmount=0.0;

                } else {
                    if (Double.parseDouble(transactionDetails.data.tip_amount) > 0) {
                        tipLayout.setVisibility(View.VISIBLE);
                        tipAmountTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(transactionDetails.data.tip_amount)));
                        tipAmount=Double.parseDouble(transactionDetails.data.tip_amount);
                    } else {
                        tipLayout.setVisibility(View.GONE);
                    }
                }
                //init the recycler view
                if (FEE_NAME_LIST.size() > 0) {
                    additionalFeeRecyclerView.setVisibility(View.VISIBLE);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(TransactionDetailsScreen.this, LinearLayoutManager.VERTICAL, false);
                    additionalFeeRecyclerView.setLayoutManager(layoutManager);
                    additionalFeeRecyclerView.setItemAnimator(new DefaultItemAnimator());
                    additionalFeeRecyclerView.setHasFixedSize(true);
                    AdditionalFeeListAdapter listAdapter = new AdditionalFeeListAdapter(TransactionDetailsScreen.this, FEE_NAME_LIST, mFees, mSerFees, transactionDetails.data.merchant_tax, transactionDetails.data.merchant_service_tax, feePercentageText,FEE_PERCENTAGE_LIST,FEE_PERCENTAGE_LIST_TYPE);
                    additionalFeeRecyclerView.setAdapter(listAdapter);
                    listAdapter.notifyDataSetChanged();
                } else {
                    additionalFeeRecyclerView.setVisibility(View.GONE);
                }

                // The created value is shown as the server sends it.
                transactedDateTextView.setText(transactionDetails.data.created);
                break;

            // On refund success the dialog is closed, the refund button is hidden so another
            // refund cannot be started here, and the result object is shown as a toast through
            // toString().
            case REQ_SEND_REFUND:
                if (refundDialog != null) {
                    if (refundDialog.isShowing()) {
                        refundDialog.dismiss();
                    }
                }
                refundbutton.setVisibility(View.GONE);
                toast(object.toString());
                break;
        }
    }

    @Override
    public void onFailure(String error, RequestID requestId) {
        hideProgressDialog();
        toast(getResponseString(error));
    }


}
