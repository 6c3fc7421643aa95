/*
 * Robolectric tests that drive the merchant app's customers, events, bookings and agent screens
 * from sign-in to result. Each test gets the tab host from home(...), taps a tab or home entry,
 * and builds whatever activity the tap started with start(...) on the Intent recorded by the
 * activity's shadow. Server answers arrive later, so lists are read only after list(...) sees an
 * adapter, and other values after waitFor sees them. Some tests hand JSON straight to a screen's
 * onSuccess through Gson, to reach answer forms the normal data does not produce. The private
 * helpers at the end wrap the home-entry tap, list lookup, the date-range dialog and resource
 * strings.
 */
package com.galtedex.merchant.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.model.EventBookingList;
import com.galtedex.merchant.model.EventList;
import com.galtedex.merchant.model.TicketBookingDetails;
import com.galtedex.merchant.passcode.OldPassCodeVerified;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.tabevent.EventBookingSuccessScreen;
import com.galtedex.merchant.tabevent.EventDetailsScreen;
import com.galtedex.merchant.tabevent.EventListScreen;
import com.google.gson.Gson;
import com.hbb20.CountryCodePicker;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Customers tab, events tab -> bookings -> booking, agent top-up and agent history. */
public class AgentAndEventsTest extends AppTest {

    @Test
    public void customersTabListsTheShopsCustomersMasked() {
        // home(...) comes from AppTest and returns the tab host signed in as this account, so the
        // tabs below load this merchant's data.
        BaseScreen base = home("merchant@example.com", "secret1");
        // The customers entry swaps the tab host's fragment for the customer list that list(...)
        // then waits on.
        base.findViewById(R.id.customersTextView).performClick();
        ListView list = list(base, R.id.customerListView);

        // This account has exactly two customers, with Sam Carter first and Jamie Lee second.
        assertEquals(2, list.getAdapter().getCount());
        View row = row(list, 0);
        assertEquals("Sam Carter", text(row, R.id.customerNameTextView));
        // Contact details are masked: only the email's domain part and the last two phone digits
        // stay readable.
        assertEquals("**********@example.com", text(row, R.id.customerEmailTextView));
        assertEquals("**********03", text(row, R.id.customerPhoneNumberTextView));
        assertEquals("Jamie Lee", text(row(list, 1), R.id.customerNameTextView));
    }

