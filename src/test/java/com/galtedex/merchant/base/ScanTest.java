/*
 * Robolectric tests of QR scanning: scan(...) builds QrcodeScreen, checks it launched the zxing
 * CaptureActivity, feeds back scanned text or a cancel, and waits for the screen to finish.
 * Depending on the text and how QrcodeScreen was opened, it returns a result to a booking screen,
 * starts a booking screen, starts the withdrawal payout screen, or shows a server message and
 * opens nothing. Every test signs in first and grants the camera permission the scanner needs.
 */
package com.galtedex.merchant.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.tabevent.EventBookingSuccessScreen;
import com.galtedex.merchant.tabhome.TopUpConfirmation;
import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Ticket scans and withdrawal payouts. */
public class ScanTest extends AppTest {

    /**
     * The application context, used to build Intents and read string resources.
     */
    private Application app;

    @Before
    public void signInWithCamera() {
        app = RuntimeEnvironment.getApplication();
        signIn("merchant@example.com", "secret1");
        // With camera permission granted, QrcodeScreen goes straight to the scanner instead of
        // asking.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    /** Opens QrcodeScreen and answers its scanner as the camera would; null text cancels. */
    private QrcodeScreen scan(Intent intent, String text) {
        QrcodeScreen screen = Robolectric.buildActivity(QrcodeScreen.class, intent).setup().get();
        Intent scanner = shadowOf(screen).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // Null text stands for a cancelled scan: RESULT_CANCELED with an empty Intent; otherwise
        // RESULT_OK with the text under the zxing result key.
        shadowOf(screen).receiveResult(scanner, text == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                text == null ? new Intent() : new Intent().putExtra(Intents.Scan.RESULT, text));
        // QrcodeScreen finishes once it has dealt with the scanner's answer.
        waitFor(screen::isFinishing);
        return screen;
    }

    @Test
    public void scanFromBookingRefreshesItsCounts() {
        // Opened with an event id and "Event" as the Screen extra, as an event's booking screen
        // is.
        Intent open = new Intent(app, EventBookingSuccessScreen.class).putExtra("EventID", "501").putExtra("Screen", "Event");
        EventBookingSuccessScreen booking = Robolectric.buildActivity(EventBookingSuccessScreen.class, open).setup().get();
        String scanned = app.getString(R.string.ticket_scanned) + " : ";
        // The scanned count is loaded after start; 0 marks the screen ready.
        waitFor(() -> text(booking, R.id.ticketScannedTextView).equals(scanned + "0"));

        booking.findViewById(R.id.scanButton).performClick();
        Intent scanIntent = shadowOf(booking).getNextStartedActivityForResult().intent;
        QrcodeScreen qr = scan(scanIntent, "BK1001");
        // When started for a result, QrcodeScreen answers with result code 3 instead of opening
        // anything.
        assertEquals(3, shadowOf(qr).getResultCode());
        // Handing that result back to the booking screen is what makes it record the scan and
        // refresh.
        shadowOf(booking).receiveResult(scanIntent, 3, shadowOf(qr).getResultIntent());

        waitForToast(app.getString(R.string.ticket_scanned_successfully));
        assertEquals(scanned + "1", text(booking, R.id.ticketScannedTextView));
        // One scanned ticket raises the scanned count to 1 and lowers the remaining count to 1.
        assertEquals(app.getString(R.string.remaining_ticket) + " : 1", text(booking, R.id.remainingTicketTextView));
    }

    @Test
    public void scanTabOpensTheTicketsBookingOrRefusesIt() {
        Intent opened = shadowOf(scan(new Intent(app, QrcodeScreen.class), "BK1001")).getNextStartedActivity();
        // Opened from the scan tab, a ticket scan starts the booking screen with "QR" as its
        // Screen extra.
        assertEquals("QR", opened.getStringExtra("Screen"));
        EventBookingSuccessScreen booking = Robolectric.buildActivity(EventBookingSuccessScreen.class, opened).setup().get();
        // The booking screen opened this way records the scan itself and confirms by toast.
        waitForToast(app.getString(R.string.ticket_scanned_successfully));
        assertEquals("BK1001", text(booking, R.id.bookingIdTextView));

        // A ticket of an event that is over: the server's word, and nothing opens.
        QrcodeScreen qr = scan(new Intent(app, QrcodeScreen.class), "BK1003");
        waitForToast(app.getString(R.string.Youreventiscompleted));
        // No Intent was started after the scan, so nothing opened.
        assertNull(shadowOf(qr).getNextStartedActivity());
    }

    @Test
    public void withdrawalQrIsPaidOutOnce() {
        // Text ending in "<@>withdraw" is handled as a withdrawal and opens the payout
        // confirmation.
        Intent confirm = shadowOf(scan(new Intent(app, QrcodeScreen.class), "WD1001<@>withdraw")).getNextStartedActivity();
        TopUpConfirmation pay = Robolectric.buildActivity(TopUpConfirmation.class, confirm).setup().get();
        assertEquals("Sam Carter", text(pay, R.id.shopNameEditText));
        // The amount is shown as given, without forced decimals.
        assertEquals("$ 50", text(pay, R.id.amountTextView));

        pay.findViewById(R.id.payNowButton).performClick();
        waitForToast("Withdrawal completed successfully");
        // Paying out finishes the confirmation screen.
        assertTrue(pay.isFinishing());

        QrcodeScreen again = scan(new Intent(app, QrcodeScreen.class), "WD1001<@>withdraw");
        // The same code scanned again is refused, because the withdrawal no longer exists once
        // paid.
        waitForToast(app.getString(R.string.withdrawntransactionsdoesnotexist));
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void cancelledScanClosesTheScreen() {
        // A cancelled scan closes QrcodeScreen without starting anything.
        assertNull(shadowOf(scan(new Intent(app, QrcodeScreen.class), null)).getNextStartedActivity());
    }
}
