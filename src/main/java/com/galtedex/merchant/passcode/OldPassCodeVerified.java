package com.galtedex.merchant.passcode;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galtedex.merchant.R;
import com.galtedex.merchant.base.BaseActivity;
import com.galtedex.merchant.service.RequestID;
import com.galtedex.merchant.service.ServerListener;
import com.galtedex.merchant.service.ServerRequestwithHeader;

import java.util.HashMap;
import java.util.Map;

/**
 * Two uses of the passcode keypad. With the extra "topPinTitle" (AgentScreen's top-up) the
 * verified passcode goes back as result code 4 in the extra "createPasscode". Without it (change
 * passcode) the current passcode is verified first, then a new one is taken and saved.
 */
public class OldPassCodeVerified extends BaseActivity implements ServerListener {
    TextView homeTextView;
    ImageView codeImageView1;
    ImageView codeImageView2;
    ImageView codeImageView3;
    ImageView codeImageView4;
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
    boolean topUp;
    // The verified current passcode; set only while changing, once the first step passed
    String oldPassCode = "";
    String passCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passcode_screen);
        showBackArrow();
        // Must follow setContentView: the binding searches the decor view.
        ButterKnife.bind(this);
        serverRequestwithHeader = ServerRequestwithHeader.getInstance(this);

        topUp = getIntent().getStringExtra("topPinTitle") != null;
        setActionBarTitle(getString(topUp ? R.string.passcode_title : R.string.change_passcode));
        homeTextView.setText(topUp ? R.string.confirm_topup_passcode : R.string.enter_old_passcode);

        keypad = new PassCodeKeypad(
                new Button[]{button0, button1, button2, button3, button4, button5, button6, button7, button8, button9},
                buttonDelete,
                new ImageView[]{codeImageView1, codeImageView2, codeImageView3, codeImageView4},
                code -> {
                    passCode = code;
                    if (isConnectingToInternet()) {
                        Map<String, String> params = new HashMap<>();
                        params.put("pass_code", code);
                        RequestID requestID = RequestID.REQ_VERIFY_PASSCODE;
                        // Second step of a change: the server saves the new code against the old one
                        if (!oldPassCode.isEmpty()) {
                            params.put("old_pass_code", oldPassCode);
                            requestID = RequestID.REQ_ADD_PASSCODE;
                        }
                        showProgressDialog();
                        serverRequestwithHeader.createRequest(OldPassCodeVerified.this, params, requestID, "POST", "");
                    } else {
                        keypad.clear();
                        noInternetAlertDialog();
                    }
                });

        forgetButton.setOnClickListener(v -> startActivity(new Intent(OldPassCodeVerified.this, ForgetPassCode.class)));
    }

    @Override
    public void onSuccess(Object result, RequestID id) {
        hideProgressDialog();
        if (topUp) {
            // AgentScreen sends the top-up with this passcode on result code 4
            Intent data = new Intent();
            data.putExtra("createPasscode", passCode);
            setResult(4, data);
            finish();
        } else if (id == RequestID.REQ_VERIFY_PASSCODE) {
            oldPassCode = passCode;
            keypad.clear();
            homeTextView.setText(R.string.enter_new_passcode);
        } else {
            loginSession.savePassCode(passCode);
            toast(getResponseString((String) result));
            finish();
        }
    }

    @Override
    public void onFailure(String error, RequestID id) {
        hideProgressDialog();
        toast(getResponseString(error));
        keypad.clear();
    }
}