    @Test
    public void eventsTabOpensBookingsAndABookingsDetails() {
        BaseScreen base = home("merchant@example.com", "secret1");
        // This tab entry is the one that fills eventListView.
        base.findViewById(R.id.paymentsTextView).performClick();
        ListView events = list(base, R.id.eventListView);
        assertEquals(2, events.getAdapter().getCount());
        View event = row(events, 0);
        assertEquals("Winter Jazz Night", text(event, R.id.eventNameTextView));
        assertEquals("Blue Hall", text(event, R.id.placeNameTextView));
        // Month and day come from the event's start date, split across two text views.
        assertEquals("Jan", text(event, R.id.monthTextView));
        assertEquals("15", text(event, R.id.dateTextView));
        // The day slot holds the 'onwards' string instead of a weekday for this event.
        assertEquals(string(R.string.onwards), text(event, R.id.dayTextView));

        event.performClick();
        // getNextStartedActivity consumes the Intent the row click recorded, so each call like
        // this sees only the screen started since the last one.
        EventDetailsScreen details = (EventDetailsScreen) start(shadowOf(base).getNextStartedActivity());
        ListView bookings = list(details, R.id.eventBookingListView);
        assertEquals(2, bookings.getAdapter().getCount());
        // Neither booking is verified yet, so the scanned count is 0 and the not-scanned count
        // covers both.
        assertEquals("0", text(details, R.id.scannedTextView));
        assertEquals("2", text(details, R.id.notScannedTextView));
        // A search that matches no booking says so, and clearing it brings both back
        ((EditText) details.findViewById(R.id.searchEditText)).setText("zzz");
        assertEquals(string(R.string.no_event_found), lastToast());
        ((EditText) details.findViewById(R.id.searchEditText)).setText("");
        // Clearing the search restores the full list of two, so rows are read from unfiltered
        // data.
        assertEquals(2, bookings.getAdapter().getCount());
        View booking = row(bookings, 0);
        assertEquals("BK1001", text(booking, R.id.bookingIdNameTextView));
        assertEquals("Jamie Lee", text(booking, R.id.customerNameTextView));
        // The event time is shown in 12-hour form with AM/PM.
        assertEquals("7:30 PM", text(booking, R.id.eventTimeTextView));

        booking.performClick();
        EventBookingSuccessScreen screen = (EventBookingSuccessScreen) start(shadowOf(details).getNextStartedActivity());
        // Booking details load after the screen starts, so the booking number is the signal that
        // every other field below has been filled.
        waitFor(() -> text(screen, R.id.bookingIdTextView).equals("BK1001"));
        assertEquals("Winter Jazz Night", text(screen, R.id.eventNameTextView));
        assertEquals("Fri, Jan 15, 2038", text(screen, R.id.eventDateTextView));
        assertEquals("Jamie Lee", text(screen, R.id.customerNameTextView));
        assertEquals("$ 50.00", text(screen, R.id.grandTotalTextView));
        assertEquals("$ 2.50", text(screen, R.id.sfeeTextView));
        assertEquals("$ 54.00", text(screen, R.id.gfeeTextView));
        // The remaining count is written as the localized label, then " : ", then the number.
        assertEquals(string(R.string.remaining_ticket) + " : 2", text(screen, R.id.remainingTicketTextView));
        ListView tickets = screen.findViewById(R.id.ticketListView);
        assertEquals(1, tickets.getAdapter().getCount());
        assertEquals("General Admission", text(row(tickets, 0), R.id.ticketNameTextView));
        assertEquals("2", text(row(tickets, 0), R.id.ticketCountTextView));
        RecyclerView fees = screen.findViewById(R.id.additionalFeeRecyclerView);
        // RecyclerView children only exist after layout, so the test waits for both fee rows
        // before reading them.
        waitFor(() -> fees.getChildCount() == 2);
        // The booking fee row reads 1.00, which is 2% of the 50.00 shown as the grand total.
        assertEquals("Booking fee (2%)", text(fees.getChildAt(0), R.id.additionalFeeNameTextView));
        assertEquals("$ 1.00", text(fees.getChildAt(0), R.id.additionalFeeTextView));
        // A drawable on the QR view means the booking's QR image was generated and set.
        assertNotNull(((ImageView) screen.findViewById(R.id.qrImageView)).getDrawable());

        // A booking without readable amounts still gets its number, QR code and tickets
        screen.onSuccess(new Gson().fromJson("{'data':{'remainingCount':'2','booking_details':{'booking_no':'BK1002','verified':'0',"
                + "'sub_total':'','service_tax_amount':'','grand_total':'','booking_carts':[]}}}", TicketBookingDetails.class), RequestID.REQ_BOOKING_DETAILS);
        // onSuccess redraws on the calling thread, so the new booking number can be read without
        // waiting.
        assertEquals("BK1002", text(screen, R.id.bookingIdTextView));
        // The empty booking_carts array empties the ticket list instead of leaving the previous
        // booking's row.
        assertEquals(0, tickets.getAdapter().getCount());
    }

