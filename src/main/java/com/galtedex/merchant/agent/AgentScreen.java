/*
 * Shows either a top-up form for agent merchants or a request-access panel for everyone else, and
 * sends the matching request to the server. onCreate reads the caller's extras to choose which
 * layout, banner and history icon are visible, then asks for the country list. onSuccess puts that
 * list into the spinner through CountryAdapter. Picking a country points the code picker at that
 * country and caps the number field at the hint's length. A send tap checks the number and the
 * amount, then opens the passcode screen; onActivityResult posts the top-up using the number and
 * amount kept from that tap.
 */
package com.galtedex.merchant.agent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.common.LoginSession;
import com.galtedex.merchant.model.CountryList;
import com.galtedex.merchant.passcode.ForgetPassCode;
import com.galtedex.merchant.passcode.OldPassCodeVerified;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequest;
import com.galtedex.merchant.service.ServerRequestwithHeader;
import com.hbb20.CountryCodePicker;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AgentScreen extends BaseActivity implements ServerListener {
    /**
     * Never read in the code here.
     */
    String previousCode = "";
    @BindView(R.id.backIconImageView)
    ImageView backIconImageView;
    @BindView(R.id.bannerText)
    TextView bannerText;
    /**
     * Filled from intent extras in onCreate. getStringExtra gives null for a missing key, which
     * replaces these empty defaults.
     */
    String historyShowHide = "";
    String agentOption = "";
    String agentStatus = "";
    String currentBalance = "";
    @BindView(R.id.availableBalanceTextView)
    TextView availableBalanceTextView;
    /**
     * Either flag shows the history icon at first, but the agentOption branch in onCreate then
     * sets the icon again.
     */
    boolean topupTransactionShow = false;
    boolean topupReportShow = false;
    /**
     * Singletons fetched in onCreate; every request method reports back through this activity's
     * onSuccess and onFailure.
     */
    LoginSession loginSession;
    ServerRequestwithHeader serverRequestwithHeader;
    ServerRequest serverRequest;
    @BindView(R.id.phoneNumberEditText)
    EditText phoneNumberEditText;
    @BindView(R.id.ccpPicker)
    CountryCodePicker ccpPicker;
    @BindView(R.id.moneyEditText)
    EditText moneyEditText;
    @BindView(R.id.requestButton)
    Button requestButton;
    @BindView(R.id.historyButton)
    TextView historyButton;
    @BindView(R.id.agentRequestLayout)
    RelativeLayout agentRequestLayout;
    @BindView(R.id.sendMoneyLayout)
    ScrollView sendMoneyLayout;
    @BindView(R.id.sendButton)
    Button sendButton;
    /**
     * Set on each send tap and read again in onActivityResult, so they carry the values across the
     * passcode screen.
     */
    String number = "";
    String money = "";
    /**
     * Written only by the picker's validity listener; it stays false until the picker first
     * reports a valid number.
     */
    private boolean isNumberValid;
    private ImageView historyImageView;
    @BindView(R.id.numberCodeSpinner)
    Spinner numberCodeSpinner;
    /**
     * Stored in onSuccess and read in the spinner listener, where the selected position indexes
     * its countryList.
     */
    private CountryList countryListResponse;
    private String newCode = "";
    /**
     * Phone code of the selected country, such as "+1", which is turned into the int 1 for the
     * picker.
     */
    private String customerPhoneCode = "";
    @BindView(R.id.icn_down)
    ImageView icnDown;
    /**
     * Length of the current hint after trimming. For "201-555-0123" this is 12, so the field
     * accepts at most 12 characters.
     */
    private int hintLength;

    /**
     * The order matters: the layout must be set before the direct lookup and the ButterKnife
     * binding, and binding must come before registerCarrierEditText, which uses ccpPicker.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_screen);
        hideActionBar();
        // The history icon is looked up directly, not bound by ButterKnife.
        historyImageView = findViewById(R.id.historyImageView);
        ButterKnife.bind(this);
        registerCarrierEditText();
        loginSession = LoginSession.getInstance(AgentScreen.this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);
        serverRequest = ServerRequest.getInstance(this);
        // Asynchronous; the spinner stays empty until onSuccess handles REQ_COUNTRYLIST.
        getCountryCodeResponse();


        Intent intent = getIntent();
        if (intent != null) {
            agentOption = intent.getStringExtra("agentOption");
            agentStatus = intent.getStringExtra("agentStatus");
            currentBalance = intent.getStringExtra("currentBalance");
            historyShowHide = intent.getStringExtra("history");
            topupTransactionShow = intent.getBooleanExtra("topupTransactionShow", false);
            topupReportShow = intent.getBooleanExtra("topupReportShow", false);
            // Both branches hide the text history button; only the icon's visibility differs.
            if (topupTransactionShow || topupReportShow) {
                historyButton.setVisibility(View.GONE);
                historyImageView.setVisibility(View.VISIBLE);
            } else {
                historyButton.setVisibility(View.GONE);
                historyImageView.setVisibility(View.GONE);
            }

            // A balance of "12.5" shows as the currency symbol plus "12.50". Locale.ENGLISH keeps
            // a dot as the decimal separator. A balance that is not a number throws
            // NumberFormatException here.
            availableBalanceTextView.setText(loginSession.getCurrencySymbol() + " " + String.format(Locale.ENGLISH, "%.2f", Double.parseDouble(currentBalance)));
            // Agents get the send form. The "hide" history value then overrides the icon choice
            // made above.
            if (agentOption.equalsIgnoreCase("YES")) {
                agentRequestLayout.setVisibility(View.GONE);
                sendMoneyLayout.setVisibility(View.VISIBLE);
                if (historyShowHide.equalsIgnoreCase("hide")) {
                    historyButton.setVisibility(View.GONE);
                    historyImageView.setVisibility(View.GONE);
                } else {
                    historyButton.setVisibility(View.GONE);
                    historyImageView.setVisibility(View.VISIBLE);
                }

            } else {
                // Non-agents see the request panel. A "Pending" status hides the request button
                // and shows the waiting banner instead of the access message.
                agentRequestLayout.setVisibility(View.VISIBLE);
                if (agentStatus.equalsIgnoreCase("Pending")) {
                    requestButton.setVisibility(View.GONE);
                    historyButton.setVisibility(View.GONE);
                    historyImageView.setVisibility(View.GONE);
                    bannerText.setText(getString(R.string.please_wait_your_request));
                } else {
                    requestButton.setVisibility(View.VISIBLE);
                    historyButton.setVisibility(View.GONE);
                    historyImageView.setVisibility(View.GONE);
                    bannerText.setText(getString(R.string.you_can_t_use_this_feature_request_admin_to_get_access));
                }
            }
            // Runs after both branches, so a sub-merchant never sees the request button and always
            // gets this fixed banner, whatever agentOption says.
            if (loginSession.getuserType().equalsIgnoreCase("sub-merchant")) {
                requestButton.setVisibility(View.GONE);
                bannerText.setText("You can't use this feature");


            }


        }

        // Countries sharing the +1 code get a fixed example hint; the hint length limits the input length.
        numberCodeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if (countryListResponse != null) {
                    if (countryListResponse.data != null) {
                        if (countryListResponse.data.countryList != null && countryListResponse.data.countryList.size() != 0) {
                            // An empty phone code skips everything below, including the length
                            // filter, so the previous cap stays in force.
                            customerPhoneCode = countryListResponse.data.countryList.get(i).phone_code.trim();
                            String country_name = countryListResponse.data.countryList.get(i).country_name;
                            if (!customerPhoneCode.isEmpty()) {
                                // Each named country gets "+1" and its own example hint. For
                                // these, the picker's country comes from the code 1 and the hint
                                // is set by hand.
                                if (country_name.equalsIgnoreCase("American Samoa")) {
                                    customerPhoneCode="+1";
                                    // Removing "+" turns "+1" into 1. Resetting to the default
                                    // country right after makes the picker switch to it.
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("684-733-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Anguilla")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("264-235-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Antigua and Barbuda")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("268-464-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Barbados")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("246-250-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Bahamas")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("242-359-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Bermuda")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("441-370-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("British Virgin Islands")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("284-300-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Canada")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("506-234-5678");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Dominica")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("767-225-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Dominican Republic")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("809-234-5678");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Guam")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("671-300-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Grenada")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("473-403-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Jamaica")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("876-210-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Puerto Rico")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("787-234-5678");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Saint Lucia")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("758-284-5678");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Saint Vincent and the Grenadines")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("784-430-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Trinidad and Tobago")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("868-291-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Turks and Caicos Islands")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("649-231-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("United States")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("201-555-0123");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                } else if (country_name.equalsIgnoreCase("Virgin Islands, U.S.")) {
                                    customerPhoneCode="+1";
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    phoneNumberEditText.setHint("340-642-1234");
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();

                                }
                                else{
                                    // A code that is not digits after removing "+" throws
                                    // NumberFormatException here.
                                    ccpPicker.setDefaultCountryUsingPhoneCode(Integer.parseInt(customerPhoneCode.replace("+", "")));
                                    ccpPicker.resetToDefaultCountry();
                                    // For other countries the picker has just set the hint to the
                                    // country's example number, so their cap is its length.
                                    hintLength = phoneNumberEditText.getHint().toString().trim().length();
                                }
                                // setFilters replaces any earlier filters on the field, so only
                                // the cap for the latest selection applies.
                                phoneNumberEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(hintLength) });
                            }
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        // Sends an empty body. On success, the REQ_AS_AGENT case in onSuccess switches the screen
        // to the waiting state.
        requestButton.setOnClickListener(v -> {
            if (isConnectingToInternet()) {
                Map<String, String> params = new HashMap<>();
                showProgressDialog();
                serverRequestwithHeader.createRequest(AgentScreen.this, params, RequestID.REQ_AS_AGENT, "POST", "");
            } else {
                noInternetAlertDialog();
            }
        });


        sendButton.setOnClickListener(v -> {
            // The picker combines the selected country code with the carrier number typed into
            // phoneNumberEditText.
            number = ccpPicker.getFullNumber();
            money = moneyEditText.getText().toString().trim();
            // Both amounts stay 0 when the field is empty, so nothing is parsed and the empty
            // check below catches it. An amount that is no number, such as ".", stays 0 too and is
            // refused as invalid.
            double balanceAmount = 0, sendAmount = 0;
            if (!money.isEmpty()) {
                // The balance is parsed only when an amount was typed.
                balanceAmount = Double.parseDouble(currentBalance);
                try {
                    sendAmount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    sendAmount = 0;
                }
            }
            // The checks run in order: number validity, then empty, zero, and over-balance. With a
            // balance of 50, an amount of 60 is refused as insufficient, while 50 passes because
            // the test is strictly greater than.
            if (!isNumberValid) {
                toast(getString(R.string.enter_valid_number));
            } else if (money.isEmpty()) {
                moneyEditText.setError(getString(R.string.enter_amount));

            } else if (sendAmount == 0) {
                moneyEditText.setError(getString(R.string.enter_valid_amount));

            } else if (sendAmount > balanceAmount) {
                moneyEditText.setError(getString(R.string.insufficient_amount));

            } else {
                // Connectivity is checked before the passcode screen opens, not again when the
                // top-up is posted.
                if (isConnectingToInternet()) {
                    Intent passcodeIntent = new Intent(AgentScreen.this, OldPassCodeVerified.class);
                    passcodeIntent.putExtra("topPinTitle", "topPinTitle");
                    // Request code 4 must match the check in onActivityResult, which sends the
                    // top-up.
                    startActivityForResult(passcodeIntent, 4);
                } else {
                    noInternetAlertDialog();

                }
            }
        });
        // Closes this screen with no result.
        backIconImageView.setOnClickListener(view -> finish());
        // Both history controls open the same screen with "normal" as the screen extra.
        historyButton.setOnClickListener(view -> {
            Intent historyIntent = new Intent(AgentScreen.this, AgentHistoryScreen.class);
            historyIntent.putExtra("screen", "normal");
            startActivity(historyIntent);
        });


        historyImageView.setOnClickListener(view -> {
            Intent historyIntent = new Intent(AgentScreen.this, AgentHistoryScreen.class);
            historyIntent.putExtra("screen", "normal");
            startActivity(historyIntent);
        });


    }

    /**
     * Without a connection, the user gets the dialog and the spinner is never filled. Otherwise a
     * GET is sent through the headerless request helper.
     */
    private void getCountryCodeResponse() {
        if (!isConnectingToInternet()) {
            noInternetAlertDialog();
        } else {
            Map<String, String> params = new HashMap<>();
            showProgressDialog();
            serverRequest.createRequest(AgentScreen.this, params, RequestID.REQ_COUNTRYLIST, "GET", "");


        }
    }

    /**
     * The validity listener keeps isNumberValid in step with the picker's view of the field content.
     */
    private void registerCarrierEditText() {
        ccpPicker.registerCarrierNumberEditText(phoneNumberEditText);
        ccpPicker.setPhoneNumberValidityChangeListener(new CountryCodePicker.PhoneNumberValidityChangeListener() {
            @Override
            public void onValidityChanged(boolean isValidNumber) {
                isNumberValid = isValidNumber;
            }
        });
        ccpPicker.registerCarrierNumberEditText(phoneNumberEditText);
    }

    /**
     * The progress dialog is hidden first for every request ID, including IDs that fall to the
     * default case.
     */
    @Override
    public void onSuccess(Object response, RequestID requestID) {
        hideProgressDialog();
        switch (requestID) {
            case REQ_COUNTRYLIST:
                // The response is cast to CountryList because REQ_COUNTRYLIST responses are
                // expected to be of that type.
                countryListResponse = (CountryList) response;
                if (countryListResponse != null) {
                    if (countryListResponse.data != null) {
                        if (countryListResponse.data.countryList != null && countryListResponse.data.countryList.size() != 0) {
                            List<CountryList.CountriesList> countries = countryListResponse.data.countryList;
                            // With a single country, the spinner is disabled and its arrow hidden,
                            // but it still gets the adapter, so position 0 can still be selected
                            // and set the length cap.
                            if (countryListResponse.data.countryList.size() == 1) {
                                numberCodeSpinner.setEnabled(false);
                                icnDown.setVisibility(View.INVISIBLE);
                            } else {
                                numberCodeSpinner.setEnabled(true);
                                icnDown.setVisibility(View.VISIBLE);
                            }

                            // Uses the application context, which the adapter keeps and uses to
                            // inflate rows.
                            CountryAdapter adapter = new CountryAdapter(getApplicationContext(), countries);
                            numberCodeSpinner.setAdapter(adapter);
                        }
                    }
                }
                break;
            case REQ_AS_AGENT:
                // Puts the screen into the same waiting state that a "Pending" status gives in
                // onCreate.
                sendMoneyLayout.setVisibility(View.GONE);
                requestButton.setVisibility(View.GONE);
                bannerText.setText(getString(R.string.please_wait_your_request));
                break;

            // A completed top-up shows a toast and closes the screen.
            case REQ_TOPUP:
                toast(getString(R.string.transaction_completed_successfully));
                finish();
                break;

            default:
                break;
        }
    }


    /**
     * Any failure hides the progress dialog. The "Invalid receiver" text, matched without regard
     * to case, gets its own message; all other errors go through getResponseString.
     */
    @Override
    public void onFailure(String error, RequestID requestID) {
        hideProgressDialog();
        if (error.equalsIgnoreCase("Invalid receiver")) {
            toast(getString(R.string.invalid_reciever));
        } else {
            toast(getResponseString(error));
        }


    }

    /**
     * Handles the passcode screen's result for request code 4; any other request code opens
     * ForgetPassCode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request and result code 4: passcode verified, send the top-up
        if (requestCode == 4) {
            // Only result code 4 sends the top-up. Other results for request 4 leave the screen as
            // it is.
            if (resultCode == 4) {
                Map<String, String> params = new HashMap<>();
                // The amount and number come from the last send tap, and the passcode comes from
                // the "createPasscode" extra of the returned intent.
                params.put("amount", money);
                params.put("currency_code", loginSession.getCurrencyCode());
                params.put("phone_number", number);
                params.put("payment_type", "topup");
                params.put("passcode", data.getStringExtra("createPasscode"));


                showProgressDialog();
                // The response arrives in onSuccess as REQ_TOPUP, or in onFailure.
                serverRequestwithHeader.createRequest(AgentScreen.this, params, RequestID.REQ_TOPUP, "POST", "");
            }
        } else {
            // The "change" extra tells ForgetPassCode which flow the user came from.
            Intent forgetPinScreen = new Intent(AgentScreen.this, ForgetPassCode.class);
            forgetPinScreen.putExtra("screen", "change");
            startActivity(forgetPinScreen);

        }
    }

    /**
     * Renders each country as a flag image and a phone code for the spinner. getItem returns null
     * and getItemId returns 0, so the selection listener reads countries by position from
     * countryListResponse, not through the adapter.
     */
    public static class CountryAdapter extends BaseAdapter {
        Context context;
        List<CountryList.CountriesList> countriesLists;
        LayoutInflater inflter;

        public CountryAdapter(Context applicationContext, List<CountryList.CountriesList> countriesLists) {
            this.context = applicationContext;
            this.countriesLists = countriesLists;
            inflter = (LayoutInflater.from(applicationContext));
        }

        @Override
        public int getCount() {
            // The row count is the list's size; onSuccess only passes a list that is non-null and
            // non-empty.
            return countriesLists.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Inflates a fresh row on every call and ignores the passed-in view, so no rows are
            // reused.
            view = inflter.inflate(R.layout.simple_list_item, null);
            ImageView countryImageView = view.findViewById(R.id.countryImageView);
            TextView countryCodeTextView = view.findViewById(R.id.countryCodeTextView);
            // A flag is loaded only when its URL is non-empty. Picasso loads it in the background,
            // and if an exception is thrown the row still shows its phone code.
            if (!countriesLists.get(i).country_flag.isEmpty()) {
                try {
                    Picasso.get().load(countriesLists.get(i).country_flag).into(countryImageView);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Shows the raw phone code text, such as "+1", for this position.
            countryCodeTextView.setText(countriesLists.get(i).phone_code);

            return view;
        }
    }


}
