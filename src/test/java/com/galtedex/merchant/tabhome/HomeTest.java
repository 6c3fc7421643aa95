/*
 * Checks the merchant home screen and the screens its entries start, for three accounts with
 * different modules, under Robolectric. Each test signs in with the inherited home or signIn
 * helpers and reads the screen's views, some of them static fields of BaseScreen. It then clicks
 * entries and inspects the Intents queued on the activity's shadow. open takes the next queued
 * Intent, so each click is checked before the next one is made. A refused profile load is checked
 * through the toast it raises, and one test follows an invoice row from its list.
 */
package com.galtedex.merchant.tabhome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.galtedex.merchant.AppTest;
import com.galtedex.merchant.R;
import com.galtedex.merchant.agent.AgentHistoryScreen;
import com.galtedex.merchant.agent.AgentScreen;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.settlement.SettlementActivity;
import com.galtedex.merchant.tabinvoice.InvoiceDetailsScreen;
import com.galtedex.merchant.tabinvoice.InvoiceListScreen;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeTest extends AppTest {

    // Clicks a home entry and returns the Intent it started, checking the screen it names
    private Intent open(BaseScreen screen, int id, Class<?> target) {
        screen.findViewById(id).performClick();
        // getNextStartedActivity removes the Intent from the shadow's queue, so each call sees
        // only what this click started. If the click started nothing the result is null, and the
        // next line throws NullPointerException instead of failing an assertion.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(target.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static int shown(BaseScreen screen, int id) {
        // Gives View.VISIBLE, INVISIBLE or GONE. An id missing from the layout makes findViewById
        // return null and this line throw.
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void merchantSeesProfileAndEveryModule() {
        BaseScreen screen = home("merchant@example.com", "secret1");
        // nameTextView, numberTextView and the layouts below are read as static fields of
        // BaseScreen, not through screen.
        assertEquals("Morgan Coffee House", BaseScreen.nameTextView.getText().toString());
        assertEquals("12 Main Street, Springfield", BaseScreen.numberTextView.getText().toString());
        assertEquals("$ 5000.00", ((TextView) screen.findViewById(R.id.balanceTextView)).getText().toString());
        // Today's sales depend on the day's transactions, so only the currency prefix is fixed.
        assertTrue(((TextView) screen.findViewById(R.id.todaySalesTextView)).getText().toString().startsWith("$ "));
        assertEquals(View.VISIBLE, BaseScreen.customerLayout.getVisibility());
        assertEquals(View.VISIBLE, BaseScreen.eventsLayout.getVisibility());
        assertEquals(View.VISIBLE, BaseScreen.scanLayout.getVisibility());

        open(screen, R.id.receivePaymentButton, ReceivePaymentScreen.class);
        open(screen, R.id.sendRewardsButton, SendPopCoinsScreen.class);
        open(screen, R.id.refundHistoryButton, RefundHistoryScreen.class);
        open(screen, R.id.settlementReportButton, SettlementActivity.class);
        // The sales report learns from two boolean extras which lists to offer. For this account
        // both are true.
        Intent sales = open(screen, R.id.salesReportButton, SalesReportScreen.class);
        assertTrue(sales.getBooleanExtra("transactionShow", false));
        assertTrue(sales.getBooleanExtra("rewardTransactionShow", false));
        // The agent screen gets profile values as string extras. The balance comes without the
        // currency prefix, "5000.00" here against "$ 5000.00" on the home label.
        Intent agent = open(screen, R.id.agentTopupButton, AgentScreen.class);
        assertEquals("YES", agent.getStringExtra("agentOption"));
        assertEquals("Approved", agent.getStringExtra("agentStatus"));
        assertEquals("5000.00", agent.getStringExtra("currentBalance"));
        assertEquals("show", agent.getStringExtra("history"));
        assertTrue(agent.getBooleanExtra("topupTransactionShow", false));
        assertTrue(agent.getBooleanExtra("topupReportShow", false));
        assertEquals("agentTransaction", open(screen, R.id.agentTransactionsButton, AgentHistoryScreen.class).getStringExtra("screen"));
        assertEquals("agentReport", open(screen, R.id.agentReportsButton, AgentHistoryScreen.class).getStringExtra("screen"));
    }

    @Test
    public void subMerchantSeesOnlyItsModules() {
        BaseScreen screen = home("sub@example.com", "secret2");
        assertEquals("Morgan Coffee Kiosk", BaseScreen.nameTextView.getText().toString());
        assertEquals(View.VISIBLE, shown(screen, R.id.receivePaymentButton));
        // Of these entries only Receive Payment stays visible for this account. The other seven
        // are GONE.
        for (int id : new int[]{R.id.sendRewardsButton, R.id.rewardsListButton, R.id.refundHistoryButton, R.id.settlementReportButton,
                R.id.agentTopupButton, R.id.agentTransactionsButton, R.id.agentReportsButton}) {
            assertEquals(View.GONE, shown(screen, id));
        }
        assertEquals(View.VISIBLE, BaseScreen.customerLayout.getVisibility());
        // The check below passes true as the default, so an absent extra would fail it instead of
        // passing.
        assertEquals(View.GONE, BaseScreen.eventsLayout.getVisibility());
        assertEquals(View.GONE, BaseScreen.scanLayout.getVisibility());
        // Without "Send Rewards" the sales report has no rewards tab
        assertFalse(open(screen, R.id.salesReportButton, SalesReportScreen.class).getBooleanExtra("rewardTransactionShow", true));
    }

    @Test
    public void agentEntryWithoutRequestOrHistory() {
        // No agent request yet (null in the profile) and no history modules
        Intent agent = open(home("shop@example.com", "secret4"), R.id.agentTopupButton, AgentScreen.class);
        // With a null agent request the extras fall back to "NO" and an empty status. With no
        // history modules, history is "hide".
        assertEquals("NO", agent.getStringExtra("agentOption"));
        assertEquals("", agent.getStringExtra("agentStatus"));
        assertEquals("hide", agent.getStringExtra("history"));
    }

    @Test
    public void failedLoadShowsServerMessage() {
        signIn("merchant@example.com", "secret1");
        backend.reset(); // forgets the session, so the profile is refused
        // setup takes the activity through create, start and resume. The refused profile request
        // then surfaces as a toast carrying the server's message, which waitForToast polls for.
        Robolectric.buildActivity(BaseScreen.class).setup();
        waitForToast("Unauthorized access");
    }

    @Test
    public void invoiceRowOpensDetails() {
        signIn("merchant@example.com", "secret1");
        InvoiceListScreen screen = Robolectric.buildActivity(InvoiceListScreen.class).setup().get();
        ListView list = screen.findViewById(R.id.invoiceListView);
        // The adapter appears only once the invoice request answers, so both conditions are polled
        // before a row is clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // performItemClick with position 0 and id 0 calls the list's item click listener as a tap
        // on the first row would.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals(InvoiceDetailsScreen.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
