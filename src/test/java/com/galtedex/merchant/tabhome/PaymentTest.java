/*
 * Runs the payment flows end to end. A receive-payment form produces a QR screen with its totals,
 * a simulated push leads to the success screen, and sending reward coins leads to its own success
 * screen. Every test starts signed in through @Before. profile loads the profile with the home
 * screen's request and saves it in LoginSession, so screens that format amounts find the currency
 * and time zone. push creates PushMessageService and feeds it a RemoteMessage carrying a
 * transaction id. The outcome depends on what is in front: with the QR screen active it starts
 * SuccessScreen from there, and with that screen stopped it posts a notification instead. Requests
 * answer asynchronously, so results are polled with waitFor rather than read at once.
 */
package com.galtedex.merchant.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.app.SuccessScreen;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.common.PushMessageService;
import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** Receive payment -> QR -> payment push -> success screen; send rewards -> reward success screen. */
public class PaymentTest extends AppTest {

    /**
     * Application context, used for requests, strings, LoginSession and the notification service.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void signInMerchant() {
        signIn("merchant@example.com", "secret1");
    }

    /** The profile as the home screen loads it (and saves it: currency, time zone). */
    private LoggedUserDetails.User profile() {
        // A one-element array lets the anonymous listener store its result, because captured
        // locals must be effectively final. It ends holding either the error String or the
        // response object.
        final Object[] answer = new Object[1];
        ServerRequestwithHeader.getInstance(app).createRequest(new ServerListener() {
            @Override
            public void onFailure(String error, RequestID requestID) {
                answer[0] = error;
            }

            @Override
            public void onSuccess(Object response, RequestID requestId) {
                answer[0] = response;
            }
        }, new HashMap<String, String>(), RequestID.REQ_USER_PROFILE, "GET", "");
        // Polls until either callback has run.
        waitFor(() -> answer[0] != null);
        // The cast expects success. A failure leaves a String here, and this line would throw
        // ClassCastException.
        LoggedUserDetails.User user = ((LoggedUserDetails) answer[0]).data.user;
        // Saving the profile mirrors the home screen, so later screens read the same currency and
        // time zone.
        LoginSession.getInstance(app).saveProfile(user);
        return user;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /** The message the backend sends the merchant's phone once a customer has paid. */
    private static void push(String transactionId) {
        // create() gives a live service instance. Calling onMessageReceived directly delivers the
        // data map ("title", "transactionId") the way the messaging library would.
        Robolectric.buildService(PushMessageService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("merchant@fcm").addData("title", "Money Received")
                        .addData("transactionId", transactionId).build());
    }

    private ReceivePaymentScreen receivePayment() {
        ReceivePaymentScreen screen = Robolectric.buildActivity(ReceivePaymentScreen.class).setup().get();
        // The offer list's adapter is set only after the offers load. The test clicks a row of it,
        // so it waits here.
        waitFor(() -> screen.offerListView.getAdapter() != null);
        return screen;
    }

    @Test
    public void paymentWithOfferAndVoucherOpensItsSuccessScreen() {
        // Called only for its side effect of saving the profile before the form formats amounts.
        profile();
        ReceivePaymentScreen screen = receivePayment();
        screen.amountTextView.setText("100");
        screen.descriptionEditText.setText("Team lunch");
        screen.voucherCheckButton.performClick();
        screen.voucherCodeEditText.setText("SAVE5");
        // Row 1 is "Welcome 10%" (row 0 is "No Offer")
        row(screen.offerListView, 1).findViewById(R.id.offerRadioButton).performClick();
        screen.generateQrButton.performClick();
        // peek leaves the Intent queued, so the next line can still take it.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent qrIntent = shadowOf(screen).getNextStartedActivity();

        // The controller is kept so the QR activity can be paused and stopped later in this test.
        ActivityController<GenerateQrcodeScreen> qrController = Robolectric.buildActivity(GenerateQrcodeScreen.class, qrIntent).setup();
        GenerateQrcodeScreen qr = qrController.get();
        // The discounts chain. The offer takes 10% of 100.00 = 10.00. The voucher takes 5% of the
        // remaining 90.00 = 4.50. The customer pays 100.00 - 10.00 - 4.50 = 85.50.
        assertEquals("Amount $ 100.00", text(qr.amountTextView));
        assertEquals("Offer(10%) $ 10.00", text(qr.offerTextView));
        assertEquals("Voucher(5%) $ 4.50", text(qr.voucherTextView));
        assertEquals("Pay $ 85.50", text(qr.totalamountTextView));

        // payQr takes the QR code from the Intent and the paying customer's number. It returns the
        // transaction id that the push then carries.
        String transactionId = backend.payQr(qrIntent.getStringExtra("qr_code"), "15550100001");
        push(transactionId);
        // Runs the work the service posted to the main looper, so the QR screen has started the
        // success screen before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        Intent successIntent = shadowOf(qr).getNextStartedActivity();
        assertEquals(SuccessScreen.class.getName(), successIntent.getComponent().getClassName());

        SuccessScreen success = Robolectric.buildActivity(SuccessScreen.class, successIntent).setup().get();
        // The success screen looks the transaction up by id. Its amount stays empty until that
        // answer arrives.
        waitFor(() -> !text(success.findViewById(R.id.amountTextView)).isEmpty());
        assertEquals("$ 85.50", text(success.findViewById(R.id.amountTextView)));
        assertEquals("Jamie Lee", text(success.findViewById(R.id.nameTextView)));
        assertEquals("15550100001", text(success.findViewById(R.id.numberTextView)));
        // The transaction number is shown as the id with a "TXN" prefix.
        assertEquals("TXN" + transactionId, text(success.findViewById(R.id.transactionNoTextView)));
        assertEquals("Team lunch", text(success.findViewById(R.id.descriptionTextView)));
        assertFalse(text(success.findViewById(R.id.dateTextView)).isEmpty());
        success.findViewById(R.id.doneButton).performClick();
        // Done starts the home screen and finishes the success screen.
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(BaseScreen.class.getName(), home.getComponent().getClassName());
        assertTrue(success.isFinishing());

        // With no payment screen in front, the push becomes a notification opening SuccessScreen.
        qrController.pause().stop();
        push(transactionId);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification: the first push went to the screen in front and posted nothing.
        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(SuccessScreen.class.getName(), opened.getComponent().getClassName());
        assertEquals(transactionId, opened.getStringExtra("transactionId"));
        // Null shows the stopped QR screen started nothing for the second push.
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void emptyAmountIsRefusedAndUnknownPaymentShowsTheServersMessage() {
        ReceivePaymentScreen screen = receivePayment();
        screen.descriptionEditText.setText("Team lunch");
        // With no amount the form sets an error on the amount field and sends no request.
        screen.generateQrButton.performClick();
        assertEquals(app.getString(R.string.enter_amount), screen.amountTextView.getError().toString());
        // Every request shows the progress dialog until its answer: none is in flight.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Flushes any posted work, so the null start below proves no QR screen follows.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // An id the server does not know ends in a toast with the server's message, not in a
        // filled screen.
        Robolectric.buildActivity(SuccessScreen.class, new Intent(app, SuccessScreen.class)
                .putExtra("transactionId", "999999")).setup();
        waitForToast("No transactions found!");
    }

    @Test
    public void sendRewardsShowsTheTransferAndLowersTheBalance() {
        SendPopCoinsScreen send = Robolectric.buildActivity(SendPopCoinsScreen.class).setup().get();
        send.phoneNumberEditText.setText("15550100001");
        send.coinEditText.setText("30");
        send.descriptionEditText.setText("Birthday treat");
        send.sendButton.performClick();
        // Waits for the transfer request to answer and the success screen to be queued.
        waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);

        PopCoinsSuccessScreen success = Robolectric.buildActivity(PopCoinsSuccessScreen.class,
                shadowOf(send).getNextStartedActivity()).setup().get();
        // The success screen fills its views only after its own request answers.
        waitFor(() -> !text(success.totalPopCoinsTextView).isEmpty());
        assertEquals("30", text(success.totalPopCoinsTextView));
        assertEquals("Jamie Lee", text(success.receiverNameTextView));
        assertEquals("15550100001", text(success.receiverNumberTextView));
        assertEquals("Birthday treat", text(success.descriptionTextView));
        // The id is generated per transfer, so only its prefix is fixed.
        assertTrue(text(success.popPayIdTextView).startsWith("CT"));
        // profile() reads the balance fresh from the server, so this value reflects the 30-coin
        // transfer.
        assertEquals("970", profile().popcoin_balance);
        success.backIconImageView.performClick();
        assertTrue(success.isFinishing());

        // The same form is reused with an unknown number. The refusal comes as a toast, and no
        // screen is started.
        send.phoneNumberEditText.setText("15550109999");
        send.sendButton.performClick();
        waitForToast("Receiver does not exist");
        assertNull(shadowOf(send).getNextStartedActivity());
    }
}
