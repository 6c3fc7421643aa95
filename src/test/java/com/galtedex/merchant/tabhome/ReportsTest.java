/*
 * Checks the report screens. These cover the sales report with its tabs, date-range dialog and
 * transaction details with refunds, the invoice list, refund history, settlement list and details,
 * and rewards history. @Before signs in and saves a minimal profile holding only the id and the
 * country's currency and time zone, which the reports use to format amounts. openSalesReport
 * builds the sales report with the same extras the home entry sets. Both waitForRows overloads
 * poll until a list's adapter holds the expected row count. bind and row drive a RecyclerView
 * adapter directly, so rows beyond the visible area and reused holders can be checked. Several
 * screens are also fed a parsed Gson response through onSuccess to test rows with empty or missing
 * fields.
 */
package com.galtedex.merchant.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.settlement.SettlementActivity;
import com.galtedex.merchant.settlement.SettlementDetailsActivity;
import com.galtedex.merchant.settlement.SettlementReportResponse;
import com.galtedex.merchant.settlement.SettlementReportViewResponse;
import com.galtedex.merchant.tabinvoice.InvoiceDetailsScreen;
import com.galtedex.merchant.tabinvoice.InvoiceListScreen;
import com.google.gson.Gson;

import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sales report, invoices, refund history and settlement report, against the stand-in. */
public class ReportsTest extends AppTest {

    @Before
    public void signInAsMerchant() {
        signIn("merchant@example.com", "secret1");
        // What the home screen saves of the profile before any report is opened: the shop's currency
        LoginSession.getInstance(RuntimeEnvironment.getApplication()).saveProfile(new Gson().fromJson(
                "{\"id\":\"101\",\"country\":{\"currency_symbol\":\"$\",\"currency_code\":\"USD\",\"time_zone\":\"America/New_York\"}}",
                LoggedUserDetails.User.class));
    }

