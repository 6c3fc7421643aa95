package com.galtedex.merchant.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.galtedex.merchant.R;
import com.galtedex.merchant.model.TicketBookingDetails;
import com.galtedex.merchant.model.TopUpQRDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.galtedex.merchant.tabevent.EventBookingSuccessScreen;
import com.galtedex.merchant.tabhome.TopUpConfirmation;
import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

import java.util.HashMap;

/**
 * Opens the camera scanner and acts on the text it reads. From a booking ("screen" = "details") a
 * ticket is verified and its counts go back as result 3; from the scan tab a ticket opens its
 * booking and a customer's withdrawal QR ("...<@>withdraw") opens TopUpConfirmation. The screen
 * has no layout of its own: the scanner covers it, and it closes once the answer is handled.
 */
public class QrcodeScreen extends BaseActivity implements ServerListener {

    // The Activity Result API needs the launcher registered before the activity starts.
    private final ActivityResultLauncher<ScanOptions> scanner = registerForActivityResult(new ScanContract(), result -> {
        // No contents means the scan was cancelled, so there is nothing to look up.
        if (result.getContents() == null) {
            finish();
        } else {
            readQr(result.getContents());
        }
    });

    private String screen, qrData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screen = getIntent().getStringExtra("screen");
        // After a re-creation the scanner is still open and its answer still arrives here.
        if (savedInstanceState == null) {
            ScanOptions options = new ScanOptions();
            options.setDesiredBarcodeFormats(ScanOptions.QR_CODE);
            options.setPrompt(getString(R.string.scan_prompt));
            scanner.launch(options);
        }
    }

    private void readQr(String text) {
        if (!isConnectingToInternet()) {
            // There is no screen behind the scanner to keep a dialog on, so tell and close.
            toast(getString(R.string.no_internet_connection));
            finish();
            return;
        }
        qrData = text;
        HashMap<String, String> param = new HashMap<>();
        RequestID requestID;
        // A booking's scan button only verifies tickets; the scan tab also reads withdrawal QRs.
        if (!"details".equalsIgnoreCase(screen) && text.endsWith("<@>withdraw")) {
            // The server reads the whole payload, type suffix included.
            param.put("qr_data", text);
            requestID = RequestID.REQ_TOPUP_DETAILS;
        } else {
            // A ticket's QR is its booking number.
            param.put("booking_no", text);
            requestID = RequestID.REQ_QR_DETAILS;
        }
        showProgressDialog();
        ServerRequestwithHeader.getInstance(this).createRequest(this, param, requestID, "POST", "");
    }

    @Override
    public void onSuccess(Object response, RequestID requestID) {
        hideProgressDialog();
        if (requestID == RequestID.REQ_TOPUP_DETAILS) {
            TopUpQRDetails.Withdrawals withdrawals = ((TopUpQRDetails) response).withdrawals;
            Intent intent = new Intent(this, TopUpConfirmation.class);
            // The agent hands over the withdrawal amount; total_amount adds the fee, which comes
            // out of the customer's wallet, not the agent's cash.
            intent.putExtra("amount", withdrawals.withdrawal_amount);
            intent.putExtra("currency_code", withdrawals.customer_currency_code);
            intent.putExtra("currency_symbol", withdrawals.customer_currency_symbol);
            intent.putExtra("phone_number", withdrawals.customer.phone_number);
            intent.putExtra("qr_data", qrData);
            intent.putExtra("name", withdrawals.customer.name);
            intent.putExtra("image", withdrawals.customer.image);
            startActivity(intent);
        } else {
            TicketBookingDetails.Data data = ((TicketBookingDetails) response).data;
            // The same extras serve both ways: EventBookingSuccessScreen reads them in getData,
            // whether it is opened here or reloaded from its onActivityResult.
            boolean forResult = "details".equalsIgnoreCase(screen);
            Intent intent = forResult ? new Intent() : new Intent(this, EventBookingSuccessScreen.class);
            intent.putExtra("EventID", data.booking_details.id);
            intent.putExtra("Screen", "QR");
            intent.putExtra("bookingCount", data.booking_details.scanned_count);
            intent.putExtra("remainingCount", data.remainingCount);
            if (forResult) {
                setResult(3, intent);
            } else {
                startActivity(intent);
            }
        }
        finish();
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        // A refused ticket or withdrawal: show why and close, so the next scan starts afresh.
        hideProgressDialog();
        toast(getResponseString(message));
        finish();
    }
}
