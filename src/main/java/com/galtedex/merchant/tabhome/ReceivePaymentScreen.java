/*
 * Lets a merchant enter an amount, a description, an optional voucher code and an offer, then asks
 * the server for a payment QR code. On creation it loads the store's offer list, and OfferAdapter
 * shows those offers as radio buttons and keeps the chosen row. The generate button checks the
 * input, builds request parameters from the fields and the selected offer, and sends them. Both
 * replies come back through onSuccess and onFailure, told apart by request id. A good QR reply is
 * turned into offer totals and passed as extras to GenerateQrcodeScreen, reusing values that were
 * stored on the last click.
 */
package com.galtedex.merchant.tabhome;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.format.Formatter;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.GenerateQrcodeDetails;
import com.galtedex.merchant.model.OfferList;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class ReceivePaymentScreen extends BaseActivity implements ServerListener {
    @BindView(R.id.amountTextView)
    EditText amountTextView;
    @BindView(R.id.descriptionEditText)
    EditText descriptionEditText;
    @BindView(R.id.voucherCodeEditText)
    EditText voucherCodeEditText;
    @BindView(R.id.generateQrButton)
    Button generateQrButton;
    @BindView(R.id.voucherCheckButton)
    CheckBox voucherCheckButton;
    @BindView(R.id.multiScanCheckBox)
    CheckBox multiScanCheckBox;
    @BindView(R.id.offerListView)
    ListView offerListView;
    @BindView(R.id.offerText)
    TextView offerText;

    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    OfferAdapter offerAdapter;
    /**
     * The device's Wi-Fi address in dotted form, sent as the "ip" parameter of the QR request.
     */
    String ipAddress = "";
    /**
     * These hold the input captured on the last generate click and the values from the QR reply.
     * onSuccess reads them back to build the extras for the next screen.
     */
    String amount = "", description = "", offerPercentage = "", voucherCode = "", qrCode = "", voucher_percentage = "";
    String voucherAmount = "", multiScan = "";
    /**
     * Set only when the offer list reply arrives and reset when that request fails. While it is
     * false, QR requests send no offer and offerAdapter may still be null.
     */
    boolean offerListLoaded = false;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_details_screen);
        showBackArrow();
        setActionBarTitle(getString(R.string.receive_payment));
        ButterKnife.bind(this);

        loginSession = LoginSession.getInstance(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // The address is read once, here. A later network change is not seen until onCreate runs
        // again.
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        ipAddress = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());

        // Sent before any listener is attached. Its reply arrives through onSuccess or onFailure
        // with REQ_OFFER_LIST, and both of those hide the progress dialog.
        getStoreOffer();

        // Allows at most 6 digits before the decimal point and 2 after it. The base
        // DigitsKeyListener, set as unsigned with decimals, then keeps only digits and a point.
        amountTextView.setFilters(new InputFilter[]{new DigitsKeyListener(Boolean.FALSE, Boolean.TRUE) {
            int beforeDecimal = 6, afterDecimal = 2;

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Checks the text as the edit would leave it, at the cursor. For example,
                // "123456" followed by "7" is rejected, and so is "12.34" followed by "5". A
                // refused edit keeps the replaced text, so a refused deletion deletes nothing.
                String temp = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                // An amount can't begin with 0 or a point, so "0.5" and ".5" are refused, and so
                // is deleting the 1 of "105", because that would leave "05". Clearing the whole
                // field still works, since an empty result matches neither prefix.
                if (temp.startsWith("0") || temp.startsWith(".")) {
                    return dest.subSequence(dstart, dend);
                } else if (temp.indexOf(".") == -1) {
                    if (temp.length() > beforeDecimal) {
                        return dest.subSequence(dstart, dend);
                    }
                } else {
                    // Only the text after the first point is measured. A second point is left to
                    // super.filter to reject.
                    String value = temp.substring(temp.indexOf(".") + 1);
                    if (value.length() > afterDecimal) {
                        return dest.subSequence(dstart, dend);
                    }
                }
                return super.filter(source, start, end, dest, dstart, dend);
            }

        }});

        generateQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = amountTextView.getText().toString().trim();
                description = descriptionEditText.getText().toString().trim();
                voucherCode = voucherCodeEditText.getText().toString().trim();

                // The voucher code is checked first, then the amount, then the description, and
                // only the first missing value is reported.
                if (voucherCheckButton.isChecked() && voucherCode.isEmpty()) {
                    toast(getString(R.string.please_enter_voucher_code));
                } else {
                    if (amount.isEmpty()) {
                        amountTextView.setError(getString(R.string.enter_amount));
                    } else if (description.isEmpty()) {
                        descriptionEditText.setError(getString(R.string.please_enter_description));
                    } else {
                        if (isConnectingToInternet()) {

                            // multiScan goes to the next screen as an extra and is not part of the
                            // request parameters.
                            if (multiScanCheckBox.isChecked()){
                                multiScan = "yes";
                            }else {
                                multiScan = "no";
                            }

                            Map<String, String> params = new HashMap<>();
                            params.put("amount", amount);
                            params.put("description", description);
                            params.put("ip", ipAddress);
                            params.put("voucher", voucherCode);
                            params.put("mac", loginSession.getMACId());

                            // offerListLoaded is true only after the offer list has loaded, so
                            // offerAdapter is non-null inside this branch.
                            if (offerListLoaded) {
                                // getSelectedItem gives "NO<@>NO" for the No Offer row and
                                // "percentage<@>id" for a real offer, such as "10<@>7". So index 0
                                // is the percentage and index 1 the id.
                                String offerData[] = offerAdapter.getSelectedItem().split("<@>");
                                if (offerData[1].equalsIgnoreCase("NO")) {
                                    params.put("offer", "");
                                    offerPercentage = "0";
                                } else {
                                    // The server receives the offer id, while offerPercentage keeps
                                    // the percentage for the totals worked out in onSuccess.
                                    params.put("offer", offerData[1]);
                                    offerPercentage = offerData[0];
                                }
                            } else {// no offers available
                                offerPercentage = "0";
                                params.put("offer", "");
                            }
                            Log.e("receive", String.valueOf(params));
                            showProgressDialog();
                            // The reply comes back on onSuccess or onFailure with
                            // REQ_GENERATE_QRCODE, and the progress dialog stays up until then.
                            serverRequestwithHeader.createRequest(ReceivePaymentScreen.this, params, RequestID.REQ_GENERATE_QRCODE, "POST", "");
                        } else {
                            noInternetAlertDialog();
                        }
                    }
                }
            }
        });

        voucherCheckButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    voucherCodeEditText.setVisibility(View.VISIBLE);
                } else {
                    voucherCodeEditText.setVisibility(View.GONE);
                    voucherCodeEditText.setText("");
                }
            }
        });
    }

    /**
     * Requests the store's offers with no parameters. Without a connection only the alert is shown
     * and offerListLoaded stays false, so QR requests go out with an empty offer.
     */
    private void getStoreOffer() {
        if (isConnectingToInternet()) {
            HashMap<String, String> params = new HashMap<>();
            showProgressDialog();
            serverRequestwithHeader.createRequest(ReceivePaymentScreen.this, params, RequestID.REQ_OFFER_LIST, "GET", "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object object, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_GENERATE_QRCODE:
                GenerateQrcodeDetails generateQrcodeDetails = (GenerateQrcodeDetails) object;
                // This message arrives as a success reply but means no QR code was made. It only
                // shows a toast and opens no screen.
                if (!generateQrcodeDetails.message.equalsIgnoreCase("No more merchant available")) {
                    qrCode = generateQrcodeDetails.data.qr_data;
                    voucher_percentage = generateQrcodeDetails.data.voucher_percentage;
                    voucherAmount = generateQrcodeDetails.data.voucher_amount;

                    String offerApply = "";
                    double grandTotal = 0, offerPercent = 0, offerDiscount = 0, payableAmount = 0;
                    Log.e("offerAmount", offerPercentage);
                    // offerPercentage is always "0" or a percentage from the offer list, so it parses
                    // as a number. With no offer, both the offer and grandTotal extras are
                    // formatted from 0.
                    if (Double.parseDouble(offerPercentage) > 0) {
                        offerApply = "YES";
                        payableAmount = Double.parseDouble(amount);
                        offerPercent = Double.parseDouble(offerPercentage);
                        // For an amount of "200" and offerPercentage "10", the discount is 200 *
                        // 10 / 100 = 20 and grandTotal is 180, sent as "20.00" and "180.00".
                        offerDiscount = payableAmount * offerPercent / 100;
                        grandTotal = payableAmount - offerDiscount;
                    } else {
                        offerApply = "NO";
                    }

                    Intent i = new Intent(ReceivePaymentScreen.this, GenerateQrcodeScreen.class);
                    i.putExtra("qr_code", generateQrcodeDetails.data.qr_data);
                    i.putExtra("voucher_percentage", voucher_percentage);
                    i.putExtra("voucherAmount", voucherAmount);
                    i.putExtra("amount", amount);
                    i.putExtra("description", description);
                    i.putExtra("multiScan", multiScan);
                    i.putExtra("offerApply", offerApply);
                    i.putExtra("offerPercentage", offerPercentage);
                    // Locale.ENGLISH keeps a point as the decimal separator whatever the device
                    // locale is.
                    i.putExtra("offer", String.format(Locale.ENGLISH, "%.2f", offerDiscount));
                    i.putExtra("grandTotal", String.format(Locale.ENGLISH, "%.2f", grandTotal));
                    startActivity(i);
                } else {
                    toast("No more merchant available");
                }
                break;

            case REQ_OFFER_LIST:
                OfferList offerList = (OfferList) object;
                offerListLoaded = true;
                ArrayList<String> offerArrayList = new ArrayList<>();
                // The No Offer row always comes first, at position 0, which is the adapter's
                // starting selection.
                offerArrayList.add("No Offer<@>No<@>No");
                for (OfferList.Data data : offerList.data) {
                    // Only offers with status "1" are listed, each as name<@>percentage<@>id, the
                    // format that getView and getSelectedItem split on.
                    if (data.status.equals("1")) {
                        offerArrayList.add(data.offer_name + "<@>" + data.percentage + "<@>" + data.id);
                    }
                }
                // A new adapter replaces any earlier one, so the selection starts again at No
                // Offer.
                offerAdapter = new OfferAdapter(ReceivePaymentScreen.this, offerArrayList);
                offerListView.setAdapter(offerAdapter);
                break;
        }
    }

    @Override
    public void onFailure(String failMsg, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_GENERATE_QRCODE:
                // This exact server message is shown as localized text. Any other message goes
                // through getResponseString.
                if (failMsg.equalsIgnoreCase("Voucher is invalid or already applied")) {
                    toast(getString(R.string.voucher_code_is_invalid));
                } else {
                    toast(getResponseString(failMsg));
                }
                break;
            case REQ_OFFER_LIST:
                // The offer prompt is hidden and later QR requests send an empty offer.
                offerListLoaded = false;
                offerText.setVisibility(View.GONE);
                toast(getResponseString(failMsg));
                break;
        }
    }

    /**
     * Shows the offer strings as radio buttons and enforces single choice itself through
     * selectedPosition, because each row holds its own separate button.
     */
    private class OfferAdapter extends BaseAdapter {

        private Activity activity;
        private ArrayList<String> dataArrayList;
        private LayoutInflater inflater;
        /**
         * Index into dataArrayList of the checked row. Position 0 is the No Offer row.
         */
        private int selectedPosition = 0;

        public OfferAdapter(Activity activity, ArrayList<String> dataArrayList) {
            super();
            this.activity = activity;
            this.dataArrayList = dataArrayList;
            this.inflater = LayoutInflater.from(activity);
        }

        @Override
        public int getCount() {
            return dataArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataArrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled, so the holder caches the button and each bind resets its checked
            // state, text, tag and listener for the current position.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.custom_offerlist, parent, false);
                holder.offerRadioButton = convertView.findViewById(R.id.offerRadioButton);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.offerRadioButton.setChecked(position == selectedPosition);
            String offer = dataArrayList.get(position);
            String offerData[] = offer.split("<@>");
            if (offerData[0].equals("No Offer")) {
                holder.offerRadioButton.setText(offerData[0]);
            } else {
                // An offer row reads as the name followed by its percentage, for example "Festive
                // ( 10% )".
                holder.offerRadioButton.setText(offerData[0] + " ( " + offerData[1] + "% )");
            }
            // The tag carries this row's current position to itemCheckChanged, since the same
            // button may later show a different row.
            holder.offerRadioButton.setTag(position);
            holder.offerRadioButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    itemCheckChanged(view);
                }
            });
            return convertView;
        }

        private void itemCheckChanged(View v) {
            selectedPosition = (Integer) v.getTag();
            // Redraws the visible rows so that getView unchecks the previous choice.
            notifyDataSetChanged();
        }

        /**
         * Returns the chosen offer's percentage and id joined by <@>, or "NO<@>NO" for the No
         * Offer row. The caller reads index 1 to tell the two apart.
         */
        public String getSelectedItem() {
            if (selectedPosition != -1) {
                String offer = dataArrayList.get(selectedPosition);
                String offerData[] = offer.split("<@>");
                if (offerData[0].equals("No Offer")) {
                    return "NO<@>NO";
                } else {
                    return offerData[1] + "<@>" + offerData[2];
                }
            } else {
                return "";
            }
        }

        private class ViewHolder {
            private RadioButton offerRadioButton;
        }
    }
}