    @Test
    public void salesReportDateRangeThenRefundShowsInRefundHistory() {
        SalesReportScreen sales = openSalesReport();
        ListView list = sales.findViewById(R.id.salesReportListView);
        // The transaction list starts with eight rows. The rewards tab switches it to five, and
        // the transaction tab brings back eight.
        waitForRows(list, 8);
        // With both lists allowed the rewards tab shows and switches lists both ways
        View rewardsTab = sales.findViewById(R.id.popCoinsButton);
        // The rewards tab is visible only because openSalesReport sets rewardTransactionShow.
        assertEquals(View.VISIBLE, rewardsTab.getVisibility());
        rewardsTab.performClick();
        waitForRows(list, 5);
        assertEquals("Reward sent", text(row(list, 0), R.id.typeTextView));
        sales.findViewById(R.id.transactionButton).performClick();
        waitForRows(list, 8);

        // The dialog checks in order: a missing from date, then a to date before the from date,
        // and only then applies the range.
        sales.findViewById(R.id.calendarIcon).performClick();
        Dialog dates = ShadowDialog.getLatestDialog();
        EditText from = dates.findViewById(R.id.from_date);
        EditText to = dates.findViewById(R.id.to_date);
        dates.findViewById(R.id.ok).performClick();
        assertEquals("Please enter the from date", lastToast());
        // pickDate's month is zero-based as in Calendar. Picking (2026, 11, 1) shows as 01-12-2026
        // below.
        pickDate(to, 2026, 11, 5);
        pickDate(from, 2026, 11, 10);
        dates.findViewById(R.id.ok).performClick();
        assertEquals("The to date must not be before the from date", lastToast());
        pickDate(from, 2026, 11, 1);
        dates.findViewById(R.id.ok).performClick();
        // The range 1 to 5 December leaves four of the eight rows.
        waitForRows(list, 4);
        assertEquals("From 01-12-2026 To 05-12-2026", text(sales, R.id.dateTextView));
        View first = row(list, 0);
        assertEquals("Received", text(first, R.id.typeTextView));
        assertEquals("Jamie Lee", text(first, R.id.shopNameTextView));
        // Received amounts show with a "+ $ " prefix and two decimals.
        assertEquals("+ $ 60.00", text(first, R.id.amountTextView));
        assertEquals("Event", text(row(list, 3), R.id.typeTextView));

        first.performClick();
        // start builds and sets up the activity the row click queued.
        Activity details = start(shadowOf(sales).getNextStartedActivity());
        // The details view stays hidden until the transaction loads.
        waitFor(() -> details.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE);
        assertEquals("TXN1003", text(details, R.id.orderidTextView));
        assertEquals("$ 60.00", text(details, R.id.totalAmountTextView));
        // The redeemed amount shows as a deduction with a "- " prefix.
        assertEquals("- $ 5.00", text(details, R.id.redeemAmountTextView));

        details.findViewById(R.id.refundbutton).performClick();
        Dialog refund = ShadowDialog.getLatestDialog();
        EditText amount = refund.findViewById(R.id.RefundAmountTextView);
        // The refund dialog is prefilled with the full paid amount.
        assertEquals("60.00", amount.getText().toString());
        // Each partial amount is checked against the paid 60.00. Empty is refused, 70 is refused
        // because it exceeds 60.00, "." is refused as no number, and 20 is accepted.
        refund.findViewById(R.id.partialRadioButton).performClick();
        refund.findViewById(R.id.refundbutton).performClick();
        assertEquals("Please enter the refund amount", lastToast());
        amount.setText("70");
        refund.findViewById(R.id.refundbutton).performClick();
        assertEquals("Please check the refund amount", lastToast());
        amount.setText(".");
        refund.findViewById(R.id.refundbutton).performClick();
        assertEquals("Please enter the refund amount", lastToast());
        amount.setText("20");
        refund.findViewById(R.id.refundbutton).performClick();
        waitForToast("Amount refunded successfully");
        // After a successful refund the details screen hides its refund button.
        assertEquals(View.GONE, details.findViewById(R.id.refundbutton).getVisibility());

        RefundHistoryScreen history = Robolectric.buildActivity(RefundHistoryScreen.class).setup().get();
        ListView refunds = history.findViewById(R.id.refundReportListView);
        // Refund history held two rows before, so the 20.00 refund makes three and is listed
        // first.
        waitForRows(refunds, 3);
        View newest = row(refunds, 0);
        assertEquals("Jamie Lee", text(newest, R.id.shopNameTextView));
        // Refund history formats amounts with the currency code before the symbol ("USD $"),
        // unlike the sales report's "$ ".
        assertEquals("- USD $20.00", text(newest, R.id.amountTextView));
    }

    @Test
    public void topUpAndEventDetailsFromTheSalesReport() {
        SalesReportScreen sales = openSalesReport();
        ListView list = sales.findViewById(R.id.salesReportListView);
        waitForRows(list, 8);
        View topUp = row(list, 3);
        // The fourth row of the unfiltered list is a top-up, which opens its own details layout.
        assertEquals("TOPUP", text(topUp, R.id.typeTextView));
        topUp.performClick();
        // The top-up has no additional fees: its fee name comes as null
        Activity details = start(shadowOf(sales).getNextStartedActivity());
        waitFor(() -> details.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE);
        assertEquals("TXN1006", text(details, R.id.orderidTextView));
        // Less the merchant fee and the service fee, each once
        assertEquals("$ 97.70", text(details, R.id.totalPayableTextView));

        // The event has three additional fees, with percentages for the first two only
        row(list, 5).performClick();
        Activity event = start(shadowOf(sales).getNextStartedActivity());
        RecyclerView fees = event.findViewById(R.id.additionalFeeRecyclerView);
        waitForRows(fees, 3);
        // row binds a fresh holder, so the third fee is read even if the list has not laid it out.
        View card = row(fees, 2);
        assertEquals("Card fee", text(card, R.id.additionalFeeText));
        assertEquals("$ 0.25", text(card, R.id.additionalFeeTextView));
    }