    @Test
    public void eventAndBookingTimesInOtherFormsOrZones() {
        // The device zone is saved first so the finally block can restore it; other tests would
        // otherwise run in New York time.
        TimeZone deviceZone = TimeZone.getDefault();
        // A fixed zone makes UTC conversions predictable: in January New York is UTC-5.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            BaseScreen base = home("merchant@example.com", "secret1");
            base.findViewById(R.id.paymentsTextView).performClick();
            ListView events = list(base, R.id.eventListView);
            // A row reused for an event without a start date, then for one whose date has another form
            ((EventListScreen) base.getSupportFragmentManager().findFragmentById(R.id.frameLayout)).onSuccess(new Gson().fromJson(
                    "{'data':{'event':[{'id':'401','event_name':'Summer Fair','start_date':'2038-06-01 10:00:00','end_date':''},"
                    + "{'event_name':'Open Day','start_date':'','end_date':''},{'event_name':'Late Show','start_date':'2038-01-15T19:30:00.000Z','end_date':''}]}}",
                    EventList.class), RequestID.REQ_EVENT_LIST);
            // The first event's ordinary start date still gives its month.
            View event = row(events, 0);
            assertEquals("Jun", text(event, R.id.monthTextView));
            for (int position = 1; position < 3; position++) {
                // Passing the first row as convertView rebinds that same View, so empty month and
                // date prove the fields are cleared rather than left over from the earlier event.
                events.getAdapter().getView(position, event, events);
                assertEquals("", text(event, R.id.monthTextView));
                assertEquals("", text(event, R.id.dateTextView));
            }

            row(events, 0).performClick();
            // Tapping the first event opens its details screen, which receives the booking list
            // injected below.
            EventDetailsScreen details = (EventDetailsScreen) start(shadowOf(base).getNextStartedActivity());
            ListView bookings = list(details, R.id.eventBookingListView);
            // A UTC time shows in the device's zone; one in another form shows no date or time
            details.onSuccess(new Gson().fromJson("{'data':{'histories':["
                    + "{'booking_no':'BK1','customer_name':'Ann','verified':'0','booking_date':'2038-01-15T19:30:00+00:00','event_time':'2038-01-15T19:30:00+00:00'},"
                    + "{'booking_no':'BK2','customer_name':'Bo','verified':'0','booking_date':'2038-01-15T19:30:00.000Z','event_time':'2038-01-15T19:30:00.000Z'}]}}",
                    EventBookingList.class), RequestID.REQ_EVENT_BOOKINGLIST);
            // BK1 is the first row and carries an offset time with no milliseconds.
            View booking = row(bookings, 0);
            assertEquals("15", text(booking, R.id.dateTextView));
            // The 19:30 UTC time minus New York's five hours gives 14:30, shown as 2:30 PM, and
            // the day stays 15.
            assertEquals("2:30 PM", text(booking, R.id.eventTimeTextView));
            // Rebinding the same row with BK2, whose time has milliseconds and a Z, blanks date
            // and time; the booking number shows the rebind happened.
            bookings.getAdapter().getView(1, booking, bookings);
            assertEquals("BK2", text(booking, R.id.bookingIdNameTextView));
            assertEquals("", text(booking, R.id.dateTextView));
            assertEquals("", text(booking, R.id.eventTimeTextView));
        } finally {
            // Restoring in finally keeps the changed zone from leaking even when an assertion
            // above fails.
            TimeZone.setDefault(deviceZone);
        }
    }

    @Test
    public void agentTopUpRequestsAccessOrSendsMoneyAfterThePasscode() {
        // An account without agent access asks for it
        AgentScreen request = open(home("shop@example.com", "secret4"), R.id.agentTopupButton, AgentScreen.class);
        assertEquals(string(R.string.you_can_t_use_this_feature_request_admin_to_get_access), text(request, R.id.bannerText));
        request.findViewById(R.id.requestButton).performClick();
        // Once the request has gone through, the banner switches to the waiting message and the
        // button is hidden so the request cannot be sent twice.
        waitFor(() -> text(request, R.id.bannerText).equals(string(R.string.please_wait_your_request)));
        assertEquals(View.GONE, request.findViewById(R.id.requestButton).getVisibility());

        // The agent sends money to a customer's number
        BaseScreen base = home("merchant@example.com", "secret1");
        // The starting balance of 5000.00 sets the limit for the insufficient-amount check below.
        assertEquals("$ 5000.00", text(base, R.id.balanceTextView));
        AgentScreen agent = open(base, R.id.agentTopupButton, AgentScreen.class);
        assertEquals("$ 5000.00", text(agent, R.id.availableBalanceTextView));
        Spinner countries = agent.findViewById(R.id.numberCodeSpinner);
        waitFor(() -> countries.getAdapter() != null);
        // The country spinner is filled from a loaded list of three rows.
        assertEquals(3, countries.getAdapter().getCount());
        // Choosing India's row sets the picker that checks the number
        countries.setSelection(1);
        CountryCodePicker picker = agent.findViewById(R.id.ccpPicker);
        // The picker takes the chosen row's dialing code, here 91, and is what judges the number's
        // validity.
        waitFor(() -> picker.getSelectedCountryCodeAsInt() == 91);
        EditText phone = agent.findViewById(R.id.phoneNumberEditText);
        EditText money = agent.findViewById(R.id.moneyEditText);
        phone.setText("12345");
        money.setText("150");
        agent.findViewById(R.id.sendButton).performClick();
        // A five-digit number fails the number check first, reported by toast before the amount is
        // looked at.
        assertEquals(string(R.string.enter_valid_number), lastToast());
        phone.setText("9876543210");
        money.setText("6000");
        agent.findViewById(R.id.sendButton).performClick();
        // 6000 exceeds the 5000.00 balance, so the error is set on the amount field itself.
        assertEquals(string(R.string.insufficient_amount), money.getError().toString());
        money.setText(".");
        agent.findViewById(R.id.sendButton).performClick();
        // A lone dot is not a number, which gives the valid-amount error instead.
        assertEquals(string(R.string.enter_valid_amount), money.getError().toString());
        money.setText("150");
        // With a valid number and 150, the screen asks for the passcode instead of sending at
        // once.
        agent.findViewById(R.id.sendButton).performClick();

        ShadowActivity.IntentForResult passcode = shadowOf(agent).getNextStartedActivityForResult();
        assertEquals(OldPassCodeVerified.class.getName(), passcode.intent.getComponent().getClassName());
        // Request code 4 is the code the passcode screen's result is matched against;
        // OldPassCodeVerified also answers with result code 4.
        assertEquals(4, passcode.requestCode);
        // The result carries the entered passcode in "createPasscode", as OldPassCodeVerified
        // returns it.
        shadowOf(agent).receiveResult(passcode.intent, 4, new Intent().putExtra("createPasscode", "1234"));
        waitForToast(string(R.string.transaction_completed_successfully));
        // A completed top-up finishes the agent screen.
        assertTrue(agent.isFinishing());

        // The new top-up heads the agent's transactions and the home tab shows the lower balance
        base = home("merchant@example.com", "secret1");
        // A freshly built home screen reloads the balance: 5000.00 minus the 150.00 sent gives
        // 4850.00.
        assertEquals("$ 4850.00", text(base, R.id.balanceTextView));
        AgentHistoryScreen history = open(base, R.id.agentTransactionsButton, AgentHistoryScreen.class);
        ListView rows = list(history, R.id.salesReportListView);
        // The top-up is added to the two existing transactions and listed first.
        assertEquals(3, rows.getAdapter().getCount());
        assertEquals(string(R.string.topupto), text(row(rows, 0), R.id.typeTextView));
        assertEquals("$ 150.00", text(row(rows, 0), R.id.amountTextView));
        // The recipient column shows the dialing code 91 joined to the ten-digit number, with no
        // separator.
        assertEquals("919876543210", text(row(rows, 0), R.id.shopNameTextView));
    }

    @Test
    public void agentHistoryListsTransactionsAndReportsWithinADateRange() {
        BaseScreen base = home("merchant@example.com", "secret1");
        // Transactions and reports share AgentHistoryScreen; the entry tapped decides which title
        // and data it shows.
        AgentHistoryScreen transactions = open(base, R.id.agentTransactionsButton, AgentHistoryScreen.class);
        assertEquals(string(R.string.transaction_history), text(transactions, R.id.actionBarTitleTextview));
        ListView list = list(transactions, R.id.salesReportListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(string(R.string.topupto), text(row(list, 1), R.id.typeTextView));
        // The older top-up lists the recipient's bare number as its name.
        assertEquals("15550100001", text(row(list, 1), R.id.shopNameTextView));

        // The date range is picked in a dialog opened from the calendar icon.
        Dialog dates = dateDialog(transactions);
        pick(dates, R.id.from_date, 5);
        pick(dates, R.id.to_date, 15);
        dates.findViewById(R.id.ok).performClick();
        // Applying the range reloads the list, which narrows to the one transaction inside it.
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The header repeats the range with days first, separated by hyphens.
        assertEquals("From 05-12-2026 To 15-12-2026", text(transactions, R.id.dateTextView));
        View row = row(list, 0);
        // A withdrawal is shown with a plus sign, since the money comes in to the agent.
        assertEquals("+ $ 80.00", text(row, R.id.amountTextView));
        // The customer's name is followed by the number in parentheses.
        assertEquals("Sam Carter(15550100003)", text(row, R.id.shopNameTextView));

        row.performClick();
        AgentTransactionDetailsScreen details = (AgentTransactionDetailsScreen) start(shadowOf(transactions).getNextStartedActivity());
        // The details load after opening; the order id being filled marks the rest as ready.
        waitFor(() -> text(details, R.id.orderidTextView).equals("TXN1007"));
        assertEquals(string(R.string.withdraw_from), text(details, R.id.typeTextView));
        assertEquals("+ $ 80.00", text(details, R.id.totalAmountTextView));
        assertEquals("Success", text(details, R.id.statusTextView));
        assertEquals("Cash withdrawal", text(details, R.id.descriptionTextView));
        // The detail screen shows the transaction time as raw text, while the report rows below
        // reformat times.
        assertEquals("2026-12-07 16:45:00", text(details, R.id.transactedDateTextView));

        // Opening from the same base works because each tap records a new Intent for open(...) to
        // consume.
        AgentHistoryScreen reports = open(base, R.id.agentReportsButton, AgentHistoryScreen.class);
        assertEquals(string(R.string.report_history), text(reports, R.id.actionBarTitleTextview));
        ListView report = list(reports, R.id.salesReportListView);
        assertEquals(2, report.getAdapter().getCount());
        // Report rows show the received amount without a sign.
        assertEquals("$ 80.00", text(row(report, 0), R.id.receivedAmountTextView));
        assertEquals("Dec 07, 2026 11:45 AM", text(row(report, 0), R.id.dateTimeTextView));
        // A to-date before the from-date is refused; the dialog stays open to mend it
        Dialog range = dateDialog(reports);
        pick(range, R.id.to_date, 1);
        pick(range, R.id.from_date, 5);
        range.findViewById(R.id.ok).performClick();
        assertEquals(string(R.string.to_date_invalid), lastToast());
        // After the refusal the same dialog takes corrected dates in the right order.
        pick(range, R.id.from_date, 1);
        pick(range, R.id.to_date, 5);
        range.findViewById(R.id.ok).performClick();
        // The narrower range leaves a single, earlier report row.
        waitFor(() -> report.getAdapter().getCount() == 1);
        assertEquals("Dec 03, 2026 6:00 AM", text(row(report, 0), R.id.dateTimeTextView));
    }

    /** Taps a home entry and opens the screen it starts, with the extras it gives. */
    private static <T extends Activity> T open(BaseScreen base, int entry, Class<T> screen) {
        // The cast in the next line fails loudly if the entry started a different screen than the
        // test expects.
        base.findViewById(entry).performClick();
        return screen.cast(start(shadowOf(base).getNextStartedActivity()));
    }

    private static ListView list(Activity activity, int id) {
        // The wait needs both the view and its adapter, because lists get an adapter only once
        // server data arrives.
        waitFor(() -> activity.findViewById(id) != null && ((ListView) activity.findViewById(id)).getAdapter() != null);
        return activity.findViewById(id);
    }

    private static Dialog dateDialog(Activity activity) {
        activity.findViewById(R.id.calendarIcon).performClick();
        // getLatestDialog returns the dialog most recently shown, which is the one the calendar
        // tap opened.
        return ShadowDialog.getLatestDialog();
    }

    /** Taps a date field and picks that day of December 2026 in the date picker. */
    private static void pick(Dialog dates, int field, int day) {
        pickDate(dates.findViewById(field), 2026, 11, day);
    }

    private static String string(int id) {
        // Expected text is taken from resources so the assertions follow the app's own strings.
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
