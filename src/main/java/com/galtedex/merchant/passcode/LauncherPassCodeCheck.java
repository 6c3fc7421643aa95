/*
 * Routes the launch. Without a stored auth token it opens LoginScreen and closes; otherwise it
 * shows the keypad. The fourth digit sends one request: it adds a passcode when none is stored and
 * verifies the code otherwise. Success opens BaseScreen and closes this screen, while failure
 * shows the message and empties the keypad for another try. createMode is set once in onCreate.
 */
package com.galtedex.merchant.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.account.LoginScreen;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.base.BaseScreen;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. Nobody signed in goes to the login screen; a signed-in merchant types the 4-digit
 * passcode, which the server verifies before the tabs open. An account without a passcode (as the
 * login answered) creates one here instead.
 */
public class LauncherPassCodeCheck extends BaseActivity implements ServerListener {
    TextView homeTextView;
    ImageView codeImageView1;
    ImageView codeImageView2;
    ImageView codeImageView3;
    ImageView codeImageView4;
    LinearLayout passcodeSection;
    Button button0;
    Button button1;
    Button button2;
    Button button3;
    Button button4;
    Button button5;
    Button button6;
    Button button7;
    Button button8;
    Button button9;
    Button forgetButton;
    Button buttonDelete;

    ServerRequestwithHeader serverRequestwithHeader;
    PassCodeKeypad keypad;
    boolean createMode;
    String passCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return matters: the code below would touch views that are never bound without
        // setContentView.
        if (!loginSession.isLoggedIn()) {
            startActivity(new Intent(LauncherPassCodeCheck.this, LoginScreen.class));
            finish();
            return;
        }
        setContentView(R.layout.passcode_screen);
        hideActionBar();
        // Must follow setContentView: the binding searches the decor view.
        ButterKnife.bind(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        // An absent or empty stored passcode selects create mode.
        createMode = loginSession.getPassCode().isEmpty();
        homeTextView.setText(createMode ? R.string.create_passcode : R.string.enter_passcode);
        // There is nothing to forget before a passcode exists
        forgetButton.setVisibility(createMode ? View.GONE : View.VISIBLE);

        keypad = new PassCodeKeypad(
                new Button[]{button0, button1, button2, button3, button4, button5, button6, button7, button8, button9},
                buttonDelete,
                new ImageView[]{codeImageView1, codeImageView2, codeImageView3, codeImageView4},
                code -> {
                    // Kept so onSuccess saves exactly the code that was sent.
                    passCode = code;
                    if (isConnectingToInternet()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("pass_code", code);
                        showProgressDialog();
                        serverRequestwithHeader.createRequest(LauncherPassCodeCheck.this, params,
                                createMode ? RequestID.REQ_ADD_PASSCODE : RequestID.REQ_VERIFY_PASSCODE, "POST", "");
                    } else {
                        // Offline, the digits are dropped at once, because the keypad ignores taps
                        // while it holds a full code.
                        keypad.clear();
                        noInternetAlertDialog();
                    }
                });

        // ForgetPassCode finishes back onto this keypad, which then checks the new code with the
        // server.
        forgetButton.setOnClickListener(v -> startActivity(new Intent(LauncherPassCodeCheck.this, ForgetPassCode.class)));
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        // A created passcode is kept so that the next launch asks for it
        if (id == RequestID.REQ_ADD_PASSCODE) {
            loginSession.savePassCode(passCode);
        }
        // Both request kinds lead to the tabs, and finish removes this screen so Back does not
        // return to the keypad.
        startActivity(new Intent(LauncherPassCodeCheck.this, BaseScreen.class));
        finish();
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        toast(getResponseString(error));
        // Clearing lets the digits take taps again, since they stop at four.
        keypad.clear();
    }
}