    @Test
    public void invoicesFromTheSalesReport() {
        SalesReportScreen sales = openSalesReport();
        // The invoice button starts InvoiceListScreen from the sales report.
        sales.findViewById(R.id.invoiceButton).performClick();
        Activity invoices = start(shadowOf(sales).getNextStartedActivity());
        ListView list = invoices.findViewById(R.id.invoiceListView);
        waitForRows(list, 2);
        assertEquals(InvoiceListScreen.class, invoices.getClass());
        View first = row(list, 0);
        assertEquals("INV1001", text(first, R.id.invoiceIDTextView));
        // The row joins the sale count and payable amount. The amount is shown as "USD$ 117.6",
        // not padded to two decimals.
        assertEquals("No. of Sales 3 Payable Amount USD$ 117.6", text(first, R.id.numberofSaleTextView));
        assertEquals("INV1002", text(row(list, 1), R.id.invoiceIDTextView));
        // Its creation time comes in UTC and shows in the phone's time zone
        TimeZone phone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals("Dec 01, 2026 3:00 AM", text(row(list, 1), R.id.invoiceDateTextView));
        } finally {
            TimeZone.setDefault(phone);
        }

        list.performItemClick(first, 0, 0);
        Intent next = shadowOf(invoices).getNextStartedActivity();
        // Gives a readable failure instead of a NullPointerException when the row click starts
        // nothing.
        assertNotNull("an invoice row opens its details", next);
        assertEquals(InvoiceDetailsScreen.class, start(next).getClass());
    }

    @Test
    public void refundHistoryToRefundDetails() {
        RefundHistoryScreen history = Robolectric.buildActivity(RefundHistoryScreen.class).setup().get();
        ListView list = history.findViewById(R.id.refundReportListView);
        // Two refunds listed before any new refund, newest first.
        waitForRows(list, 2);
        View first = row(list, 0);
        assertEquals("Amount refunded to", text(first, R.id.typeTextView));
        assertEquals("Sam Carter", text(first, R.id.shopNameTextView));
        assertEquals("- USD $15.00", text(first, R.id.amountTextView));
        assertEquals("- USD $7.00", text(row(list, 1), R.id.amountTextView));

        first.performClick();
        Activity details = start(shadowOf(history).getNextStartedActivity());
        // The details load asynchronously, so the wait ends only on the expected order id.
        waitFor(() -> "TXN1005".equals(text(details, R.id.orderidTextView)));
        assertEquals("- USD $15.00", text(details, R.id.refundamountTextView));
        assertEquals("Full", text(details, R.id.refundTypeTextView));
        assertEquals("USD $15.75", text(details, R.id.amountTextView));
        assertEquals("Sam Carter", text(details, R.id.shopNameTextView));
        assertEquals("Lunch", text(details, R.id.descriptionTextView));
    }

    @Test
    public void settlementReportToDetailsToTransaction() {
        SettlementActivity settlements = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        RecyclerView list = settlements.findViewById(R.id.settlementRecyclerView);
        // Two settlements: the first completed, the second pending.
        waitForRows(list, 2);
        View first = row(list, 0);
        assertEquals("STL1001", text(first, R.id.shopNameTextView));
        assertEquals("Completed", text(first, R.id.typeTextView));
        // The list shows the settlement number as the title and its total_amount with the "$ "
        // prefix.
        assertEquals("$ 67.00", text(first, R.id.amountTextView));
        assertEquals("Pending", text(row(list, 1), R.id.typeTextView));

        // The click target is detailsLayout inside the row, not the whole row.
        first.findViewById(R.id.detailsLayout).performClick();
        Activity details = start(shadowOf(settlements).getNextStartedActivity());
        assertEquals(SettlementDetailsActivity.class, details.getClass());
        RecyclerView rows = details.findViewById(R.id.settlementRecyclerView);
        waitForRows(rows, 2);
        // The details header shows the net amount as "Net amount: $ 60.00".
        assertEquals("Net amount: $ 60.00", text(details, R.id.netAmountDetailsTextView));
        assertEquals("TXN1001", text(row(rows, 0), R.id.transactionIDTextView));
        assertEquals("TXN1002", text(row(rows, 1), R.id.transactionIDTextView));
        // The refund tab switches the same RecyclerView to one refund row, and the settlement tab
        // switches it back to two transactions.
        details.findViewById(R.id.refundTabTextView).performClick();
        waitForRows(rows, 1);
        assertEquals("Partial", text(row(rows, 0), R.id.refundTypeTextView));
        assertEquals("$ 7.00", text(row(rows, 0), R.id.refundAmountTextView));
        details.findViewById(R.id.settlementTabTextView).performClick();
        waitForRows(rows, 2);

        // A transaction row opens the transaction's details through its reportMainLayout.
        row(rows, 0).findViewById(R.id.reportMainLayout).performClick();
        Activity transaction = start(shadowOf(details).getNextStartedActivity());
        waitFor(() -> transaction.findViewById(R.id.contentScrollView).getVisibility() == View.VISIBLE);
        assertEquals("TXN1001", text(transaction, R.id.orderidTextView));
        assertEquals("Jamie Lee", text(transaction, R.id.shopNameTextView));
        assertEquals("$ 40.00", text(transaction, R.id.totalAmountTextView));
    }

    @Test
    public void recycledSettlementRowsShowOnlyTheirOwnValues() {
        SettlementActivity settlements = Robolectric.buildActivity(SettlementActivity.class).setup().get();
        RecyclerView list = settlements.findViewById(R.id.settlementRecyclerView);
        waitForRows(list, 2);
        // Settlements in another state, without values and without a status, as a server may list them
        settlements.onSuccess(new Gson().fromJson("{'data':{'transactions':["
                + "{'settle_no':'STL1001','status':'completed','total_amount':'67','currency_code':'USD','from_date':'2026-11-01','total_sale':'2'},"
                + "{'settle_no':'STL1003','status':'processing','total_amount':'5','currency_code':'USD','from_date':'2026-12-16','total_sale':'1'},"
                + "{'settle_no':'','status':'','total_amount':'','currency_code':'','from_date':'','total_sale':''},"
                + "{'settle_no':'STL1004','total_amount':'5','currency_code':'USD','from_date':'2026-12-17','total_sale':'1'}]}}",
                SettlementReportResponse.class), RequestID.REQ_SETTLEMENT_REPORT);
        // One holder is bound to each position in turn, as recycling would. A view a row leaves
        // unset would still show the previous row's value.
        RecyclerView.ViewHolder holder = bind(list, null, 0);
        bind(list, holder, 1);
        assertEquals("STL1003", text(holder.itemView, R.id.shopNameTextView));
        // A "processing" status shows an empty type text rather than the previous row's
        // "Completed".
        assertEquals("", text(holder.itemView, R.id.typeTextView));
        bind(list, holder, 2);
        // The all-empty row must blank every field rather than keep STL1003's values.
        for (int id : new int[]{R.id.shopNameTextView, R.id.amountTextView, R.id.timeTextView, R.id.totalTransactionCountTextView}) {
            assertEquals("", text(holder.itemView, id));
        }
        // The row without a status still opens details, and the started Intent carries that row's
        // settle number, not an earlier one.
        bind(list, holder, 3).itemView.findViewById(R.id.detailsLayout).performClick();
        assertEquals("STL1004", shadowOf(settlements).getNextStartedActivity().getStringExtra("settleNo"));

        // A refund row without values after one with them
        SettlementDetailsActivity details = Robolectric.buildActivity(SettlementDetailsActivity.class,
                new Intent().putExtra("settleNo", "STL1001")).setup().get();
        RecyclerView rows = details.findViewById(R.id.settlementRecyclerView);
        waitForRows(rows, 2);
        // The response has no transactions and two refund rows, the second with every field empty.
        details.onSuccess(new Gson().fromJson("{'data':[],'settlementList':{'total_amount':60,'total_refund_amount':'7.00'},'refund_transaction':["
                + "{'transaction_no':'TXN1002','paid_amount':'27.00','refund_type':'Partial','refund_amount':'7.00'},"
                + "{'transaction_no':'','paid_amount':'','refund_type':'','refund_amount':''}]}",
                SettlementReportViewResponse.class), RequestID.REQ_SETTLEMENT_VIEW_REPORT);
        // The refund tab is selected first so the holders below are bound to refund rows.
        details.findViewById(R.id.refundTabTextView).performClick();
        holder = bind(rows, null, 0);
        assertEquals("TXN1002", text(holder.itemView, R.id.transactionNoTextView));
        bind(rows, holder, 1);
        for (int id : new int[]{R.id.transactionNoTextView, R.id.paidAmountTextView, R.id.refundTypeTextView, R.id.refundAmountTextView}) {
            assertEquals("", text(holder.itemView, id));
        }
    }

    @Test
    public void rewardsHistoryFromHomeShowsTransfersSent() {
        SendPopCoinsScreen send = Robolectric.buildActivity(SendPopCoinsScreen.class).setup().get();
        send.phoneNumberEditText.setText("15550100001");
        send.coinEditText.setText("120");
        // This transfer of 120 is the newest, so it is expected as the first history row.
        send.sendButton.performClick();
        waitFor(() -> shadowOf(send).peekNextStartedActivity() != null);

        // home signs in again and shows the home screen, whose rewards entry opens the history.
        BaseScreen base = home("merchant@example.com", "secret1");
        base.findViewById(R.id.rewardsListButton).performClick();
        Activity rewards = start(shadowOf(base).getNextStartedActivity());
        ListView list = rewards.findViewById(R.id.salesReportListView);
        // Six rows are expected: the transfer above plus five already listed.
        waitForRows(list, 6);
        // A shop shows by its business name, a party whose account is gone as "No data"
        String[][] expected = {{"Reward sent", "Jamie Lee", " - 120"}, {"Reward sent", "Sam Carter", " - 25"},
                {"Reward sent", "Jamie Lee", " - 50"}, {"Reward received", "Rao Spices", " + 30"},
                {"Reward received", "No data", " + 10"}, {"Reward sent", "No data", " - 5"}};
        // Each row is checked for its type, its party's name and its signed amount.
        for (int i = 0; i < expected.length; i++) {
            View row = row(list, i);
            assertEquals(expected[i][0], text(row, R.id.typeTextView));
            assertEquals(expected[i][1], text(row, R.id.shopNameTextView));
            assertEquals(expected[i][2], text(row, R.id.amountTextView));
        }
    }

    /** As the home screen's entry opens it for an account with both modules. */
    private static SalesReportScreen openSalesReport() {
        // Both flags true gives the report both lists and the rewards tab.
        Intent home = new Intent(RuntimeEnvironment.getApplication(), SalesReportScreen.class)
                .putExtra("transactionShow", true).putExtra("rewardTransactionShow", true);
        return Robolectric.buildActivity(SalesReportScreen.class, home).setup().get();
    }

    private static void waitForRows(ListView list, int count) {
        // Also requires the list to be visible, so a count reached while the list is still hidden
        // does not end the wait.
        waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter() != null && list.getAdapter().getCount() == count);
    }

    private static void waitForRows(RecyclerView list, int count) {
        // The RecyclerView overload waits only for the adapter and its item count.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
    }

    /** Binds a row's holder to this position, as the list does when it reuses the row; a new one for null. */
    @SuppressWarnings("unchecked")
    private static RecyclerView.ViewHolder bind(RecyclerView list, RecyclerView.ViewHolder holder, int position) {
        // The adapter is cast to a raw holder type so any holder can be passed back to
        // bindViewHolder.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        if (holder == null) {
            // View type 0 is used for every holder made here.
            holder = adapter.createViewHolder(list, 0);
        }
        // bindViewHolder calls the adapter's onBindViewHolder, the same path the list takes when
        // it reuses a holder.
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    /** The row the list shows at this position (the list may be too short on screen to hold them all). */
    private static View row(RecyclerView list, int position) {
        // Each call makes and binds a new holder, independent of which rows the list has laid out.
        return bind(list, null, position).itemView;
    }
}
