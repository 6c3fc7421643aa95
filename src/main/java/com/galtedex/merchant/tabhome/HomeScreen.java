/*
 * Home tab fragment that requests the merchant profile on every onResume and redraws from the
 * answer. onSuccess saves the profile to LoginSession and updates the toolbar views that
 * BaseScreen exposes as static fields. It then writes the balance and today's sales with the
 * session's currency symbol, and shows or hides each button and BaseScreen tab by whether its
 * module name is in the profile's list. onClick then opens the chosen screen, passing flags built
 * from the same module list and from the last loaded user.
 */
package com.galtedex.merchant.tabhome;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galtedex.merchant.R;
import com.galtedex.merchant.agent.AgentHistoryScreen;
import com.galtedex.merchant.agent.AgentScreen;
import com.galtedex.merchant.base.BaseFragment;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.common.CircleTransform;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.LoggedUserDetails;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.galtedex.merchant.settlement.SettlementActivity;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The home tab: the balance, today's sales and one entry for each module the profile grants. The
 * profile is reloaded each time the tab shows, so the toolbar, the session and the entries follow
 * what the server says now.
 */
public class HomeScreen extends BaseFragment implements ServerListener, View.OnClickListener {

    TextView balanceTextView, todaySalesTextView;
    Button receivePaymentButton, salesReportButton, sendRewardsButton, rewardsListButton, refundHistoryButton,
            settlementReportButton, agentTopupButton, agentTransactionsButton, agentReportsButton;
    ServerRequestwithHeader serverRequestwithHeader;
    LoginSession loginSession;
    /**
     * The user from the last profile; null until the first onSuccess.
     */
    LoggedUserDetails.User user;
    /**
     * Starts empty, and a profile without module_names keeps the previous list. For example, after
     * a load with ["Sales Report"], a later load with no list still shows only the sales report
     * entry.
     */
    ArrayList<String> modules = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.home_screen, container, false);
        balanceTextView = view.findViewById(R.id.balanceTextView);
        todaySalesTextView = view.findViewById(R.id.todaySalesTextView);
        receivePaymentButton = view.findViewById(R.id.receivePaymentButton);
        salesReportButton = view.findViewById(R.id.salesReportButton);
        sendRewardsButton = view.findViewById(R.id.sendRewardsButton);
        rewardsListButton = view.findViewById(R.id.rewardsListButton);
        refundHistoryButton = view.findViewById(R.id.refundHistoryButton);
        settlementReportButton = view.findViewById(R.id.settlementReportButton);
        agentTopupButton = view.findViewById(R.id.agentTopupButton);
        agentTransactionsButton = view.findViewById(R.id.agentTransactionsButton);
        agentReportsButton = view.findViewById(R.id.agentReportsButton);

        receivePaymentButton.setOnClickListener(this);
        salesReportButton.setOnClickListener(this);
        sendRewardsButton.setOnClickListener(this);
        rewardsListButton.setOnClickListener(this);
        refundHistoryButton.setOnClickListener(this);
        settlementReportButton.setOnClickListener(this);
        agentTopupButton.setOnClickListener(this);
        agentTransactionsButton.setOnClickListener(this);
        agentReportsButton.setOnClickListener(this);

        loginSession = LoginSession.getInstance(getActivity());
        // getInstance returns the same ServerRequestwithHeader the other screens use while the
        // application context is unchanged.
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(getActivity());
        // From Android 13 the payment notifications show only once the merchant allows them
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && ContextCompat.checkSelfPermission(getActivity(),
                Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // The tab goes on loading whatever the user answers; nothing in this fragment waits
            // for the result.
            requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 0);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on every return to the tab, so the balance and today's sales are
        // fresh. The request has no params and no suffix, so the server identifies the merchant
        // only from the session headers.
        if (isConnectingToInternet()) {
            showProgressDialog();
            serverRequestwithHeader.createRequest(this, new HashMap<String, String>(), RequestID.REQ_USER_PROFILE, "GET", "");
        } else {
            noInternetAlertDialog();
        }
    }

    @Override
    public void onSuccess(Object result, RequestID requestID) {
        // The answer may come after the user has switched to another tab
        if (getActivity() == null) {
            return;
        }
        hideProgressDialog();
        // The cast holds because getModel maps REQ_USER_PROFILE to LoggedUserDetails, and it is
        // the only request this fragment sends, so requestID is not checked.
        LoggedUserDetails loggedUserDetails = (LoggedUserDetails) result;
        user = loggedUserDetails.data.user;
        if (loggedUserDetails.data.module_names != null) {
            modules = loggedUserDetails.data.module_names;
        }
        // The other screens read the shop, currency and time zone from the session
        loginSession.saveProfile(user);

        BaseScreen.nameTextView.setText(user.business_name);
        // The same line BaseScreen shows at start from the session
        BaseScreen.numberTextView.setText(user.address);
        if (user.profile_image != null && !user.profile_image.isEmpty()) {
            Picasso.get().load(user.profile_image).transform(new CircleTransform()).into(BaseScreen.profileImageView);
        }

        // The symbol is read after saveProfile, so it follows this profile. For example, symbol
        // "$" with account_balance "12.50" shows "$ 12.50".
        balanceTextView.setText(loginSession.getCurrencySymbol() + " " + user.account_balance);
        todaySalesTextView.setText(loginSession.getCurrencySymbol() + " " + user.today_sales);

        // Module names match exactly and case-sensitively; "Receive payment" would leave this
        // button hidden.
        showIfGranted(receivePaymentButton, "Receive Payment");
        showIfGranted(salesReportButton, "Sales Report");
        showIfGranted(sendRewardsButton, "Send Rewards");
        // The rewards list is gated by the same "Send Rewards" module as sending, so the two
        // appear or vanish together.
        showIfGranted(rewardsListButton, "Send Rewards");
        showIfGranted(refundHistoryButton, "Refund History");
        showIfGranted(settlementReportButton, "Settlement Report");
        showIfGranted(agentTopupButton, "Agent Top-up");
        showIfGranted(agentTransactionsButton, "Agent Transactions");
        showIfGranted(agentReportsButton, "Agent Reports");
        // BaseScreen's own tabs are modules too
        showIfGranted(BaseScreen.customerLayout, "Customers");
        showIfGranted(BaseScreen.eventsLayout, "Events");
        showIfGranted(BaseScreen.scanLayout, "Scan");
    }

    private void showIfGranted(View view, String module) {
        // Run for every entry on each load, so an entry whose module is withdrawn becomes GONE on
        // the next resume.
        view.setVisibility(modules.contains(module) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure(String message, RequestID requestID) {
        if (getActivity() == null) {
            return;
        }
        // The entries keep whatever visibility the last successful load gave them.
        hideProgressDialog();
        toast(getResponseString(message));
    }

    // The entries show only once the profile has loaded, so user is set here
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.receivePaymentButton:
                intent = new Intent(getActivity(), ReceivePaymentScreen.class);
                break;
            case R.id.salesReportButton:
                intent = new Intent(getActivity(), SalesReportScreen.class);
                intent.putExtra("transactionShow", true);
                // Payments always show in the sales report; reward transactions show only if the
                // merchant may send rewards.
                intent.putExtra("rewardTransactionShow", modules.contains("Send Rewards"));
                break;
            case R.id.sendRewardsButton:
                intent = new Intent(getActivity(), SendPopCoinsScreen.class);
                break;
            case R.id.rewardsListButton:
                // The sales report loads the rewards list only when opened with this flag alone
                intent = new Intent(getActivity(), SalesReportScreen.class);
                intent.putExtra("rewardTransactionShow", true);
                break;
            case R.id.refundHistoryButton:
                intent = new Intent(getActivity(), RefundHistoryScreen.class);
                break;
            case R.id.settlementReportButton:
                intent = new Intent(getActivity(), SettlementActivity.class);
                break;
            case R.id.agentTopupButton:
                // AgentScreen reads all of these without a null check, and parses the balance
                boolean transactions = modules.contains("Agent Transactions");
                boolean reports = modules.contains("Agent Reports");
                intent = new Intent(getActivity(), AgentScreen.class);
                intent.putExtra("agentOption", user.agent_option);
                // Without an agent request the status goes as an empty string rather than null.
                intent.putExtra("agentStatus", user.agent_request == null ? "" : user.agent_request.status);
                intent.putExtra("currentBalance", user.account_balance);
                intent.putExtra("history", transactions || reports ? "show" : "hide");
                intent.putExtra("topupTransactionShow", transactions);
                intent.putExtra("topupReportShow", reports);
                break;
            case R.id.agentTransactionsButton:
                intent = new Intent(getActivity(), AgentHistoryScreen.class);
                intent.putExtra("screen", "agentTransaction");
                break;
            case R.id.agentReportsButton:
                intent = new Intent(getActivity(), AgentHistoryScreen.class);
                intent.putExtra("screen", "agentReport");
                break;
            default:
                // Unknown ids leave intent unassigned, so the method returns before startActivity.
                return;
        }
        startActivity(intent);
    }
}
