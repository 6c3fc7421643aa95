/*
 * Activity that shows a payment summary and a QR code built from values in its launch intent, then
 * waits for a payment notification. onCreate formats the voucher, amount, offer and pay lines as
 * HTML with two-decimal amounts, draws the QR bitmap and creates the broadcast receiver. onResume
 * registers that receiver for the local pushNotification action and sets Utility.update_check,
 * which onStop and onDestroy reset. A notification flagged as an update whose title contains Money
 * Received opens SuccessScreen with its transaction id.
 */
package com.galtedex.merchant.tabhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.app.SuccessScreen;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.Utility;
import com.galtedex.merchant.common.LoginSession;

import java.util.Locale;

import net.glxn.qrgen.android.QRCode;

public class GenerateQrcodeScreen extends BaseActivity {
    BroadcastReceiver broadcastReceiver;
    String multiScan="";

    @BindView(R.id.voucherTextView)
    TextView voucherTextView;

    @BindView(R.id.amountTextView)
    TextView amountTextView;

    @BindView(R.id.offerTextView)
    TextView offerTextView;

    @BindView(R.id.totalamountTextView)
    TextView totalamountTextView;

    @BindView(R.id.shopnameTextView)
    TextView shopnameTextView;

    @BindView(R.id.descriptionTextView)
    TextView descriptionTextView;

    @BindView(R.id.imageView)
    ImageView imageView;
    LoginSession loginSession;
    /**
     * Voucher value subtracted from the amount due; it stays 0 unless the voucher percentage is
     * positive.
     */
    double voucherAmount=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_screen);
        showBackArrow();
        setActionBarTitle("");

        ButterKnife.bind(this);
        loginSession = LoginSession.getInstance(this);
        Intent intent = getIntent();
        if (intent != null) {
            multiScan = intent.getStringExtra("multiScan");

            // voucher_percentage, and voucherAmount when the percentage is positive, must be
            // numeric strings. parseDouble throws NullPointerException for a missing extra and
            // NumberFormatException for other text.
            Double voucherPercentage=Double.parseDouble(intent.getStringExtra("voucher_percentage"));
            if(voucherPercentage > 0.0){
                voucherAmount=Double.parseDouble(intent.getStringExtra("voucherAmount"));
                StringBuilder voucherBuilder = new StringBuilder();
                String voucherString =getString(R.string.voucher);
                // Each label is wrapped in a font tag, so Html.fromHtml renders it in a different
                // color from the amount that follows.
                voucherBuilder.append("<font color='#BABABA'>" +voucherString + "</font>");
                String voucherPercentText = intent.getStringExtra("voucher_percentage");
                voucherBuilder.append("<font color='#BABABA'>(" +voucherPercentText + "%)</font>");
                String amount=intent.getStringExtra("voucherAmount");
                // Amounts are formatted with Locale.ENGLISH, so the decimal separator is a point
                // whatever the device locale; 12.5 shows as 12.50.
                voucherBuilder.append(" ").append(loginSession.getCurrencySymbol()+" " + String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(amount)));
                voucherTextView.setText(Html.fromHtml(voucherBuilder.toString()));
                voucherTextView.setVisibility(View.VISIBLE);

            }else{
                voucherAmount=0.0;
                voucherTextView.setVisibility(View.GONE);

            }


            String offerApply=intent.getStringExtra("offerApply");
            // offerApply must be present. A YES in any case shows the original amount, the offer
            // with its percentage, and a pay line of grandTotal minus the voucher; for example,
            // grandTotal 80 and voucher 10 give 70.00.
            if(offerApply.equalsIgnoreCase("YES")){

                StringBuilder amountBuilder = new StringBuilder();
                String amountstrings = getString(R.string.amount1);
                amountBuilder.append("<font color='#BABABA'>" +amountstrings + "</font>").toString();
                String amount = intent.getStringExtra("amount");
                amountBuilder.append(" ").append(loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(amount)));
                amountTextView.setText(Html.fromHtml(amountBuilder.toString()));

                StringBuilder builder = new StringBuilder();
                String offerString = getString(R.string.offer);
                builder.append("<font color='#BABABA'>" +offerString + "</font>").toString();

                String offerPercentage = intent.getStringExtra("offerPercentage");
                builder.append("<font color='#BABABA'>(" +offerPercentage + "%)</font>").toString();

                String offerAmount = intent.getStringExtra("offer");
                builder.append(" ").append(loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(offerAmount)));
                offerTextView.setText(Html.fromHtml(builder.toString()));

                StringBuilder payBuilder = new StringBuilder();
                String payString = getString(R.string.pay);
                payBuilder.append("<font color='#BABABA'>" +payString + "</font>").toString();

                String grandTotal = intent.getStringExtra("grandTotal");
                payBuilder.append(" "+loginSession.getCurrencySymbol()+ " ").append(String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(grandTotal)-voucherAmount));
                totalamountTextView.setText(Html.fromHtml(payBuilder.toString()));
            }else{
                StringBuilder amountBuilder = new StringBuilder();
                String amountstring = getString(R.string.pay);
                amountBuilder.append("<font color='#BABABA'>" +amountstring + "</font>").toString();
                String amount = intent.getStringExtra("amount");
                amountBuilder.append(" "+loginSession.getCurrencySymbol() + " "+ String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(amount)-voucherAmount));
                amountTextView.setText(Html.fromHtml(amountBuilder.toString()));
                offerTextView.setVisibility(View.GONE);
                totalamountTextView.setVisibility(View.GONE);
            }
            // With a voucher but no offer, the lines set just above are rewritten. For amount 100
            // and voucher 10, the amount line becomes the full 100.00, and the total line, made
            // visible again, shows pay 90.00.
            if(!offerApply.equalsIgnoreCase("YES") && voucherAmount > 0.0){
                StringBuilder amountBuilder = new StringBuilder();
                String amountstrings = getString(R.string.amount1);
                amountBuilder.append("<font color='#BABABA'>" +amountstrings + "</font>").toString();
                String amount = intent.getStringExtra("amount");
                amountBuilder.append(" ").append(loginSession.getCurrencySymbol()+ " "+ String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(amount)));
                amountTextView.setText(Html.fromHtml(amountBuilder.toString()));
                StringBuilder payBuilder = new StringBuilder();
                String payString = getString(R.string.pay);
                payBuilder.append("<font color='#BABABA'>" +payString + "</font>").toString();
                payBuilder.append(" "+loginSession.getCurrencySymbol()+ " ").append(String.format(Locale.ENGLISH,"%.2f", Double.parseDouble(amount)-voucherAmount));
                totalamountTextView.setText(Html.fromHtml(payBuilder.toString()));
                voucherTextView.setVisibility(View.VISIBLE);
                totalamountTextView.setVisibility(View.VISIBLE);
                amountTextView.setVisibility(View.VISIBLE);
            }


            StringBuilder shopnamebuilder = new StringBuilder();
            String shopstrings = getString(R.string.to);
            shopnamebuilder.append("<font color='#BABABA'>" +shopstrings + "</font>").toString();
            shopnameTextView.setText(Html.fromHtml(shopnamebuilder + " " + loginSession.getShopName()));

            // The encoded text is the qr_code extra followed by the fixed <@>scanpay suffix, drawn
            // as a 512 by 512 bitmap in the two QRCode color resources.
            Bitmap myBitmap = QRCode.from(intent.getStringExtra("qr_code") + "<@>" + "scanpay").withSize(512, 512)
                    .withColor(getResources().getColor(R.color.QRCodeBlackColor), getResources().getColor(R.color.QRCodeWhiteColor)).bitmap();
            imageView.setImageBitmap(myBitmap);

            descriptionTextView.setText(intent.getStringExtra("description"));


        }

        // The receiver is created here but registered only in onResume, which runs after onCreate.
        // A broadcast without the update extra reads as false and is ignored.
        broadcastReceiver=new BroadcastReceiver(){
            @Override
            public void onReceive(Context context, Intent intent) {
                boolean pushNotification = intent.getBooleanExtra("update", false);
                String title = intent.getStringExtra("title");
                if (pushNotification && title.contains("Money Received")) {
                    Intent intents=new Intent(GenerateQrcodeScreen.this,SuccessScreen.class);
                    intents.putExtra("transactionId",intent.getStringExtra("transactionId"));
                    startActivity(intents);
                }
            }
        };
    }

    @Override
    public void onStop() {
        super.onStop();
        // In this activity, update_check is set true in onResume and false here and in onDestroy,
        // tracking the span in which the receiver is registered.
        Utility.update_check=false;
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Utility.update_check=false;
    }

    @Override
    public void onResume() {
        super.onResume();
        Utility.update_check=true;
        // Listens on the local "pushNotification" action. Registration is paired with the
        // unregister in onStop; a resume without a stop (after a pause only) would register it
        // twice, so it is removed first.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver,
                new IntentFilter("pushNotification"));
    }
}
